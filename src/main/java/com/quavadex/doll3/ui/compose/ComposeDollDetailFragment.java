/*
 * Shows a doll's mix recipe beside the current user's stock and lets the user start the mix. The
 * doll arrives serialized in the arguments from newInstance and is read in onAttach.
 * onLazyInitView then fills the views from the doll and the application's current user, and wires
 * the commit button only when the doll can be mixed. A commit calls the mix endpoint. On success
 * it posts a refresh event, opens a confirm dialog, and writes the returned chip, silk and glue
 * counts back to the shared user and to the screen.
 */
package com.quavadex.doll3.ui.compose;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.GlideImageLoader;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.MixDollResponse;
import com.quavadex.doll3.support.http.api.PartDollEntity;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;
import com.quavadex.doll3.ui.video.RxViewHelper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 娃娃详情
 */
public class ComposeDollDetailFragment extends BaseSettingTitleFragment {
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.size)
  TextView size;
  @BindView(R.id.part_doll)
  TextView partDoll;
  @BindView(R.id.part_me)
  TextView partMe;
  @BindView(R.id.wool_doll)
  TextView woolDoll;
  @BindView(R.id.wool_me)
  TextView woolMe;
  @BindView(R.id.glue_doll)
  TextView glueDoll;
  @BindView(R.id.glue_me)
  TextView glueMe;
  @BindView(R.id.clock_doll)
  TextView clockDoll;
  @BindView(R.id.clock_me)
  TextView clockMe;
  @BindView(R.id.commit)
  TextView commit;
  @BindView(R.id.banner)
  Banner banner;

  /**
   * Set in onAttach from the arguments. onLazyInitView and composeDoll both read it afterwards.
   */
  PartDollEntity doll;
  /**
   * Fetched from the application in onLazyInitView, changed in place after a successful mix, then
   * stored back.
   */
  private User user;

  /**
   * The doll travels as a Serializable under the key "doll", so it is restored from the arguments
   * if the fragment is recreated.
   */
  public static ComposeDollDetailFragment newInstance(PartDollEntity doll) {
    ComposeDollDetailFragment fragment = new ComposeDollDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable("doll", doll);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Runs before onLazyInitView, which depends on doll being set. This relies on the fragment
    // having been built through newInstance, so that arguments exist.
    doll = (PartDollEntity) getArguments().getSerializable("doll");
  }

  /**
   * Formats to one decimal place with a leading zero. Only formatTime uses it.
   */
  DecimalFormat df = new DecimalFormat("0.0");

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    setTilte("娃娃合成");
    user = BaseApplication.getInstance().getCurrentUser();
    // These counts are a snapshot taken when the view is initialised. They change only after a
    // successful mix in composeDoll.
    partMe.setText("拥有：" + user.getChip());
    woolMe.setText("拥有：" + user.getSilk());
    glueMe.setText("拥有：" + user.getGlue());

    name.setText(doll.getThemeName());
    size.setText("长 ：" + doll.getLength() + "  宽 ：" + doll.getWidth() + "  高 ：" + doll.getHeight());
    partDoll.setText("" + doll.getMixChip());
    woolDoll.setText("" + doll.getMixSilk());
    glueDoll.setText("" + doll.getMixGlue());
    clockDoll.setText(formatTime(doll.getMixTime()));

    //合成按钮
    if (doll.getCanMix() == 1) {
      // A canMix value of 1 is the only case that attaches the click handler. Any other value
      // leaves the button grey with no action.
      commit.setTextColor(Color.WHITE);
      commit.setBackgroundResource(R.drawable.red_radius_22);
      // Each click that RxViewHelper passes to the consumer sends one mix request.
      RxViewHelper.clicks(commit, new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
          composeDoll();
        }
      });
    } else {
      commit.setTextColor(0xFF999999);
      commit.setBackgroundResource(R.drawable.gray_radius_22);
    }

    //无论是否够合成，都需要有banner图
    initBanner();
    // initBanner runs first so the image loader and layout are in place before the image list is
    // handed over.
    banner.update(doll.getImageList());
  }

  private void composeDoll() {
    // The request runs on the io scheduler and its result is handled on the main thread, which the
    // view updates in onSuccess require. bindToLifecycle ties the subscription to the fragment's
    // lifecycle.
    WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
        .mixDollNew(doll.getId()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.bindToLifecycle())
        .subscribe(new BaseWebObserver<BaseResponse<MixDollResponse>>(getBaseActivity()) {
          @Override
          protected void onSuccess(BaseResponse<MixDollResponse> response) {
            // The event lets other screens refresh. The user's counts are then replaced with the
            // values the server returns, not computed locally.
            EventBus.getDefault().post(new EventWrapper<>(EventEnum.RefreshComposeHome));
            showConfirmDialog();
            MixDollResponse data = response.getData();
            user.setChip(data.getChip());
            user.setGlue(data.getGlue());
            user.setSilk(data.getSilk());
            // Stores the updated user back in the application, so screens that read it later see
            // the new counts.
            BaseApplication.getInstance().setCurrentUser(user);
            partMe.setText("拥有：" + user.getChip());
            woolMe.setText("拥有：" + user.getSilk());
            glueMe.setText("拥有：" + user.getGlue());
          }
        });
  }

  /**
   * 时间格式转换
   */
  private String formatTime(long seconds) {
    // Dividing by 3600.0 keeps the fraction. For example, 5400 seconds gives 1.5 and shows as "1.5
    // h", while 100 seconds rounds down to "0.0 h".
    return df.format(seconds / 3600.0) + " h";
  }

  private void showConfirmDialog() {
    // show is called before the setters, so the text and callback are applied to a dialog that is
    // already visible.
    NewConfirmDialog dialog = new NewConfirmDialog(getContext());
    dialog.show();
    dialog.setMessage("您的娃娃正在合成中...");
    dialog.setCancelText("关闭");
    dialog.setConfirmText("查看进度");
    dialog.setCallBack(new NewConfirmDialog.CallBack() {
      @Override
      public void onCancel() {
        dialog.cancel();
        // Closing the dialog also pops this detail screen.
        pop();
      }

      @Override
      public void onConfirm() {
        dialog.cancel();
        // startWithPop replaces this screen with the progress screen, so going back does not
        // return here.
        startWithPop(ComposeProgressFragment.newInstance());
      }
    });
  }

  private void initBanner() {
    banner.setBannerStyle(1);
    banner.setImageLoader(new GlideImageLoader());
    banner.setBannerAnimation(Transformer.Default);
    banner.isAutoPlay(true);
    banner.setDelayTime(4000);
    banner.setIndicatorGravity(6);
    // This inline loader is the last one set on the banner. It casts each item to String, so the
    // image list must hold url strings for Glide to load.
    banner.setImageLoader(new
        ImageLoader() {
          @Override
          public void displayImage(Context context, Object url, ImageView imageView) {
            String path = (String) url;
            Glide.with(context)
                .load(path)
                .into(imageView);
          }

          @Override
          public ImageView createImageView(Context context) {
            // The cast requires the root of the inflated item layout to be an ImageView.
            ImageView imageView = (ImageView) LayoutInflater.from(context).
                inflate(R.layout.item_banner_new, null, false);
            return imageView;
          }
        });

    // Sizes the banner as a square: screen width minus 10dp on each side, with 10dp margins all
    // round. For example, a 1080px screen at 3x density gives 30px padding and a 1020 by 1020
    // banner.
    int screenWidth = DensityUtil.getScreenWidth(BaseApplication.getInstance());
    int padding = DensityUtil.dp2px(BaseApplication.getInstance(), 10);
    int width = screenWidth - padding * 2;
    // Using LinearLayout params means the banner's parent must be a LinearLayout.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
    params.setMargins(padding, padding, padding, padding);
    banner.setLayoutParams(params);
  }

  @Override
  protected int createContentId() {
    return R.layout.fragment_composedoll_detail;
  }
}
