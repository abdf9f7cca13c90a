/*
 * Shows a success dialog for a score exchange, with the item's theme icon and name, and reports
 * the user's confirmation through confirmRelay. Callers create it with a MallDollEntity, subscribe
 * through getConfirmRelay() and show it. onCreate binds and fills the views. The confirm tap
 * cancels the dialog, then emits 1.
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
import com.quavadex.doll3.support.http.entity.MallDollEntity;

public class ScoreSuccessDialog extends BaseDialog {
  @BindView(R.id.confirm)
  TextView confirm;
  @BindView(R.id.image)
  ImageView image;
  @BindView(R.id.name)
  TextView name;
  /**
   * Subscribers receive only the value 1 as a signal. Anyone subscribing after the tap misses it,
   * since a PublishRelay does not replay.
   */
  PublishRelay confirmRelay = PublishRelay.create();
  private final MallDollEntity score;

  public PublishRelay getConfirmRelay() {
    return confirmRelay;
  }

  public ScoreSuccessDialog(@NonNull Context context, MallDollEntity score) {
    super(context);
    this.score = score;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_score_success);

    // Must run after setContentView so the bound ids exist, and before the image and name are set.
    ButterKnife.bind(this);
    ImageLoaderManager.setImageWithDoll(image, score.getThemeIcon());
    name.setText(score.getThemeName());

    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Cancelling first closes the dialog before the relay's subscribers run.
        ScoreSuccessDialog.this.cancel();
        confirmRelay.accept(1);
      }
    });
  }
}
