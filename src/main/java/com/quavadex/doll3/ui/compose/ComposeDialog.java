/*
 * Shows a dialog with one mixed doll's icon and name, and reports a tap on the commit button to
 * whoever subscribes. The doll entity is passed in at construction and read in onCreate, after
 * ButterKnife has bound the views. Callers get the relay from getPublishRelay and hear from it
 * once per commit tap.
 */
package com.quavadex.doll3.ui.compose;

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
import com.quavadex.doll3.support.http.api.MixedDollEntity;

public class ComposeDialog extends BaseDialog {
  private final MixedDollEntity entity;

  @BindView(R.id.commit)
  TextView commit;
  @BindView(R.id.image)
  ImageView image;
  @BindView(R.id.name)
  TextView name;
  /**
   * This is a raw publish relay that emits the integer 1 on each commit tap. Only subscribers
   * attached before the tap receive it, because nothing is replayed.
   */
  PublishRelay publishRelay = PublishRelay.create();

  public ComposeDialog(@NonNull Context context, MixedDollEntity entity) {
    super(context);
    this.entity = entity;
  }

  public PublishRelay getPublishRelay() {
    return publishRelay;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_compose);
    // Binding must come after setContentView, because the views are looked up in the dialog
    // window's content.
    ButterKnife.bind(this);

    ImageLoaderManager.setImageWithDoll(image, entity.getDollIcon());
    name.setText(entity.getDollName());
    commit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is cancelled before the relay emits, so subscribers run while it is already
        // dismissing.
        cancel();
        publishRelay.accept(1);
      }
    });
  }
}
