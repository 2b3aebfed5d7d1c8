/*
 * Tests the activity's Play Games work: connecting, greeting the player, loading leaderboard tops
 * and ranks into the engine's JavaPlatformData, sending per-map high scores, reconnecting after a
 * disconnect or suspension, and the sign-in resolution flow. Each test calls start() and then
 * awaitConnection() before it touches leaderboards. Scores are read back through playerScore,
 * which queries the current player's all-time public score and idles until the result callback has
 * run. Scores carry over between tests, so each test sends values relative to the current best and
 * they always beat it.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.quavara.lighttaker.platform.data.JavaPlatformData;
import com.quavara.lighttaker.platform.data.NativePlatformData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The leaderboards are kept by the Play Games stand-in for the whole class, so scores only rise. */
public class PlayGamesTest extends GameTest {

    /**
     * The Games client reports success and calls onConnected through runnables posted to its
     * looper, so the client is not connected right after start(); this idles until it is.
     */
    void awaitConnection() throws InterruptedException {
        idleUntil(activity.mGoogleApiClient::isConnected);
    }

    /** The player's best score on the leaderboard, -1 without one. */
    long playerScore(int leaderboard) {
        // A one-element array lets the lambda write the result. The value stays -1 if the callback
        // never runs or if the player has no score.
        long[] score = {-1};
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(activity.mGoogleApiClient, activity.getString(leaderboard),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .setResultCallback(result -> score[0] = result.getScore() == null ? -1 : result.getScore().getRawScore());
        // The result callback is delivered on the looper, so score[0] must not be read until
        // idle() has run it.
        idle();
        return score[0];
    }

    @Test
    public void connectedPlayerIsGreetedAndTheHighScoreTopsReachTheEngineData() throws Exception {
        // Sends 812 before the activity starts, so it is already on the leaderboard when the
        // activity loads its data. That is why every top below equals 812 and every rank is 1.
        Games.Leaderboards.submitScore(null, RuntimeEnvironment.getApplication().getString(R.string.high_score), 812);
        start();
        awaitConnection();
        JavaPlatformData data = renderer.getJavaPlatformData();
        // -1 marks a rank that has not been loaded yet. The test idles until the daily rank is
        // filled in and only then checks the other fields.
        idleUntil(() -> data.mPlayerDailyRank != -1);

        assertEquals(1, logCount("LightTaker", "Hello, Player"));
        // The 0 delta asks for an exact match on these floating-point fields.
        assertEquals(812, data.mGlobalAllTimeHighScore, 0);
        assertEquals(812, data.mGlobalWeeklyHighScore, 0);
        assertEquals(812, data.mGlobalDailyHighScore, 0);
        assertEquals(1, data.mPlayerAllTimeRank);
        assertEquals(1, data.mPlayerWeeklyRank);
        assertEquals(1, data.mPlayerDailyRank);
    }

    @Test
    public void onlyMapOneAndMapFourScoresAreSubmittedToTheirLeaderboards() throws Exception {
        start();
        awaitConnection();
        // Takes the larger of the two current bests so that best + 1 and best + 2 beat both
        // boards. For example, level 1 at 50 and level 4 at 70 give best = 70, so 71 and 72 are
        // sent. With both boards empty, best is -1 and the scores sent are 0 and 1.
        int best = (int) Math.max(playerScore(R.string.leaderboard_level_1), playerScore(R.string.leaderboard_level_4));
        NativePlatformData data = new NativePlatformData();

        data.mActiveMapIdx = 1;
        data.mHighScore = best + 1;
        activity.pushAccomplishments(data);
        data.mActiveMapIdx = 4;
        data.mHighScore = best + 2;
        activity.pushAccomplishments(data);
        // Map 2 has no leaderboard. Its score, best + 3, is the highest value sent, so if it
        // reached either board, that board would read best + 3 and the asserts below would fail.
        data.mActiveMapIdx = 2;
        data.mHighScore = best + 3;
        activity.pushAccomplishments(data);

        assertEquals(best + 1, playerScore(R.string.leaderboard_level_1));
        assertEquals(best + 2, playerScore(R.string.leaderboard_level_4));
    }

    @Test
    public void disconnectedClientIsAskedToConnectAgainForScores() throws Exception {
        start();
        awaitConnection();

        activity.mGoogleApiClient.disconnect();
        // While the client is disconnected, pushing scores has to start a new connection.
        // isConnecting is checked at once, before any idling could let the connection finish.
        activity.pushAccomplishments(renderer.getNativePlatformData());
        assertTrue(activity.mGoogleApiClient.isConnecting());
        // Reconnects first so the second case also starts from a connected client that is then
        // disconnected.
        awaitConnection();

        activity.mGoogleApiClient.disconnect();
        activity.loadGlobalHighScore();
        assertTrue(activity.mGoogleApiClient.isConnecting());
    }

    @Test
    public void shutdownPushesTheMapScoreAndDisconnects() throws Exception {
        start();
        awaitConnection();
        NativePlatformData data = renderer.getNativePlatformData();
        data.mActiveMapIdx = 4;
        // One above the current best, so the assert below passes only if shutdown really sent it.
        // An empty board gives -1 + 1 = 0.
        data.mHighScore = (int) playerScore(R.string.leaderboard_level_4) + 1;

        controller.pause().stop().destroy();

        assertFalse(activity.mGoogleApiClient.isConnected());
        assertEquals(data.mHighScore, playerScore(R.string.leaderboard_level_4));
    }

    @Test
    public void signInResolutionIsStartedUpToTheRetryLimit() throws Exception {
        start();
        PendingIntent first = PendingIntent.getActivity(activity, 1, new Intent("first"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent second = PendingIntent.getActivity(activity, 2, new Intent("second"), PendingIntent.FLAG_IMMUTABLE);

        // Two SIGN_IN_REQUIRED failures in a row. The asserts expect the first failure's intent to
        // be started with request code 9001 and the retry count to stop at 1, so the second
        // failure starts no resolution.
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, first));
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, second));

        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals(first.getIntentSender(), shadowOf(activity).getLastIntentSenderRequest().intentSender);
        assertEquals(1, activity.loginRetryCount);
    }

    @Test
    public void signInResultReconnectsOrShowsTheErrorAndSuspensionReconnects() throws Exception {
        start();
        awaitConnection();

        // 9001 is the request code the sign-in resolution was started with. A cancelled result
        // shows the signin_other_error dialog instead of reconnecting.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // An OK result starts connecting again right away.
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        assertTrue(activity.mGoogleApiClient.isConnecting());
        awaitConnection();

        activity.mGoogleApiClient.disconnect();
        // A suspension on a client that is already disconnected must also start a new connection.
        activity.onConnectionSuspended(1);
        assertTrue(activity.mGoogleApiClient.isConnecting());
    }
}
