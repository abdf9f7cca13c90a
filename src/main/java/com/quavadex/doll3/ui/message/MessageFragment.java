/*
 * Hosts two child pages in one container, the banner list and a leaderboards web page, and
 * switches between them with two text tabs. onLazyInitView first creates or recovers the children
 * into mFragments, indexed by ACTIVE and LEADERBOARDS, and then wires the tabs. switchTab shows
 * one child, hides the other and recolors the labels.
 */
package com.quavadex.doll3.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.ui.webpage.RadiusWebPageFragment;
import com.quavadex.doll3.ui.webpage.WebPageFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class MessageFragment extends BaseViewFragment {
    public static final int ACTIVE = 0;
    public static final int LEADERBOARDS = 1;
    /**
     * Index of the shown tab. switchTab uses it as the fragment to hide.
     */
    private int curTab = ACTIVE;

    @BindView(R.id.tab_active)
    TextView activeTab;
    @BindView(R.id.tab_leaderboards)
    TextView leaderboardsTab;

    @Override
    public int createLayoutId() {
        return R.layout.fragment_message;
    }

    private SupportFragment[] mFragments = new SupportFragment[2];

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initFragment();
        initTab();
    }

    private void initFragment() {
        ActiveListFragment fragment = findChildFragment(ActiveListFragment.class);
        // If no ActiveListFragment is among the children, both pages are created and loaded as
        // roots with ACTIVE shown. Otherwise the children already attached are picked up by their
        // class.
        if (fragment == null) {
            mFragments[ACTIVE] = new ActiveListFragment();
            mFragments[LEADERBOARDS] = RadiusWebPageFragment.newInstance(WebPageConfig.leaderboards, false, true, true);
            loadMultipleRootFragment(R.id.fl_tab_container, ACTIVE,
                    mFragments[ACTIVE],
                    mFragments[LEADERBOARDS]);
        } else {
            mFragments[ACTIVE] = fragment;
            mFragments[LEADERBOARDS] = findChildFragment(RadiusWebPageFragment.class);
        }
    }

    private void initTab() {
        activeTab.setOnClickListener(v -> switchTab(ACTIVE, true));
        leaderboardsTab.setOnClickListener(v -> switchTab(LEADERBOARDS, true));
        // The initial call passes false, so no show or hide happens. Only the label colors are set
        // for the tab that loadMultipleRootFragment already showed.
        switchTab(ACTIVE, false);
    }

    private void switchTab(int index, boolean hasAnim) {
        // A tap on the current tab is ignored. Calls with hasAnim false always fall through.
        if (index == curTab && hasAnim) {
            return;
        }
        if (hasAnim)
            showHideFragment(mFragments[index], mFragments[curTab]);
        this.curTab = index;
        // The selected label is opaque white and the other label is white at about half alpha.
        activeTab.setTextColor(curTab == ACTIVE ? 0xffffffff : 0x80ffffff);
        leaderboardsTab.setTextColor(curTab == LEADERBOARDS ? 0xffffffff : 0x80ffffff);
    }
}
