/*
 * Activity with no layout of its own that runs an album pick or a camera capture through the
 * TakePhoto library and returns the chosen images. onCreate reads options from the launching
 * intent, optionally turns on compression, then starts album picking or capture, with or without
 * crop. On success the image list goes back under "images" with RESULT_OK. Cancel or failure just
 * finishes without setting a result.
 */
package com.quavadex.doll3.ui.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.quavadex.doll3.support.common.AppFileMgr;

import java.io.File;
import java.util.ArrayList;

public class MyTakePhotoActivity extends TakePhotoActivity {

    //----传递的参数和常量
    private String flag;
    /**
     * 当前照片的剪裁宽
     */
    private int cropWidth;
    /**
     * 当前照片的剪裁高
     */
    private int cropHeight;
    /**
     * 最大的选择图片的数目
     */
    private int maxLimit;
    /**
     * 是否剪裁照片
     */
    private boolean isCrop = true;
    /**
     * 是否Android本地压缩图片,默认不压缩
     */
    private boolean isCompress = false;
    /**
     * 如果是拍照，临时拍照文件
     */
    private File cropTmpFile;

    /**
     * 如果是拍照，临时拍照uri
     */
    private Uri cropTmpImageUri;
    /**
     * Expected values of the "flag" extra. A missing flag falls back to album picking; any other
     * value starts neither flow.
     */
    private String FLAG_TAKE_PHOTO = "FLAG_TAKE_PHOTO";
    private String FLAG_TAKE_ALBUM = "FLAG_TAKE_ALBUM";

    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getIntent().getStringExtra("flag");
        // Without extras, the crop is 480 by 480 and at most one image is picked.
        cropWidth = getIntent().getIntExtra("cropWidth", 480);
        cropHeight = getIntent().getIntExtra("cropHeight", 480);
        maxLimit = getIntent().getIntExtra("maxLimit", 1);
        isCrop = getIntent().getBooleanExtra("isCrop", true);
        isCompress = getIntent().getBooleanExtra("isCompress", false);

        takePhoto = getTakePhoto();
        // Compression is configured before any pick or capture starts.
        if (isCompress) {
            configCompress(takePhoto);
        }

        if (flag == null) {
            flag = FLAG_TAKE_ALBUM;
        }

        if (flag.equals(FLAG_TAKE_ALBUM)) {
            // A limit of 1 or less still uses the multiple-pick calls with a count of 1, so
            // results always arrive as an image list.
            if (maxLimit > 1) {
                if (isCrop)
                    takePhoto.onPickMultipleWithCrop(maxLimit, getCropOptions());
                else
                    takePhoto.onPickMultiple(maxLimit);
            } else {
                if (isCrop)
                    takePhoto.onPickMultipleWithCrop(1, getCropOptions());
                else
                    takePhoto.onPickMultiple(1);
            }
        } else if (flag.equals(FLAG_TAKE_PHOTO)) {
            // The capture is written to a new file named by the current time in milliseconds, and
            // its file Uri is handed to TakePhoto.
            cropTmpFile = AppFileMgr.getInstance().getTakePhotoFile(System.currentTimeMillis() + ".jpg");
            cropTmpImageUri = Uri.fromFile(cropTmpFile);
            if (isCrop)
                takePhoto.onPickFromCaptureWithCrop(cropTmpImageUri, getCropOptions());
            else
                takePhoto.onPickFromCapture(cropTmpImageUri);
        }

    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        // Finishing without setResult gives the caller Android's default canceled result.
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        finish();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        //返回刚才选的图片
        ArrayList<TImage> imagePaths = result.getImages();
        // Only a non-null image list sets RESULT_OK and finishes the activity.
        if (imagePaths != null) {
            // The launching intent is reused, so its original extras go back to the caller
            // together with "images".
            Intent newData = getIntent();
            newData.putExtra("images", imagePaths);
            setResult(RESULT_OK, newData);
            finish();
        }
    }

    /**
     * 构建剪裁参数
     */
    private CropOptions getCropOptions() {
        // Aspect and output both use cropWidth and cropHeight; with the defaults this gives a 1:1
        // crop saved at 480 by 480.
        CropOptions.Builder builder = new CropOptions.Builder();
        // 设置剪切框的宽高
        builder.setAspectX(cropWidth).setAspectY(cropHeight);
        // 设置剪切输出宽高
        builder.setOutputX(cropWidth).setOutputY(cropHeight);
        // 不使用TakePhoto自带的裁剪工具
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void configCompress(TakePhoto takePhoto) {
        CompressConfig config;
        // The raw file is kept, and only quality compression is enabled; pixel-size compression is
        // off.
        config = new CompressConfig.Builder().enableReserveRaw(true)
                .enablePixelCompress(false).enableQualityCompress(true).create();
        takePhoto.onEnableCompress(config, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
