package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.quavara.lighttaker.platform.data.JavaPlatformData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlayGamesTest extends GameTest {

    void awaitConnectionAttempt() throws InterruptedException {
        for (int i = 0; i < 250 && activity.mGoogleApiClient.isConnecting(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void withoutPlayServicesTheClientFailsAndAsksAgainForScores() throws Exception {
        start();
        List<Integer> failures = new ArrayList<>();
        activity.mGoogleApiClient.registerConnectionFailedListener(result -> failures.add(result.getErrorCode()));
        awaitConnectionAttempt();
        activity.loadGlobalHighScore();
        assertTrue(activity.mGoogleApiClient.isConnecting());
        awaitConnectionAttempt();
        assertEquals(ConnectionResult.SERVICE_MISSING, (int) failures.get(0));
        assertFalse(activity.mGoogleApiClient.isConnected());
        assertEquals(0, activity.loginRetryCount);

        activity.pushAccomplishments(renderer.getNativePlatformData());
        assertTrue(activity.mGoogleApiClient.isConnecting());
    }

    @Test
    public void highScoresReachTheEngineData() throws Exception {
        start();
        HighScores scores = new HighScores();
        scores.globalWeeklyHighScore = 812;
        scores.globalWeeklyHighScoreHolderName = "Ann";
        scores.playerDailyRank = 3;

        game.setHighScores(scores);

        JavaPlatformData data = renderer.getJavaPlatformData();
        assertEquals(812, data.mGlobalWeeklyHighScore, 0);
        assertEquals("Ann", data.mGlobalWeeklyHighScoreHolderName);
        assertEquals(3, data.mPlayerDailyRank);
        assertEquals(-1, data.mGlobalAllTimeHighScore, 0);
    }

    @Test
    public void signInResolutionIsStartedUpToTheRetryLimit() throws Exception {
        start();
        PendingIntent first = PendingIntent.getActivity(activity, 1, new Intent("first"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent second = PendingIntent.getActivity(activity, 2, new Intent("second"), PendingIntent.FLAG_IMMUTABLE);

        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, first));
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, second));

        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals(first.getIntentSender(), shadowOf(activity).getLastIntentSenderRequest().intentSender);
        assertEquals(1, activity.loginRetryCount);
    }

    @Test
    public void signInResultReconnectsOrShowsTheErrorAndSuspensionReconnects() throws Exception {
        start();
        awaitConnectionAttempt();

        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        assertTrue(activity.mGoogleApiClient.isConnecting());
        awaitConnectionAttempt();

        activity.onConnectionSuspended(1);
        assertTrue(activity.mGoogleApiClient.isConnecting());
    }
}
