// Stand-in for Fragmentation (not served): the fragment transactions shared by SupportActivity and SupportFragment.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;
import java.util.UUID;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The stack of a container: the root fragment(s) added without a back-stack entry, then one back-stack entry per
 * start, named with the tag of the fragment it added. Every transaction is committed allowing state loss and run at
 * once with executePendingTransactions (or, when the manager is already running transactions, on the main looper).
 */
final class FragmentStack {
    static final String ARG_REQUEST_CODE = "fragmentation_request_code";
    static final String ARG_STARTER_TAG = "fragmentation_starter_tag";

    private FragmentStack() {
    }

    static Bundle arguments(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    private static String newTag(Fragment fragment) {
        return fragment.getClass().getName() + "@" + UUID.randomUUID();
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        execute(fm);
    }

    private static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException alreadyExecuting) {
            // the manager is in the middle of its own transactions; the commit runs from the main looper
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root) {
        Fragment fragment = (Fragment) root;
        commit(fm, fm.beginTransaction().add(containerId, fragment, newTag(fragment)));
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... roots) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            Fragment fragment = (Fragment) roots[i];
            ft.add(containerId, fragment, newTag(fragment));
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        commit(fm, ft);
    }

    /** Shows one fragment and hides the given one, or, when hide is null, every other fragment of its container. */
    static void showHide(FragmentManager fm, ISupportFragment showFragment, ISupportFragment hideFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hideFragment != null) {
            if (hideFragment != showFragment) {
                ft.hide((Fragment) hideFragment);
            }
        } else {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != show && fragment.getId() == show.getId() && !fragment.isHidden()) {
                    ft.hide(fragment);
                }
            }
        }
        commit(fm, ft);
    }

    /** Adds the new fragment on top of {@code from} in the same container, hides {@code from}, one back-stack entry. */
    static void start(Fragment from, ISupportFragment toFragment, int requestCode, boolean forResult) {
        FragmentManager fm = from.getFragmentManager();
        Fragment to = (Fragment) toFragment;
        Bundle args = arguments(to);
        if (forResult) {
            args.putInt(ARG_REQUEST_CODE, requestCode);
            args.putString(ARG_STARTER_TAG, from.getTag());
            if (to instanceof SupportFragment) {
                ((SupportFragment) to).resultTarget = from;
            }
        }
        String tag = newTag(to);
        FragmentTransaction ft = fm.beginTransaction();
        FragmentActivity activity = from.getActivity();
        if (activity instanceof SupportActivity) {
            FragmentAnimator animator = ((SupportActivity) activity).getFragmentAnimator();
            if (animator != null && (animator.getEnter() != 0 || animator.getExit() != 0
                    || animator.getPopEnter() != 0 || animator.getPopExit() != 0)) {
                ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
            }
        }
        ft.add(from.getId(), to, tag).hide(from).addToBackStack(tag);
        commit(fm, ft);
    }

    /** Replaces {@code from} by the new fragment: a root is swapped in place, a started one is popped first. */
    static void startWithPop(Fragment from, ISupportFragment toFragment) {
        FragmentManager fm = from.getFragmentManager();
        int containerId = from.getId();
        if (!isStarted(fm, from)) {
            Fragment to = (Fragment) toFragment;
            commit(fm, fm.beginTransaction().remove(from).add(containerId, to, newTag(to)));
            return;
        }
        pop(fm);
        Fragment below = null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != from && fragment.getId() == containerId && fragment.isAdded() && !fragment.isHidden()) {
                below = fragment;
                break;
            }
        }
        if (below != null) {
            start(below, toFragment, 0, false);
        } else {
            Fragment to = (Fragment) toFragment;
            String tag = newTag(to);
            commit(fm, fm.beginTransaction().add(containerId, to, tag).addToBackStack(tag));
        }
    }

    private static boolean isStarted(FragmentManager fm, Fragment fragment) {
        String tag = fragment.getTag();
        if (tag == null) {
            return false;
        }
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /** Pops the top back-stack entry of the manager and hands the popped fragment's result to its starter. */
    static void pop(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return;
        }
        String name = fm.getBackStackEntryAt(count - 1).getName();
        Fragment top = name == null ? null : fm.findFragmentByTag(name);
        fm.popBackStack();
        execute(fm);
        if (top instanceof SupportFragment) {
            deliverResult(fm, (SupportFragment) top);
        }
    }

    private static void deliverResult(FragmentManager fm, SupportFragment popped) {
        Bundle args = popped.getArguments();
        if (args == null || !args.containsKey(ARG_REQUEST_CODE)) {
            return;
        }
        Fragment starter = popped.resultTarget;
        if (starter == null) {
            String starterTag = args.getString(ARG_STARTER_TAG);
            starter = starterTag == null ? null : fm.findFragmentByTag(starterTag);
        }
        if (starter instanceof SupportFragment && starter.isAdded()) {
            ((SupportFragment) starter).onFragmentResult(args.getInt(ARG_REQUEST_CODE), popped.resultCode, popped.resultData);
        }
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragmentClass.isInstance(fragment)) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }

    /** The last added fragment of the manager that is shown. */
    private static SupportFragment topVisible(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Offers a back press to the top shown fragment, deepest shown child first: a child handles it, or its manager
     * pops a started child, or the fragment itself handles it. Returns false when nobody did.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        SupportFragment top = topVisible(fm);
        if (top == null) {
            return false;
        }
        FragmentManager childManager = top.getChildFragmentManager();
        if (dispatchBackPressed(childManager)) {
            return true;
        }
        if (childManager.getBackStackEntryCount() > 0) {
            pop(childManager);
            return true;
        }
        return top.onBackPressedSupport();
    }
}
