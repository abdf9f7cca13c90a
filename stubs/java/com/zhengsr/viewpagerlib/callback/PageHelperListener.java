// Stand-in for zhengsr ViewPagerLib (not served): only the members the app calls.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

/** Fills the inflated view of one page with its data item. */
public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
