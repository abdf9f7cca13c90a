/*
 * Shows a full-screen ad image for a short countdown, then sends the user on to the login screen
 * or the home screen. The image URL and an optional link arrive as intent extras "icon" and
 * "link". Tapping the image opens the link, tapping skip cuts the countdown short, and when the
 * countdown completes, gotoNext picks the next screen. The countdown subscription is kept in
 * disposable so that skip and onDestroy can stop it before it calls gotoNext again.
 */
package com.quavadex.doll3.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.SPUtil;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.video.RxCountDown;

import io.reactivex.disposables.Disposable;

public class AdWelcomeActivity extends BaseActivity {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.ad_icon)
    ImageView adIcon;
    @BindView(R.id.ad_name)
    TextView adName;
    @BindView(R.id.ad_desc)
    TextView adDesc;
    @BindView(R.id.bottom)
    RelativeLayout bottom;

    /**
     * Set in onSubscribe and disposed on skip or destroy, so gotoNext is reached only once per
     * screen.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_welcome);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String icon = intent.getStringExtra("icon");
        final String linkStr = intent.getStringExtra("link");
        // The local icon holds the URL string and shadows the bound view, so the view must be
        // written as this.icon here and below.
        ImageLoaderManager.setImage(this.icon, icon);

        this.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap with no link does nothing, and the countdown keeps running; with a link,
                // the activity finishes without calling gotoNext.
                if (linkStr!=null&& !ObjectUtils.isEmpty(linkStr)){
                    CommonHelper.gotoLink(linkStr, false);
                    finish();
                }
            }
        });
        RxCountDown.countdown(5).subscribe(new BaseObserver<Integer>() {

            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.print("接收拉流通知计时：开始");
                disposable = d;
            }

            @Override
            public void onNext(Integer o) {
                LogUtil.print("接收拉流通知计时：" + o);
                // Each value the countdown emits is shown on the skip button, for example "跳过(3)".
                skip.setText(String.format("跳过(%d)", o));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogUtil.print("接收拉流通知计时：超时");
                // The timer ran out without a skip, so routing happens the same way as a skip.
                gotoNext();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disposing first stops onComplete from firing later and starting a second screen.
                if (disposable != null) {
                    disposable.dispose();
                }
                gotoNext();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Only a stored user with a non-empty username and a saved "hasDeviceId" flag reaches home,
     * after WebServerManager.refresh gets its username and token. A missing user, an empty
     * username, or an absent flag, which defaults to false, all lead to login.
     */
    private void gotoNext() {
        User user = BaseApplication.getInstance().getCurrentUser();
        if (user != null && !ObjectUtils.isEmpty(user.getUsername())) {
            if (!new SPUtil(this).getValue("hasDeviceId", false)) {
                gotoLogin();
                return;
            }
            WebServerManager.refresh(user.getUsername(), user.getToken());
            gotoHome();
        } else {
            gotoLogin();
        }
    }

    /**
     * Finishing stops the back key from returning to the ad.
     */
    private void gotoLogin() {
        startActivity(new Intent(this, MainLoginActivity.class));
        finish();
    }

    private void gotoHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
