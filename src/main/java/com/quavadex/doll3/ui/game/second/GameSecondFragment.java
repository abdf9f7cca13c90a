/*
 * Hosts a two-page ViewPager for one machine, with a record list and an item detail page, plus two
 * custom tabs kept in step with the pager. The machine entity is read from the arguments in
 * onAttach and passed to both child pages. Tab clicks and page swipes both route to switchTab, so
 * the highlight follows either input. A guide image is shown on lazy init until onSecondVisible
 * first runs; after that a stored flag keeps it hidden.
 */
package com.quavadex.doll3.ui.game.second;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.SPUtil;
import com.quavadex.doll3.support.widget.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameSecondFragment extends BaseViewFragment {

    @BindView(R.id.guide)
    ImageView guide;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab1_line)
    View tab1Line;
    @BindView(R.id.tab1)
    LinearLayout tab1;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.tab2_line)
    View tab2Line;
    @BindView(R.id.tab2)
    LinearLayout tab2;
    private MachineDetailEntity dollMachineEntity;
    Unbinder unbinder;
    /**
     * lines, texts and tabs list the tab views in pager page order, so index i refers to page i in
     * all three.
     */
    View[] lines;
    private View[] tabs;
    private TextView[] texts;

    @Override
    public int createLayoutId() {
        return R.layout.fragment_doll_detail_container;
    }

    public static GameSecondFragment newInstance(MachineDetailEntity dollMachineEntity) {
        Bundle bundle = new Bundle();
        GameSecondFragment fragment = new GameSecondFragment();
        bundle.putSerializable("dollMachine", dollMachineEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dollMachineEntity = (MachineDetailEntity) getArguments().getSerializable("dollMachine");

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The flag defaults to false, so the guide shows until onSecondVisible stores true.
        if (!BaseApplication.getSpUtil().getValue("hideBottomGuide", false)) {
            guide.setVisibility(View.VISIBLE);
        }
    }

    private void initTab() {
        lines = new View[]{tab1Line, tab2Line};
        texts = new TextView[]{tab1Text, tab2Text};
        tabs = new View[]{tab1, tab2};
        // lines, texts and tabs each hold two views, so this loop covers both tabs.
        for (int i = 0; i < lines.length; i++) {
            // The loop index is copied into a final local because the anonymous listener captures
            // it.
            final int finalI = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem fires onPageSelected only when the page changes. The direct
                    // switchTab call still sets the highlight when the current tab is tapped.
                    switchFragment(finalI);
                    switchTab(finalI);
                }
            });
        }
    }

    private void switchTab(int i) {
        for (int j = 0; j < lines.length; j++) {
            // The selected text is opaque 0xFF333333, and the others are black at alpha 0x6F (111
            // of 255, about 44%). INVISIBLE keeps the line's space in the layout, so the tabs do
            // not shift.
            texts[j].setTextColor(j == i ? 0xFF333333 : 0x6F000000);
            lines[j].setVisibility(j == i ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void switchFragment(int i) {
        viewpager.setCurrentItem(i);
    }

    @Override
    public void init() {
        // The pager gets its adapter before the tab listeners exist, so any tab click has pages to
        // select.
        initViewPager();
        initTab();
    }

    private void initViewPager() {
        List<String> list = new ArrayList<>();
        list.add("抓中记录");
        list.add("物品详情");
        // This order sets the tab indices: 0 is the record list and 1 is the detail page.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GrabListFragment.newInstance(dollMachineEntity));
        fragments.add(GameDetailFragment.newInstance(dollMachineEntity));
        // The child fragment manager makes both pages children of this fragment rather than of the
        // activity.
        viewpager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSecondVisible() {
        super.onSecondVisible();
        LogUtil.print("切换Fragment：第2页");
        SPUtil spUtil = BaseApplication.getSpUtil();
        // Guarded so the preference is written and the guide hidden only once; later visits skip
        // both.
        if (!spUtil.getValue("hideBottomGuide", false)) {
            spUtil.putValue("hideBottomGuide", true);
            guide.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // unbinder is kept so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so any late callback that touches them
        // must check first.
        unbinder.unbind();
    }
}
