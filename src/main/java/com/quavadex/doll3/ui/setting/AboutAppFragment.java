/*
 * Shows the about screen. init fills three bound text views with the app's channel, the app name
 * and its version name, and createContentId gives the base class the layout that holds those
 * views.
 */
package com.quavadex.doll3.ui.setting;

import android.widget.TextView;

import butterknife.BindView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.util.VersionUtil;

/**
 * 关于我们
 */

public class AboutAppFragment extends BaseSettingTitleFragment {

    @BindView(R.id.app_name)
    TextView appName;
    @BindView(R.id.app_version_name)
    TextView appVersionName;
    @BindView(R.id.tv_channel)
    TextView tvChannel;

    @Override
    public void init() {
        super.init();
        setTilte("关于应用");
        // The channel is read from the application singleton each time init runs, and a fixed
        // prefix is placed in front of it.
        tvChannel.setText("当前渠道：" + BaseApplication.getInstance().getChannel());

        String appName = VersionUtil.getAppName(getBaseActivity());
        this.appName.setText(appName);

        String versionName = VersionUtil.getVersionName(getBaseActivity());
        // A leading V is added, so a version name of 1.2 is shown as V1.2.
        appVersionName.setText("V" + versionName);
    }

    @Override
    protected int createContentId() {
        return R.layout.fragment_aboutus;
    }
}
