/*
 * Robolectric tests of the machine list that row 0 of the Home tab's groups opens. setUp opens the
 * home screen, taps that group and waits until the MachineListFragment exists, has a view and has
 * a first page of machines. The tests then read rows through list() and state(), page with a drag,
 * and push a room status change from the backend.
 */
package com.quavadex.doll3.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.HomeRoutes;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.ui.game.GameActivity;
import com.quavadex.doll3.ui.mine.MachineListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The machines of one group, opened from a group of the Home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MachineListTest {
    private HomeScreen screen;
    /**
     * Assigned inside the Host.until condition in setUp, so the tests find it set once that wait
     * returns.
     */
    private MachineListFragment fragment;

    @Before
    public void setUp() {
        // Group 0 of the first category is the one that opens a machine list rather than an ad or
        // the game.
        screen = new HomeScreen().open();
        HomeScreen.item(screen.list(R.id.machine_list), 0).performClick();
        // The condition checks the fragment, its view and a non-empty adapter in order, so each
        // lookup only runs once the step before it exists.
        Host.until("the machines", () -> (fragment = screen.activity.findFragmentByClass(MachineListFragment.class)) != null
                && fragment.getView() != null && list().getAdapter() != null && list().getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    /**
     * Reads the state label of a row, used to watch one machine change while the others stay the
     * same.
     */
    private String state(int position) {
        return ((TextView) HomeScreen.item(list(), position).findViewById(R.id.view_state)).getText().toString();
    }

    @Test
    public void pagesTheMachinesAndATapOpensTheGame() {
        assertEquals("皮卡兔", ((TextView) fragment.getView().findViewById(R.id.name)).getText().toString());
        // The group has 8 machines, so the header count reads 8 and a second page is needed.
        assertEquals("8台", ((TextView) fragment.getView().findViewById(R.id.num)).getText().toString());
        assertEquals(HomeRoutes.PAGE_SIZE, list().getAdapter().getItemCount());

        HomeScreen.drag(fragment.getView().findViewById(R.id.refresh), -600);
        // Page 2 completes the list to the group's 8 machines.
        Host.until("page 2", () -> list().getAdapter().getItemCount() == 8);
        // The paging request must name the group that was tapped, g101.
        assertEquals("g101", screen.backend.last("/homepage/getMachine").param("groupId"));

        // Machine ids count from 1, so row 7 is machine m8.
        HomeScreen.item(list(), 7).performClick();
        Intent game = HomeScreen.nextStarted(screen.activity);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("g101-m8", game.getStringExtra("machineId"));
    }

    @Test
    public void aMachineShowsItsNewStateFromTheHall() {
        // Row 1 is machine g101-m2, free at first.
        assertEquals("空闲中", state(1));
        // The backend pushes the playing status for that one machine.
        HomeRoutes.roomStatus(screen.backend, "g101-m2", MachineDetailEntity.Playing);
        Host.until("playing", () -> state(1).equals("游戏中"));
        // Row 0 keeps its state, so the update reaches only the matching machine's row.
        assertEquals("空闲中", state(0));
    }
}
