package com.quavadex.doll3.game;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.GameRoutes;
import com.quavadex.doll3.support.common.OnMultiClickListener;
import com.quavadex.doll3.ui.game.GameActivity;
import com.quavadex.doll3.ui.game.GameFirstLiveFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/** The game room as a test drives it: GameActivity opened as ARouter opens it, and its live page's views. */
public final class Room {
    public final ActivityController<GameActivity> controller;
    final GameActivity activity;
    final Backend backend;
    final String machineId;
    private GameRoutes.Game game;
    /** When the last tap was made (real time). */
    private static long lastTap;

    private Room(Backend backend, String machineId) {
        this.backend = backend;
        this.machineId = machineId;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("machineId", machineId); // ARouter's withSerializable("machineId", id)
        intent.putExtras(extras);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Opens the room of the machine and waits until its live page shows the machine. */
    public static Room open(Backend backend, String machineId) {
        Room room = new Room(backend, machineId);
        Host.until("the live page", () -> room.live() != null && room.live().getView() != null);
        return room;
    }

    /** Opens the room without waiting for anything. */
    static Room enter(Backend backend, String machineId) {
        return new Room(backend, machineId);
    }

    GameFirstLiveFragment live() {
        return activity.findFragmentByClass(GameFirstLiveFragment.class);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) live().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    void click(int id) {
        click(view(id));
    }

    /** A user's tap: the app ignores taps closer than a second (OnMultiClickListener), so a second passes first. */
    static void click(View view) {
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            Host.settle(wait);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(1050));
        view.performClick();
        lastTap = System.currentTimeMillis();
        Host.settle(50);
    }

    /** Forgets the last tap of an earlier test (OnMultiClickListener keeps it in a static field). */
    static void forgetTaps() {
        try {
            Field last = OnMultiClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a game (the start button) and waits until the player's controls show. */
    public Room play() {
        Host.until("the machine", () -> !text(R.id.fee).isEmpty());
        GameRoutes.Game before = game();
        click(R.id.start);
        Host.until("the game paid", () -> read(() -> game() != before && game().paid));
        Host.until("the coin in", () -> read(() -> game().coinIn));
        Host.until("playing", () -> shown(R.id.player_operater));
        return this;
    }

    /** Lays a view out at a phone's size, so that lists make their rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Presses a direction button and lets it go, waiting for each order to reach the machine. */
    void press(int id) {
        touch(id, MotionEvent.ACTION_DOWN);
        touch(id, MotionEvent.ACTION_UP);
    }

    private void touch(int id, int action) {
        int sent = orders().size();
        MotionEvent event = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        view(id).dispatchTouchEvent(event);
        Host.until("order " + action, () -> orders().size() > sent);
    }

    /** The game at the machine, as the server keeps it (the last one seen, once the server has closed it). */
    GameRoutes.Game game() {
        synchronized (backend) {
            GameRoutes.Game now = GameRoutes.state(backend).games.get(machineId);
            if (now != null) {
                game = now;
            }
            return game;
        }
    }

    /** Reads the server's state the way its handlers write it: holding the backend's lock. */
    <T> T read(Supplier<T> what) {
        synchronized (backend) {
            return what.get();
        }
    }

    /** The catchDoll orders of the game at the machine, in the order they came. */
    List<Integer> orders() {
        return read(() -> new ArrayList<>(game().orders));
    }

    GameRoutes.State server() {
        return GameRoutes.state(backend);
    }

    /** The last call the user's app made to the path, or null. */
    Backend.Call lastCall(String path, String username) {
        return read(() -> {
            for (int i = backend.calls.size() - 1; i >= 0; i--) {
                Backend.Call call = backend.calls.get(i);
                if (call.path.equals(path) && call.username().equals(username)) {
                    return call;
                }
            }
            return null;
        });
    }

    /** Decides the next grab at the machine (GameRoutes.WIN, LOSE or NO_RESULT). */
    void nextResult(String result) {
        read(() -> server().nextResult.put(machineId, result));
    }

    /** The last entry of a list the server keeps, or null. */
    <T> T last(List<T> list) {
        return read(() -> list.isEmpty() ? null : list.get(list.size() - 1));
    }

    /** The user's last grab as the server recorded it. */
    GameRoutes.CatchRecord lastRecord(String username) {
        return read(() -> {
            List<GameRoutes.CatchRecord> all = server().catchRecords;
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).username.equals(username)) {
                    return all.get(i);
                }
            }
            return null;
        });
    }
}
