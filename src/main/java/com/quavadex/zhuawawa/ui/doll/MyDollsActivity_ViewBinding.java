/*
 * Fills MyDollsActivity's view fields by looking up each layout ID in a root view, and clears them
 * again on unbind. The single-argument constructor searches the activity window's decor view, so
 * the content layout must already be set when it runs. Each lookup fails at once if the ID is
 * missing or the view has the wrong type, instead of leaving a null field.
 */
package com.quavadex.zhuawawa.ui.doll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;

public class MyDollsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks bindings that have already been
   * cleared.
   */
  private MyDollsActivity target;

  @UiThread
  public MyDollsActivity_ViewBinding(MyDollsActivity target) {
    // The decor view covers the whole window, so any view set by setContentView can be found here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDollsActivity_ViewBinding(MyDollsActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is absent or is not an
    // ImageButton.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.myDollsTitleWeijisong = Utils.findRequiredViewAsType(source, R.id.my_dolls_title_weijisong, "field 'myDollsTitleWeijisong'", ImageView.class);
    target.myDollsTitleYijisong = Utils.findRequiredViewAsType(source, R.id.my_dolls_title_yijisong, "field 'myDollsTitleYijisong'", ImageView.class);
    target.myDollsCatchRecord = Utils.findRequiredViewAsType(source, R.id.my_dolls_catch_record, "field 'myDollsCatchRecord'", AutoScaleImageButton.class);
    target.myDollsCatchBonus = Utils.findRequiredViewAsType(source, R.id.my_dolls_catch_bonus, "field 'myDollsCatchBonus'", AutoScaleImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_dolls_content_recView, "field 'recyclerView'", RecyclerView.class);
    target.headViewLayoutV3 = Utils.findRequiredViewAsType(source, R.id.head_view_layout_v3, "field 'headViewLayoutV3'", RelativeLayout.class);
    target.myDollsTitleLayout = Utils.findRequiredViewAsType(source, R.id.my_dolls_title_layout, "field 'myDollsTitleLayout'", LinearLayout.class);
    target.viewRefresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'viewRefresh'", SmartRefreshLayout.class);
    target.myDollsBottomLayout = Utils.findRequiredViewAsType(source, R.id.my_dolls_bottom_layout, "field 'myDollsBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDollsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so an unbind call during clearing
    // also hits the check above.
    this.target = null;

    target.back = null;
    target.myDollsTitleWeijisong = null;
    target.myDollsTitleYijisong = null;
    target.myDollsCatchRecord = null;
    target.myDollsCatchBonus = null;
    target.recyclerView = null;
    target.headViewLayoutV3 = null;
    target.myDollsTitleLayout = null;
    target.viewRefresh = null;
    target.myDollsBottomLayout = null;
  }
}
