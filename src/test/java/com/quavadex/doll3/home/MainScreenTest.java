package com.quavadex.doll3.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.ui.compose.ComposeHomeFragment;
import com.quavadex.doll3.ui.home.HomeFragment;
import com.quavadex.doll3.ui.main.MainFragment;
import com.quavadex.doll3.ui.mall.NewMallFragment;
import com.quavadex.doll3.ui.message.MessageFragment;
import com.quavadex.doll3.ui.mine.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after a login: five tabs, one shown at a time, and the double back press to leave. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MainScreenTest {
    private HomeScreen screen;

    @Before
    public void setUp() {
        screen = new HomeScreen().open();
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void aTabShowsItsFragmentAndHidesTheOthers() {
        MainFragment main = screen.activity.findFragmentByClass(MainFragment.class);
        Fragment[] tabs = {
                main.findChildFragment(HomeFragment.class), main.findChildFragment(NewMallFragment.class),
                main.findChildFragment(ComposeHomeFragment.class), main.findChildFragment(MessageFragment.class),
                main.findChildFragment(MineFragment.class)};
        assertShown(tabs, 0);

        tab(main, R.id.tab2).performClick();
        Host.settle(50);
        assertShown(tabs, 1);
        assertEquals(0xffff465d, ((TextView) tab(main, R.id.tab2_text)).getCurrentTextColor());
        assertEquals(0xffc8c8c8, ((TextView) tab(main, R.id.tab1_text)).getCurrentTextColor());

        // the middle tab is Compose, by its icon as by the tab
        tab(main, R.id.tab0_icon).performClick();
        Host.settle(50);
        assertShown(tabs, 2);
        // its flipper flips every 3 s while it is still empty, and the screen stays up (the window shown, as the
        // window manager does on a device)
        ((ViewRootImpl) screen.activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        tab(main, R.id.tab4).performClick();
        Host.settle(50);
        assertShown(tabs, 4);
        assertTrue(tab(main, R.id.tab4).isSelected());
        assertFalse(tab(main, R.id.tab0).isSelected());
    }

    @Test
    public void theFirstBackPressIsHeldASecondOneLeaves() {
        screen.activity.onBackPressed();
        Host.settle(50);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.activity.isFinishing());
        screen.activity.onBackPressed();
        Host.settle(50);
        assertTrue(screen.activity.isFinishing());
    }

    /** A view of the tab bar (the tabs' own pages hold views of the same ids). */
    private static android.view.View tab(MainFragment main, int id) {
        return main.getView().findViewById(R.id.tab_container).findViewById(id);
    }

    private static void assertShown(Fragment[] tabs, int shown) {
        for (int i = 0; i < tabs.length; i++) {
            assertEquals("tab " + i + " hidden", i != shown, tabs[i].isHidden());
        }
    }
}
