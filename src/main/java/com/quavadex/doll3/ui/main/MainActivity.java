package com.quavadex.doll3.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.util.LogUtil;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The home screen: it holds MainFragment (the tab bar and its five tabs) in fl_container.
 */
public class MainActivity extends BaseActivity {

    /**
     * Loaded by name: MainFragment is built only once its tabs are (see the build's excludes).
     */
    private static final String MAIN_FRAGMENT = "com.quavadex.doll3.ui.main.MainFragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a restore the fragment manager has put MainFragment back already.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            try {
                loadRootFragment(R.id.fl_container, (ISupportFragment) Fragment.instantiate(this, MAIN_FRAGMENT));
            } catch (Fragment.InstantiationException e) {
                LogUtil.printException(e);
            }
        }
    }
}
