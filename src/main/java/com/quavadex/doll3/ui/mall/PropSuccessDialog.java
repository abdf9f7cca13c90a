/*
 * Shows a confirmation dialog for a prop, with its icon and name, and reports the user's confirm
 * tap through a relay. A caller builds it with a MyProp, subscribes to getConfirmRelay() and shows
 * it. onCreate binds the views and fills them from the prop. Tapping confirm cancels the dialog
 * and then emits 1 on the relay.
 */
package com.quavadex.doll3.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxrelay2.PublishRelay;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.http.api.MyProp;

public class PropSuccessDialog extends BaseDialog {
  @BindView(R.id.confirm)
  TextView confirm;
  @BindView(R.id.image)
  ImageView image;
  @BindView(R.id.name)
  TextView name;
  /**
   * A PublishRelay delivers only to subscribers present when it emits, so callers must subscribe
   * before the confirm tap. The emitted value 1 is only a signal and carries no data.
   */
  PublishRelay confirmRelay = PublishRelay.create();
  private final MyProp prop;

  public PublishRelay getConfirmRelay() {
    return confirmRelay;
  }

  public PropSuccessDialog(@NonNull Context context, MyProp prop) {
    super(context);
    this.prop = prop;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_prop_success);

    // Binding must follow setContentView so the ids resolve in the inflated layout, and must come
    // before the view accesses below.
    ButterKnife.bind(this);
    ImageLoaderManager.setImageWithDoll(image, prop.getIcon());
    name.setText(prop.getName());

    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog is cancelled before subscribers are told of the tap.
        PropSuccessDialog.this.cancel();
        confirmRelay.accept(1);
      }
    });
  }
}
