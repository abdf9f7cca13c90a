/*
 * createLoading returns null for every context, so callers get no loading indicator.
 */
package com.quavadex.zhuawawa.support.net.loading;

import android.content.Context;

public class LoadingFactory {
    public ILoading createLoading(Context context){
        return null;
    }
}
