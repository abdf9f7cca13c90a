// Stand-in for Fragmentation's DefaultHorizontalAnimator (not served): only the members the app calls.
package me.yokeyword.fragmentation.anim;

/**
 * The default animator. This stand-in ships no animation resources, so its four moves are 0 and a start or pop
 * switches the fragments at once.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
