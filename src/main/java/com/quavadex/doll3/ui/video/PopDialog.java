/*
 * Shows an image popup, loaded with Glide from either a drawable resource id or a URL, plus a back
 * button that only closes it. Tapping the image closes the dialog and then calls the CallBack,
 * which is only reached if set before the tap.
 */
package com.quavadex.doll3.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseDialog;

public class PopDialog extends BaseDialog {

  private int imagePath;

  private String imageUrl;

  @BindView(R.id.image)
  ImageView image;

  @BindView(R.id.back)
  ImageView back;

  public PopDialog(@NonNull Context context, int imagePath) {
    super(context);
    this.imagePath = imagePath;
  }

  public PopDialog(@NonNull Context context, String  imageUrl) {
    super(context);
    this.imageUrl = imageUrl;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_pop);
    ButterKnife.bind(this);
    back.setOnClickListener(v -> {
      cancel();
    });
    // The resource id wins. It stays 0 when the URL constructor is used, so 0 means none was
    // given. With neither a non-zero id nor a non-empty URL, nothing is loaded.
    if (imagePath != 0) {
      // Loading with the application context ties the request to the application rather than to
      // this dialog.
      Glide.with(BaseApplication.getInstance()).load(imagePath).into(image);
    }else if(ObjectUtils.isNotEmpty(imageUrl)){
      Glide.with(BaseApplication.getInstance()).load(imageUrl).into(image);
    }
    image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancel();
        if(callBack!=null){
          callBack.onClickImage();
        }
      }
    });
  }

  public interface CallBack {
    void onClickImage();
  }

  /**
   * Read when the image is tapped, so it may be set any time before that.
   */
  private CallBack callBack;


  public void setCallBack(CallBack callBack) {
    this.callBack = callBack;
  }
}
