// Stand-in for the Weibo SDK ImageObject (not served): the picture part of a Weibo post.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Whether a picture was given. */
    public boolean checkArgs() {
        return bitmap != null;
    }
}
