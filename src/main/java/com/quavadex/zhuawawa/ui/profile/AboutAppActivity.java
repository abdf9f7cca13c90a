/*
 * Displays an about screen with a fixed app name, the version name prefixed with V, and the
 * distribution channel read from the application instance. The back button finishes the activity.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.doll3.support.util.VersionUtil;

import rx.functions.Action1;

public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.app_name)
    TextView appName;
    @BindView(R.id.app_version_name)
    TextView appVersionName;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.iv_logo)
    LinearLayout ivLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutapp_v3);
        // Binding must come before initListener and setViewInfo, because both use the bound fields
        // and would otherwise dereference null.
        ButterKnife.bind(this);
        initListener();
        setViewInfo();
    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(back, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    private void setViewInfo() {
        // The channel is appended to a fixed label exactly as getChannel returns it, so a null
        // channel prints as the text "null".
        tvChannel.setText("当前渠道：" + BaseApplication.getInstance().getChannel());
        appName.setText("全民抓娃娃");
        String info = VersionUtil.getVersionName(AboutAppActivity.this);
        // For a version name of 3.1.0 the label reads V3.1.0.
        appVersionName.setText("V"+info);
    }

}
