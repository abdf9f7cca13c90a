// Stand-in for TakePhoto 4.x (not served): only the members the app calls.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Receives the outcome of a pick or capture. */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    /** Picks up to limit images from the album. */
    void onPickMultiple(int limit);

    /** Picks up to limit images from the album (handed back uncropped by this stand-in). */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    /** Takes a photo with the camera app into the file of outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a photo with the camera app into the file of outPutUri (handed back uncropped by this stand-in). */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Compresses every image before handing it back. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** To be called from the activity's onActivityResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
