/*
 * Hosts the game as a vertical pager of two pages, GameFirstLiveFragment followed by
 * GameSecondFragment, both built from one MachineDetailEntity. newInstance stores the entity in
 * the arguments under "dollMachine", onAttach reads it back, and init hands it to both pages, so
 * the fragment must be created through newInstance. Back presses are always consumed here and
 * forwarded to the live page's gotoFinish.
 */
package com.quavadex.doll3.ui.game;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.BaseFragmentPagerAdapter;
import com.quavadex.doll3.support.widget.VerticalViewPager;
import com.quavadex.doll3.ui.game.second.GameSecondFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏体验的容器页面
 */

public class GameContainerFragment extends BaseViewFragment {
    @BindView(R.id.vertical_viewpager)
    VerticalViewPager viewPager;

    /**
     * Copied out of the arguments in onAttach, so it is set before init builds the pages.
     */
    private MachineDetailEntity dollMachineEntity;

    public static GameContainerFragment newInstance(MachineDetailEntity dollMachineEntity) {
        Bundle args = new Bundle();
        GameContainerFragment fragment = new GameContainerFragment();
        args.putSerializable("dollMachine", dollMachineEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments is null for an instance not made by newInstance, which would throw here.
        dollMachineEntity = (MachineDetailEntity) getArguments().getSerializable("dollMachine");
    }

    @Override
    public int createLayoutId() {
        return R.layout.layout_doll_room_container;
    }

    @Override
    public void init() {
        // List order is page order: index 0 is the live page, index 1 the second page.
        final List fragments = new ArrayList<>();
        fragments.add(GameFirstLiveFragment.newInstance(dollMachineEntity));
        fragments.add(GameSecondFragment.newInstance(dollMachineEntity));
        // Uses the child fragment manager, so both pages are owned by this fragment rather than
        // the activity.
        final BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    public VerticalViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Returning true always consumes back; if no GameFirstLiveFragment is found, back does nothing
     * at all.
     */
    @Override
    public boolean onBackPressedSupport() {
        LogUtil.print("");
        GameFirstLiveFragment gameFirstLiveFragment = findFragmentByClass(GameFirstLiveFragment.class);
        if (gameFirstLiveFragment != null)
            gameFirstLiveFragment.gotoFinish();
        return true;
    }
}
