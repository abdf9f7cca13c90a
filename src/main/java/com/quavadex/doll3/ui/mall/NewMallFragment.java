/*
 * Hosts the mall screen: a row of four text tabs above a pager with four child fragments, kept in
 * step in both directions. initTab inflates one tab view per entry and initViewPager adds the
 * pages in the same order, so tab index i and page i refer to the same section. Tapping a tab
 * moves the pager and redraws the tab underline, and swiping the pager redraws it through
 * onPageSelected. The history button and a help dialog are wired here. The help dialog also pops
 * up by itself on the first visit, tracked by a stored flag.
 */
package com.quavadex.doll3.ui.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.util.SPUtil;
import com.quavadex.doll3.support.widget.BaseFragmentPagerAdapter;
import com.quavadex.doll3.support.widget.BaseViewPager;
import com.quavadex.doll3.ui.video.PopDialog;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public class NewMallFragment extends BaseViewFragment {
    @BindView(R.id.tab)
    LinearLayout tab;
    @BindView(R.id.viewpager)
    BaseViewPager viewpager;
    @BindView(R.id.history)
    TextView history;
    @BindView(R.id.playing_method)
    View playingMethod;


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        initTab();
        initViewPager();

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreHistoryFragment fragment = new ScoreHistoryFragment();
                getBaseParentFragment().start(fragment);

            }
        });
        playingMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopDialog(getBaseActivity(), R.drawable.window_play).show();
            }
        });
        // window_play defaults to true, so the dialog shows on the first visit. The flag is
        // written false before the dialog is shown, so later visits skip it.
        SPUtil spUtil = BaseApplication.getSpUtil();
        Boolean windowPlay = spUtil.getValue("window_play", true);
        if (windowPlay) {
            spUtil.putValue("window_play", false);
            new PopDialog(getBaseActivity(), R.drawable.window_play).show();
        }
    }


    /**
     * Shows the underline only under tab selectPos and hides the others with INVISIBLE, which
     * keeps each tab's size. The playing-method entry is visible only while the first tab is
     * selected. The method only sets visibilities, so running it twice for the same position, from
     * a tap and from onPageSelected, changes nothing.
     */
    private void switchTab(int selectPos) {
        for (int i = 0; i < tab.getChildCount(); i++) {
            View childAt = tab.getChildAt(i);
            View line = childAt.findViewById(R.id.line);
            TextView tv = (TextView) childAt.findViewById(R.id.tv);
            int visibility = (i == selectPos) ? View.VISIBLE : View.INVISIBLE;
            line.setVisibility(visibility);
        }
        if (selectPos == 0) {
            playingMethod.setVisibility(View.VISIBLE);
        } else {
            playingMethod.setVisibility(View.GONE);

        }
    }

    private void switchFragment(int selectPos) {
        viewpager.setCurrentItem(selectPos);
    }


    private void initTab() {
        List<TabItem> list = new ArrayList<TabItem>();
        list.add(new TabItem("直购商城"));
        list.add(new TabItem("娃娃商城"));
        list.add(new TabItem("道具商城"));
        list.add(new TabItem("惊喜礼盒"));

        // The first tab starts underlined, matching the pager's default first page.
        list.get(0).setSelected(true);

        LayoutInflater inflater = LayoutInflater.from(getBaseActivity());
        for (int i = 0; i < list.size(); i++) {
            // Copied to a final local so that each tab's click listener keeps its own index.
            final int finalI1 = i;
            TabItem tabItem = list.get(i);

            View itemTab = inflater.inflate(R.layout.item_mall_tab2, tab, false);
            TextView tv = (TextView) itemTab.findViewById(R.id.tv);
            View line = itemTab.findViewById(R.id.line);
            tv.setText(tabItem.getName());
            // Unselected tabs start with their line GONE; switchTab later hides lines with
            // INVISIBLE.
            if (tabItem.isSelected) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            itemTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the pager and redraws the tabs for the tapped index.
                    switchFragment(finalI1);
                    switchTab(finalI1);
                }
            });
            tab.addView(itemTab);
        }
    }


    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(MallGoodsFragment.newInstance());
        fragments.add(MallDollFragment.newInstance());
        fragments.add(MallPropFragment.newInstance());
        fragments.add(MallGiftFragment.newInstance());
        // With four pages the limit is 3, so every page stays alive once created and none is
        // rebuilt when the user jumps between distant tabs.
        viewpager.setOffscreenPageLimit(fragments.size() - 1);
        viewpager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the underline in step with swipes.
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_mall_new;
    }

    @Data
    public class TabItem {
        private String name;
        private boolean isSelected;

        public TabItem(String name, boolean isSelected) {
            this.name = name;
            this.isSelected = isSelected;
        }

        public TabItem(String name) {
            this.name = name;
        }
    }

}
