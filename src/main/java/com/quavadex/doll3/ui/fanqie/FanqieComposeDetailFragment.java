/*
 * Shows one composable doll's details and lets the user spend chips to combine it. The doll is
 * passed in as a serialized argument by newInstance and read back in onAttach. onLazyInitView then
 * fills a banner of the doll's images plus its name, size and required chip count. The cached
 * current user is shown first, and getUserInfo then fetches a fresh copy from the server and calls
 * showUser again, which enables the commit button only when the user holds enough chips. A click
 * calls composeDoll, whose success posts a refresh event and opens a dialog that can lead to the
 * doll list.
 */
package com.quavadex.doll3.ui.fanqie;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.PartDollEntity;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.ui.mine.DollListFragment;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.video.RxViewHelper;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FanqieComposeDetailFragment extends BaseSettingTitleFragment {

    /**
     * Set from the "doll" argument in onAttach, before onLazyInitView, showUser or composeDoll
     * read it.
     */
    PartDollEntity doll;
    @BindView(R.id.viewpager)
    BannerViewPager viewpager;
    @BindView(R.id.indicator)
    NormalIndicator indicator;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.part)
    TextView partDoll;
    @BindView(R.id.my_part)
    TextView partMe;
    @BindView(R.id.commit)
    TextView commit;

    /**
     * Starts as the application's cached user and is replaced by each successful getUserInfo
     * response; showUser and the click handler both read its chip count from here.
     */
    private User user;

    @Override
    protected int createContentId() {
        return R.layout.fragment_fanqie_compose_detail;
    }

    /**
     * Stores the doll under the "doll" key, which onAttach reads back, so the two strings must
     * stay equal.
     */
    public static FanqieComposeDetailFragment newInstance(PartDollEntity doll) {

        FanqieComposeDetailFragment fragment = new FanqieComposeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("doll", doll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doll = (PartDollEntity) getArguments().getSerializable("doll");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        setTilte("娃娃合成");
        List<String> images = doll.getImageList();
        // Clears any existing indicator views before the banner is set up with this indicator, so
        // earlier ones are not kept beside the new ones.
        indicator.removeAllViews();
        PageBean pageBean = new PageBean.Builder<String>()
                .setDataObjects(images)
                .setIndicator(indicator)
                .builder();
        int id = R.layout.item_banner_border;
        // Binds each banner page of item_banner_border: the page data is one image URL from the
        // doll's image list, loaded into the layout's image view.
        PageHelperListener pageListener = new PageHelperListener() {
            @Override
            public void getItemView(View view, Object data) {
                String url = (String) data;
                ImageView imageView = view.findViewById(R.id.image);
                ImageLoaderManager.setImageWithDoll(imageView,url);
            }
        };
        viewpager.setPageListener(pageBean, id, pageListener);
        viewpager.setCurrentItem(0);
        name.setText(doll.getThemeName());
        // Example: length 30, width 20 and height 40 show as 长 ：30  宽 ：20  高 ：40.
        size.setText("长 ："+doll.getLength() + "  宽 ：" + doll.getWidth() + "  高 ：" + doll.getHeight());
        // Concatenating with an empty string turns the chip requirement into a String, which
        // setText shows as text.
        partDoll.setText(""+doll.getMixChip());
        // Shows the cached user at once, then asks the server for a fresh copy; showUser runs
        // again when that arrives.
        user = BaseApplication.getInstance().getCurrentUser();
        showUser();
        getUserInfo();
    }

    /**
     * Shows the user's chip count and styles the commit button by comparing it with the doll's
     * requirement. Example: with a requirement of 10, holding 12 gives the red button with a click
     * handler, while holding 8 gives the grey button and attaches no handler. The click re-checks
     * the comparison against the current user field, because a later refresh may have replaced
     * that user.
     */
    private void showUser(){
        partMe.setText("拥有：" + user.getChip());
        if (doll.getMixChip()<=user.getChip()) {
            commit.setTextColor(Color.WHITE);
            commit.setBackgroundResource(R.drawable.red_radius_22);
            RxViewHelper.clicks(commit, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (doll.getMixChip()<=user.getChip()) {
                        composeDoll();
                    }
                }
            });
        }else {
            commit.setTextColor(0xff999999);
            commit.setBackgroundResource(R.drawable.gray_radius_5);
        }
    }

    /**
     * Refreshes the user when the fragment is shown again, so the button state follows chip
     * changes made elsewhere.
     */
    @Override
    public void onSecondVisible() {
        super.onSecondVisible();
        getUserInfo();
    }

    /**
     * Fetches the user by the cached user's source. FragmentTransformer ties the request to this
     * fragment, and ProgressTransformer shows the activity's loading dialog while it runs. On
     * success it replaces the field, redraws through showUser and stores the new user back into
     * the application.
     */
    private void getUserInfo() {
        LogUtil.print("请求刷新用户信息");
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getUserInfo(BaseApplication.getInstance().getCurrentUser().getSource())
                .compose(new FragmentTransformer<BaseResponse<User>>(this))
                .compose(new ProgressTransformer<BaseResponse<User>>(getBaseActivity().getLoadingDialog()))
                .subscribe(new BaseWebObserver<BaseResponse<User>>() {
                    @Override
                    protected void onSuccess(BaseResponse<User> pBaseResponse) {
                        user = pBaseResponse.getData();
                        showUser();
                        BaseApplication.getInstance().setCurrentUser(user);
                    }
                });
    }

    /**
     * Asks the server to combine this doll by its id. The request runs on the io scheduler, its
     * result is handled on the main thread, and bindToLifecycle ties the subscription to this
     * fragment.
     */
    private void composeDoll() {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .mixDoll(doll.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseWebObserver<BaseResponse>(getBaseActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse pBaseResponse) {
                        // Tells EventBus subscribers of RefreshComposeHome to reload before the
                        // result dialog opens.
                        EventBus.getDefault().post(new EventWrapper<>(EventEnum.RefreshComposeHome));
                        showConfirmDialog();
                    }
                });
    }

    /**
     * Shows the dialog first, then sets its texts and callback. Closing only cancels it;
     * confirming cancels it and moves to a new DollListFragment through startWithPop.
     */
    private void showConfirmDialog() {
        NewConfirmDialog dialog = new NewConfirmDialog(getContext());
        dialog.show();
        dialog.setMessage("您的娃娃已经合成成功");
        dialog.setCancelText("关闭");
        dialog.setConfirmText("前去查看");
        dialog.setCallBack(new NewConfirmDialog.CallBack() {
            @Override
            public void onCancel() {
                dialog.cancel();
            }

            @Override
            public void onConfirm() {
                dialog.cancel();
                startWithPop(new DollListFragment());
            }
        });
    }
}
