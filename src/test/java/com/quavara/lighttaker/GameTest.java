/*
 * Base for the Robolectric game tests: each test gets a freshly prepared device with its own
 * StandInStore, starts the activity with start, and uses the idle helpers to run main-thread work
 * the game posts from its other threads.
 */
package com.quavara.lighttaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.StandInStore;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as StartGame does; every test runs on this one sandbox configuration. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    StandInStore store;
    ActivityController<FullscreenActivity> controller;
    FullscreenActivity activity;
    GameFragment game;
    GameRenderer renderer;

    /**
     * Runs before each test, so each test has its own store answering the billing bind.
     */
    @Before
    public void prepareDevice() {
        store = StartGame.prepareDevice();
    }

    void start() throws InterruptedException {
        controller = Robolectric.buildActivity(FullscreenActivity.class).setup();
        attach();
    }

    /**
     * Reads activity, fragment and renderer from the controller, then blocks until the renderer's
     * resources are loaded.
     */
    void attach() throws InterruptedException {
        activity = controller.get();
        game = activity.mGameFragment;
        renderer = game.mRenderer;
        StartGame.awaitResources(renderer);
    }

    void awaitInventory() throws InterruptedException {
        // Gives up after the idleUntil limit without failing, so the test's own asserts catch an
        // inventory that never arrived.
        idleUntil(() -> activity.mQueryInventoryFinished);
    }

    /** Lets the main thread run what is posted to it until done holds, for 5 seconds at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 seconds; done is checked before each round, so a
        // condition already true costs no wait.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static long logCount(String tag, String text) {
        // Counts messages that contain text rather than equal it, so a prefix such as "Error
        // purchasing" matches whole messages.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }
}
