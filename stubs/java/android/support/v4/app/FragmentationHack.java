// Stand-in for Fragmentation's FragmentationHack (not served): only the member the app calls.
package android.support.v4.app;

import java.util.List;

public class FragmentationHack {

    /** The fragments currently added to the manager (shown or hidden), in the order they were added. */
    public static List<Fragment> getActiveFragments(FragmentManager fragmentManager) {
        return fragmentManager.getFragments();
    }
}
