// Stand-in for Fragmentation's FragmentAnimator (not served): only the members the app calls.
package me.yokeyword.fragmentation.anim;

/**
 * The animation resources for the four moves of a start/pop; 0 means no animation. SupportActivity applies them
 * with setCustomAnimations to every start.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
