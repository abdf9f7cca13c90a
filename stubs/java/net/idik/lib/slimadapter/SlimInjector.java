// Stand-in for SlimAdapter 2.x (not served): only the members the app calls.
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/** Fills the views of one item of type T. */
public interface SlimInjector<T> {
    void onInject(T data, IViewInjector injector);
}
