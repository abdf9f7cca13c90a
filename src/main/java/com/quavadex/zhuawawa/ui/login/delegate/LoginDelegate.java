/*
 * Writes one log line for each lifecycle callback it receives, tagged with the simple class name
 * of the hosting activity.
 */
package com.quavadex.zhuawawa.ui.login.delegate;

import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.LifeDelegate;
import com.quavadex.zhuawawa.support.utils.LogUtil;

public class LoginDelegate extends LifeDelegate {
    /**
     * Field initializers run after super(activity) returns but before this.activity is assigned,
     * so the tag comes from the base class's getActivity() and not from the field below.
     */
    private String TAG = getActivity().getClass().getSimpleName();
    private BaseActivity activity;

    public LoginDelegate(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        LogUtil.print("CREATE：" + TAG);
    }

    @Override
    public void onStart() {
        LogUtil.print("START：" + TAG);
    }

    @Override
    public void onResume() {
        LogUtil.print("RESUME：" + TAG);
    }

    @Override
    public void onPause() {
        LogUtil.print("PAUSE：" + TAG);
    }

    @Override
    public void onStop() {
        LogUtil.print("STOP：" + TAG);
    }

    @Override
    public void onDestroy() {
        LogUtil.print("DESTROY：" + TAG);
    }
}
