// Stand-in for SlimAdapter 2.x (not served): only the members the app calls.
package net.idik.lib.slimadapter.viewinjector;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.view.View;

/** Sets the views of one item by id; the setters chain. */
public interface IViewInjector {

    interface Action {
        void action(View view);
    }

    <V extends View> V findViewById(@IdRes int id);

    IViewInjector with(@IdRes int id, Action action);

    IViewInjector text(@IdRes int id, CharSequence text);

    IViewInjector image(@IdRes int id, @DrawableRes int res);

    IViewInjector visibility(@IdRes int id, int visibility);

    IViewInjector clicked(@IdRes int id, View.OnClickListener listener);
}
