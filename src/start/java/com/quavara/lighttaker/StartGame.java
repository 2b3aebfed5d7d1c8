package com.quavara.lighttaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game under Robolectric, which plays the device's part: the store's billing service is
 * the stand-in store, the GL thread's calls to the renderer are made from here, and touches are
 * sent to the game view between frames. The app's log goes to standard output.
 * Run: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /** What a device with the Play Store and the game's media offers before the game starts. */
    static StandInStore prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        StandInStore store = new StandInStore(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "StandInStore"), store);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.track_01_game), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return store;
    }

    /** Lets the main thread run what was posted to it until the resource loader has finished. */
    static void awaitResources(GameRenderer renderer) throws InterruptedException {
        while (!renderer.isReady) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the GL thread has run every event queued before this call. */
    static void awaitGlThread(GameFragment game) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        game.mGLView.queueEvent(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    static void touch(GameFragment game, int action, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        game.getView().dispatchTouchEvent(event);
        awaitGlThread(game);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        prepareDevice();
        ActivityController<FullscreenActivity> controller = Robolectric.buildActivity(FullscreenActivity.class).setup();
        GameFragment game = controller.get().mGameFragment;
        GameRenderer renderer = game.mRenderer;
        awaitResources(renderer);

        View view = game.mGLView;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        float[][] path = {{0.2f, 0.7f}, {0.3f, 0.6f}, {0.4f, 0.5f}};
        for (int i = 0; i < path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == path.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(game, action, path[i][0] * view.getWidth(), path[i][1] * view.getHeight());
            renderer.onDrawFrame(null);
            System.out.println("frame " + (i + 1) + ": " + renderer.getJavaPlatformData().touchPointers.size()
                    + " touch pointer(s) sent, engine game time " + renderer.getNativePlatformData().mGameTimeSinceStart + " s");
        }

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
