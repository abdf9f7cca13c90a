/*
 * Asks the user to confirm buying a theme item with score points, showing its icon, its name, the
 * quantity and the total score cost. onCreate fills the views from the MallDollEntity and the
 * count passed to the constructor. Tapping buy cancels the dialog and emits 1 on publishRelay.
 * Callers reach the relay through getPublishRelay() and must subscribe before the tap.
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

public class ScoreDialog extends BaseDialog {
  PublishRelay publishRelay = PublishRelay.create();
  private final MallDollEntity scoreBean;
  /**
   * This is a boxed Integer, so a null value throws when onCreate unboxes it for the text and the
   * cost product.
   */
  private final Integer number;
  @BindView(R.id.buy)
  TextView buy;
  @BindView(R.id.image)
  ImageView image;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.score)
  TextView score;
  @BindView(R.id.num)
  TextView num;

  public PublishRelay getPublishRelay() {
    return publishRelay;
  }

  public ScoreDialog(@NonNull Context context, MallDollEntity scoreBean, Integer number) {
    super(context);
    this.scoreBean = scoreBean;
    this.number = number;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_score);

    ButterKnife.bind(this);
    ImageLoaderManager.setImageWithDoll(image, scoreBean.getThemeIcon());
    name.setText(scoreBean.getThemeName());
    // Joining with "" turns the count into text. setText(int) would instead read the number as a
    // string resource id.
    num.setText("" + number);
    // Total cost is quantity times unit price. For example, 3 items at 20 each show 60.
    score.setText("" + (number * scoreBean.getBuyScore()));

    buy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ScoreDialog.this.cancel();
        publishRelay.accept(1);
      }
    });
  }
}
