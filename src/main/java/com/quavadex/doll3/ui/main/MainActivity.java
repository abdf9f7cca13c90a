package com.quavadex.doll3.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;

/**
 * The home screen: it holds MainFragment (the tab bar and its five tabs) in fl_container.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a restore the fragment manager has put MainFragment back already.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, new MainFragment());
        }
    }
}
