/*
 * Activity that starts an album pick or camera capture as soon as it is created and hands the
 * result back to its caller. Extras on the launching Intent choose the mode ("flag"), crop size,
 * image count and whether to crop or compress. The defaults are 480 by 480, one image, crop on and
 * compress off. On success the images go on the same Intent and return with RESULT_OK, while
 * cancel or failure just finishes.
 */
package com.quavadex.zhuawawa.support.takephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quavadex.doll3.support.common.AppFileMgr;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;

public class MyTakePhotoActivity extends TakePhotoActivity {
    private TakePhoto takePhoto;
    /**
     * Values the "flag" extra is compared against; any other value starts no pick or capture.
     */
    private String FLAG_TAKE_PHOTO = "FLAG_TAKE_PHOTO";
    private String FLAG_TAKE_ALBUM = "FLAG_TAKE_ALBUM";

    /**
     * Capture target, named from the current milliseconds plus ".jpg".
     */
    private File cropTmpFile;
    private Uri cropTmpImageUri;
    private String flag;
    private int cropWidth;
    private int cropHeight;
    private int maxLimit;
    /**
     * These defaults are overwritten from the Intent extras in onCreate.
     */
    private boolean isCrop = true;
    private boolean isCompress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getIntent().getStringExtra("flag");
        cropWidth = getIntent().getIntExtra("cropWidth", 480);
        cropHeight = getIntent().getIntExtra("cropHeight", 480);
        maxLimit = getIntent().getIntExtra("maxLimit", 1);
        isCrop =  getIntent().getBooleanExtra("isCrop",true);
        isCompress = getIntent().getBooleanExtra("isCompress",false);

        takePhoto = getTakePhoto();
        // Compression is configured before the pick starts so it applies to this request.
        if(isCompress){
            configCompress(takePhoto);
        }

        if (flag.equals(FLAG_TAKE_ALBUM)) {
            // A maxLimit of 1 or less, including 0 or negative, still goes through the multiple
            // picker with a limit of 1.
            if (maxLimit > 1) {
                if (isCrop) {
                    takePhoto.onPickMultipleWithCrop(maxLimit, getCropOptions());
                } else {
                    takePhoto.onPickMultiple(maxLimit);
                }
            } else {
                if (isCrop) {
                    takePhoto.onPickMultipleWithCrop(1, getCropOptions());
                } else {
                    takePhoto.onPickMultiple(1);
                }
            }
        } else if (flag.equals(FLAG_TAKE_PHOTO)) {
            cropTmpFile = AppFileMgr.getInstance().getTakePhotoFile(System.currentTimeMillis() + ".jpg");
            // Uri.fromFile gives a file URI that the capture writes into.
            cropTmpImageUri = Uri.fromFile(cropTmpFile);
            if (isCrop) {
                takePhoto.onPickFromCaptureWithCrop(cropTmpImageUri, getCropOptions());
            } else {
                takePhoto.onPickFromCapture(cropTmpImageUri);
            }

        }


    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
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
        ArrayList<TImage>  images = result.getImages();
        // A result with a null image list leaves the activity open.
        if(images != null){
            // Reuses the launching Intent as result data, so the caller also gets its original
            // extras back.
            Intent data = getIntent();
            data.putExtra("images", images);
            setResult(RESULT_OK, data);
            finish();
        }
    }
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Aspect ratio and output size both come from cropWidth and cropHeight; with the defaults
        // 480 and 480 the output is a 480 by 480 square.
        builder.setAspectX(cropWidth).setAspectY(cropHeight);
        builder.setOutputX(cropWidth).setOutputY(cropHeight);
        builder.setWithOwnCrop(false);
        return builder.create();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void configCompress(TakePhoto takePhoto) {
            // Keeps the raw file, skips pixel compression, uses quality compression only and shows
            // no progress bar.
            boolean showProgressBar =false;
            boolean enableRawFile = true;
            CompressConfig config;
            config = new CompressConfig.Builder()
                    .enableReserveRaw(enableRawFile)
                    .enablePixelCompress(false)
                    .enableQualityCompress(true)
                    .create();
        takePhoto.onEnableCompress(config,showProgressBar);
    }

}
