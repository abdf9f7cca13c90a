/*
 * Header contract: gives a layout id, sets up from a view, and stores a title.
 */
package com.quavadex.zhuawawa.ui.home;

import android.view.View;

public interface HeaderDisplayer {

    int createLayoutId();

    void init(View view);

    void setTitle(String title);

    String getTitle();

}
