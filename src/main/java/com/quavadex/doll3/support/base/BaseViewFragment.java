package com.quavadex.doll3.support.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavadex.doll3.support.event.EventWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment with a layout: it inflates createLayoutId(), binds the views with ButterKnife and
 * then calls init(). Unless ifNeedEventBus() says no, it receives EventWrapper messages on the
 * main thread in onMessageEvent while it exists. onSecondVisible() runs each time it becomes
 * visible again after the first time.
 */
public abstract class BaseViewFragment extends BaseFragment {

    private View rootView;
    private Unbinder unbinder;
    private boolean shownBefore;

    public abstract int createLayoutId();

    /**
     * Called once the views are bound.
     */
    protected void init() {
    }

    protected boolean ifNeedEventBus() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ifNeedEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(createLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (shownBefore) {
            onSecondVisible();
        }
        shownBefore = true;
    }

    public void onSecondVisible() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventWrapper event) {
    }

    public View getRootView() {
        return rootView;
    }

    /** Subclasses still use their bound views in onDetach (after onDestroyView), so they are unbound last. */
    @Override
    public void onDetach() {
        super.onDetach();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (ifNeedEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
