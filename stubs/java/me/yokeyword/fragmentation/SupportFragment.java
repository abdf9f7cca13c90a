// Stand-in for Fragmentation's SupportFragment (not served): only the members the app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * A support fragment with a simple stack: start adds the new fragment on top in the same container and hides this
 * one (one back-stack entry), pop removes the top one. onLazyInitView runs once, the first time the fragment is
 * shown (not hidden, and the current page when it is a ViewPager page); onSupportVisible/onSupportInvisible follow
 * resume/pause, hide/show, the current page and the parent's visibility.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    /** The fragment that called startForResult, while both live in the same process. */
    Fragment resultTarget;
    int resultCode = RESULT_CANCELED;
    Bundle resultData;

    private boolean activityCreated;
    private boolean lazyInitDone;
    private boolean resumed;
    private boolean supportVisible;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        if (!lazyInitDone && isShownInParents()) {
            lazyInitDone = true;
            onLazyInitView(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    /** Called by a FragmentPagerAdapter when its page becomes, or stops being, the current one. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    /** Neither this fragment nor a parent fragment is hidden or a page that is not the current one. */
    private boolean isShownInParents() {
        for (Fragment fragment = this; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    private boolean isParentSupportVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).supportVisible;
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    private void updateSupportVisible() {
        boolean visible = resumed && isAdded() && !isHidden() && getUserVisibleHint() && isParentSupportVisible();
        if (visible == supportVisible) {
            return;
        }
        if (visible && !lazyInitDone && activityCreated) {
            lazyInitDone = true;
            onLazyInitView(null);
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (getHost() != null) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    /** Return true when the back press was handled here. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** The result handed back on pop by a fragment this one started with startForResult. */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** The result the starter receives when this fragment is popped (RESULT_CANCELED if never set). */
    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void start(ISupportFragment toFragment) {
        FragmentStack.start(this, toFragment, 0, false);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(this, toFragment, requestCode, true);
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentStack.startWithPop(this, toFragment);
    }

    /** Pops the top fragment of this fragment's container stack. */
    public void pop() {
        FragmentStack.pop(getFragmentManager());
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentStack.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows the child fragment and hides every other child of its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentStack.showHide(getChildFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentStack.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    /** The last added child fragment that is an instance of the class, or null. */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getChildFragmentManager(), fragmentClass);
    }
}
