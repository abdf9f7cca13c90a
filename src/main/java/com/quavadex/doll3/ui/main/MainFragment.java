/*
 * Hosts five child fragments behind a bottom tab bar and switches between them on tap.
 * initFragment creates the children or, after a restore, looks them up again, and then initTab
 * wires the tabs to selectPosition, which shows one child and hides the rest. The constants HOME
 * to MINE index both mFragments and the tab arrays. A back press needs a second press within two
 * seconds before it passes through.
 */
package com.quavadex.doll3.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.ui.compose.ComposeHomeFragment;
import com.quavadex.doll3.ui.home.HomeFragment;
import com.quavadex.doll3.ui.mall.NewMallFragment;
import com.quavadex.doll3.ui.message.MessageFragment;
import com.quavadex.doll3.ui.mine.MineFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends BaseViewFragment {

    @BindView(R.id.fl_tab_container)
    FrameLayout flTabContainer;
    @BindView(R.id.tab1_icon)
    ImageView tab1Icon;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab1)
    LinearLayout tab1;
    @BindView(R.id.tab2_icon)
    ImageView tab2Icon;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.tab2)
    LinearLayout tab2;
    @BindView(R.id.tab0)
    LinearLayout tab0;
    @BindView(R.id.tab3_icon)
    ImageView tab3Icon;
    @BindView(R.id.tab3_text)
    TextView tab3Text;
    @BindView(R.id.tab3)
    LinearLayout tab3;
    @BindView(R.id.tab4_icon)
    ImageView tab4Icon;
    @BindView(R.id.tab4_text)
    TextView tab4Text;
    @BindView(R.id.tab4)
    LinearLayout tab4;
    @BindView(R.id.tab_container)
    LinearLayout tabContainer;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.tab0_icon)
    ImageView tab0Icon;
    @BindView(R.id.tab0_text)
    TextView tab0Text;

    /**
     * Indexed by HOME, MALL, COMPOSE, MESSAGE and MINE, in the same order as tabs and tabTexts.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];

    public static final int HOME = 0;
    public static final int MALL = 1;
    public static final int COMPOSE = 2;
    public static final int MESSAGE = 3;
    public static final int MINE = 4;

    private View[] tabs;
    private TextView[] tabTexts;
    /**
     * Time of the last back press that showed the exit toast. It starts at zero, so the first
     * press always shows the toast.
     */
    private long lastExitTime;

    @Override
    public void init() {
        initFragment();
        initTab();
    }

    private void initTab() {
        // The order is tab1, tab2, tab0, tab3, tab4, so index 2 (COMPOSE) is tab0. The array
        // position, not the view's name, picks the fragment.
        tabs = new View[]{tab1, tab2, tab0, tab3, tab4};
        tabTexts = new TextView[]{tab1Text, tab2Text, tab0Text, tab3Text, tab4Text};
        for (int i = 0; i < tabs.length; i++) {
            final int finalI = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPosition(finalI);
                }
            });
        }
        // The tab0 icon gets its own listener that also selects COMPOSE, so it does the same as a
        // tap on the tab0 container.
        tab0Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition(COMPOSE);
            }
        });
        // Only the selected state is set for the first tab. Text colours change only once
        // selectPosition switches tabs.
        tabs[0].setSelected(true);
        showHideFragment(mFragments[0]);
    }

    /**
     * Index of the visible tab. Everything starts at 0 to match the first-tab setup in initTab.
     */
    int curPosition = 0;

    /**
     * A tap on the current tab does nothing. Otherwise the old tab is greyed and deselected, the
     * new one is highlighted, and its fragment is shown. For example, going from 0 to 2 recolours
     * tabTexts[0] and tabTexts[2] and shows mFragments[2].
     */
    private void selectPosition(int position) {
        if (position != curPosition) {
            tabTexts[curPosition].setTextColor(0xffc8c8c8);
            tabTexts[position].setTextColor(0xffff465d);
            tabs[curPosition].setSelected(false);
            tabs[position].setSelected(true);
            showHideFragment(mFragments[position]);
            curPosition = position;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initFragment() {
        // A HomeFragment found among the children means the state is being restored. The existing
        // instances are looked up by class, so that duplicates are not added on top of them.
        SupportFragment firstFragment = findChildFragment(HomeFragment.class);
        if (firstFragment == null) {
            mFragments[0] = new HomeFragment();
            mFragments[1] = new NewMallFragment();
            mFragments[2] = new ComposeHomeFragment();
            mFragments[3] = new MessageFragment();
            mFragments[4] = new MineFragment();
            // All five are added to fl_tab_container at once, and index 0 is the one shown first.
            loadMultipleRootFragment(R.id.fl_tab_container, 0, mFragments[0], mFragments[1], mFragments[2], mFragments[3], mFragments[4]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            // 这里我们需要拿到mFragments的引用
            mFragments[0] = firstFragment;
            mFragments[1] = findChildFragment(NewMallFragment.class);
            mFragments[2] = findChildFragment(ComposeHomeFragment.class);
            mFragments[3] = findChildFragment(MessageFragment.class);
            mFragments[4] = findChildFragment(MineFragment.class);
        }
    }


    @Override
    public int createLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public boolean onBackPressedSupport() {
        LogUtil.print("点击了返回键");
        // Example: a press at 10000 ms with lastExitTime at 0 shows the toast and returns true. A
        // press at 11500 ms is within 2000 ms, so it returns false and the back press goes on to
        // the default handling.
        if (System.currentTimeMillis() - lastExitTime > 2000) {
            ToastHelper.toast("再按一次退出程序");
            lastExitTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
