/*
 * Calls the renderer's GL callbacks by hand to check what frames do: a frame passes queued touches
 * to the engine and empties them, engine event strings are logged to Answers once, one button flag
 * is handled per frame, a payment waits for the inventory query, and quit finishes the activity
 * and exits. Surface creation is checked to block until the resources are ready.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.quavara.lighttaker.platform.data.SharedPlatformData;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FrameTest extends GameTest {

    @Test
    public void frameHandsTouchesToTheEngineAndForwardsItsEventsOnce() throws Exception {
        start();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 100, 100);
        StartGame.touch(game, MotionEvent.ACTION_DOWN, 10, 10);
        // Queues an event string as the engine does, to see it logged exactly once.
        renderer.getSharedPlatformData().mEventStrings.add("Level Won");

        renderer.onDrawFrame(null);
        // The sent pointer carries the Down event while the renderer's own pointer keeps its place
        // with an emptied queue, so the touch is sent once.
        assertEquals(1, renderer.getJavaPlatformData().touchPointers.size());
        TouchPointerData sent = renderer.getJavaPlatformData().touchPointers.get(0);
        assertEquals(TouchPointerData.EventTypes.Down.ordinal(), (int) sent.eventTypeQueue.get(0));
        assertEquals(1, renderer.mTouchPointers.size());
        assertTrue(renderer.mTouchPointers.get(0).eventTypeQueue.isEmpty());

        // After the second frame the event has been logged once, the list is empty and engine time
        // has advanced.
        renderer.onDrawFrame(null);
        assertEquals(1, logCount("Answers", "Level Won"));
        assertTrue(renderer.getSharedPlatformData().mEventStrings.isEmpty());
        assertTrue(renderer.getNativePlatformData().mGameTimeSinceStart > 0);
    }

    @Test
    public void surfaceCreationWaitsForTheResources() throws Exception {
        start();
        // With isReady cleared onSurfaceCreated waits, so it runs on its own thread: still blocked
        // after 1.5 s, released within 3 s of isReady turning true.
        renderer.isReady = false;
        Thread glThread = new Thread(() -> renderer.onSurfaceCreated(null, null));
        glThread.start();
        glThread.join(1500);
        assertTrue(glThread.isAlive());

        renderer.isReady = true;
        glThread.join(3000);
        assertFalse(glThread.isAlive());
    }

    @Test
    public void oneButtonFlagIsHandledPerFrame() throws Exception {
        start();
        awaitInventory();
        SharedPlatformData flags = renderer.getSharedPlatformData();
        // Both flags set at once: the first frame takes payment only, the second the leaderboard,
        // which starts an activity for result with code 10001.
        flags.mPaymentButtonTriggered = true;
        flags.mLeaderboardButtonTriggered = true;

        renderer.onDrawFrame(null);
        assertFalse(flags.mPaymentButtonTriggered);
        assertTrue(flags.mLeaderboardButtonTriggered);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        renderer.onDrawFrame(null);
        assertFalse(flags.mLeaderboardButtonTriggered);
        ShadowActivity.IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(leaderboards.intent);
        assertEquals(10001, leaderboards.requestCode);
    }

    @Test
    public void paymentWaitsForTheInventoryAndIsTriedOnce() throws Exception {
        start();
        awaitInventory();
        SharedPlatformData flags = renderer.getSharedPlatformData();
        // With the inventory pending the press is consumed yet no purchase starts; once the query
        // is done, two presses log one purchase outcome.
        activity.mQueryInventoryFinished = false;
        flags.mPaymentButtonTriggered = true;
        renderer.onDrawFrame(null);
        idle();
        assertFalse(flags.mPaymentButtonTriggered);
        assertEquals(0, logCount("LightTaker", "Purchase finished"));

        activity.mQueryInventoryFinished = true;
        for (int i = 0; i < 2; i++) {
            flags.mPaymentButtonTriggered = true;
            renderer.onDrawFrame(null);
            idle();
        }
        assertEquals(1, logCount("LightTaker", "Purchase finished"));
    }

    @Test
    public void quitFinishesTheActivityAndExits() throws Exception {
        start();
        // checkExit throws, so the test learns the exit status without the JVM stopping;
        // checkPermission does nothing so that installing this manager and restoring the previous
        // one are allowed.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            renderer.getSharedPlatformData().mQuitButtonTriggered = true;
            renderer.onDrawFrame(null);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests in the same JVM can exit and set managers
            // normally.
            System.setSecurityManager(previous);
        }
        // Besides exiting with status 0, the quit frame leaves the activity finishing.
        assertTrue(activity.isFinishing());
    }
}
