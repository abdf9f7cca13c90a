/*
 * Pushes each lifecycle step of the fragment into one BehaviorSubject, so Rx streams bound with
 * bindToLifecycle or bindUntilEvent are disposed at the matching step. Creation steps are pushed
 * after the super call and teardown steps before it, so a bound stream ends while the fragment and
 * its views still exist. The helpers at the end reach the host BaseActivity and the parent
 * fragment, so they need the fragment to be attached.
 */
package com.quavadex.doll3.support.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: a Fragmentation SupportFragment that knows its BaseActivity and
 * its parent fragment, and to whose lifecycle Rx streams can be bound, as BaseActivity does for
 * activities.
 */
public class BaseFragment extends SupportFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * A BehaviorSubject replays the latest step to a new subscriber, so a stream bound after
     * RESUME still knows where the fragment is.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // hide() returns a plain Observable, so callers can watch the steps but cannot push their
        // own.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // The stream completes at the first emission of the given event, e.g. DESTROY_VIEW,
        // whatever step it was bound at.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The end event is the counterpart of the last step seen: bound after START the stream
        // ends at STOP, bound after CREATE_VIEW it ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creation steps are emitted after super, so subscribers see the step only once the base
        // class has finished it.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown steps are emitted before super, so bound streams are disposed before the
        // fragment pauses or loses its views.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    public BaseActivity getBaseActivity() {
        // Null before attach and after detach; the cast fails when the host activity is not a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }

    public BaseFragment getBaseFragment() {
        return this;
    }

    /**
     * The fragment this one is a child of, or this one when it has no BaseFragment parent; screens
     * start from it so a new screen covers the whole parent.
     */
    public BaseFragment getBaseParentFragment() {
        Fragment parent = getParentFragment();
        // For a child of a BaseFragment this returns the parent; for a top-level fragment, or a
        // child of a plain Fragment, it returns this.
        return parent instanceof BaseFragment ? (BaseFragment) parent : this;
    }

    public <T extends BaseFragment> T findFragmentByClass(Class<T> clazz) {
        // Searches through the host activity, so it needs the fragment to be attached.
        return getBaseActivity().findFragmentByClass(clazz);
    }
}
