/*
 * Opens the fanqie compose screens inside MainActivity by pushing FanqieTab over the first
 * BaseViewFragment, then redeems a doll for chips. A second test checks the new-user gift dialog
 * and the balances dialog that follows it. setUp signs in a user and builds the activity. list()
 * and find() return null until the target has a view, so Host.until can poll them while loading
 * goes on.
 */
package com.quavadex.doll3.compose;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.ComposeRoutes;
import com.quavadex.doll3.mine.MineScreen;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.ui.fanqie.FanQieComposeHomeFragment;
import com.quavadex.doll3.ui.fanqie.FanqieComposeDetailFragment;
import com.quavadex.doll3.ui.fanqie.FanqieNewUserDialog;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.mine.DollListFragment;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The fanqie flavour's compose screens: nothing in this flavour opens them, so the test opens them as a tab would. */
@RunWith(RobolectricTestRunner.class)
public class FanqieTest {
    private User user;
    private MainActivity main;

    /** The fanqie flavour's compose tab: a container holding FanQieComposeHomeFragment. */
    public static class FanqieTab extends BaseViewFragment {
        @Override
        public int createLayoutId() {
            // activity_main is used for its fl_container, into which onLazyInitView loads the home
            // fragment.
            return R.layout.activity_main;
        }

        @Override
        public void onLazyInitView(@Nullable Bundle savedInstanceState) {
            super.onLazyInitView(savedInstanceState);
            // Position 0 is the only fragment given, so FanQieComposeHomeFragment is the one
            // shown.
            loadMultipleRootFragment(R.id.fl_container, 0, new FanQieComposeHomeFragment());
        }
    }

    @Before
    public void setUp() {
        Host.backend();
        user = Host.signIn("13800000501");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aDollIsRedeemedForChips() {
        // 15 chips; redeeming the first doll, priced 10, leaves 5.
        user.setChip(15);
        Host.until("the tabs", () -> find(BaseViewFragment.class) != null);
        // start pushes FanqieTab over the first BaseViewFragment found in the activity.
        find(BaseViewFragment.class).start(new FanqieTab());
        Host.until("the dolls", () -> list() != null && list().getAdapter().getItemCount() == ComposeRoutes.PAGE);
        // A height spec of 0 is UNSPECIFIED with size 0, so the list lays out its rows and
        // position 0 gets a view holder.
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list().layout(0, 0, 1080, list().getMeasuredHeight());
        assertEquals("10", ((TextView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price)).getText().toString());

        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.until("the detail", () -> find(FanqieComposeDetailFragment.class) != null
            && find(FanqieComposeDetailFragment.class).getView() != null
            && "拥有：15".equals(text(find(FanqieComposeDetailFragment.class).getView(), R.id.my_part)));
        Host.settle(2000);
        find(FanqieComposeDetailFragment.class).getView().findViewById(R.id.commit).performClick();
        // 15 minus the price of 10 leaves 5 chips.
        Host.until("redeemed", () -> user.getChip() == 5);

        Host.until("the dialog", () -> ShadowDialog.getLatestDialog() instanceof NewConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Host.until("my dolls", () -> find(DollListFragment.class) != null && find(DollListFragment.class).getView() != null);
        RecyclerView mine = find(DollListFragment.class).getView().findViewById(R.id.recyclerview);
        // After the confirm, my dolls holds four, with the redeemed doll first.
        Host.until("the redeemed doll", () -> mine.getAdapter().getItemCount() == 4);
        assertEquals("草莓兔", MineScreen.texts(mine, R.id.name).get(0));
    }

    @Test
    public void theNewUserGiftShowsTheGiftAndThenTheBalances() {
        // The dialog is given the app's current user, so the values set here are the ones it
        // shows.
        User user = BaseApplication.getInstance().getCurrentUser();
        user.setGiftMemo("送你 100 金币");
        user.setChip(8);
        new FanqieNewUserDialog(main, user).show();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("送你 100 金币", ((TextView) gift.findViewById(R.id.num)).getText().toString());
        // Tapping the gift dialog's root leads to a second dialog with the balances: 8 chips shown
        // as "8碎片", then gold and score.
        gift.findViewById(R.id.root).performClick();
        Dialog balances = ShadowDialog.getLatestDialog();
        assertEquals("8碎片", ((TextView) balances.findViewById(R.id.patch)).getText().toString());
        assertEquals(user.getGold() + "金币", ((TextView) balances.findViewById(R.id.gold)).getText().toString());
        assertEquals(user.getScore() + "积分", ((TextView) balances.findViewById(R.id.score)).getText().toString());
    }

    /**
     * Returns null until the home fragment has a view and its list has an adapter, so wait
     * conditions can call it before loading ends.
     */
    private RecyclerView list() {
        FanQieComposeHomeFragment home = find(FanQieComposeHomeFragment.class);
        if (home == null || home.getView() == null) {
            return null;
        }
        RecyclerView list = home.getView().findViewById(R.id.recyclerview);
        return list.getAdapter() == null ? null : list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first over fragments and the children of added fragments; the first match wins,
     * otherwise null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T found = find(f.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
