/*
 * Checks that a screen name and an event sent through the activity go out as hits of the app
 * tracker, by searching the lines Google Analytics logs under the tag GAv4.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Alone in its class, so that it has the process's Google Analytics to itself. */
public class AnalyticsTest extends GameTest {

    @Test
    public void analyticsHitsGoThroughTheAppTracker() throws Exception {
        // Lets the library's GAv4 logging pass its loggable check, so each hit shows up in
        // ShadowLog.
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        start();
        Tracker tracker = ((AnalyticsSampleApp) activity.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);

        activity.sendAnalyticsEvent("Game", "level", "won", "map1", "score", 12f);
        assertEquals("Game", tracker.get("&cd"));
        activity.sendAnalyticsData("Menu");
        // Hits are dispatched off the test thread, so the test idles until the Menu hit is logged,
        // then expects the earlier Game hits as well.
        idleUntil(() -> logCount("GAv4", "cd=Menu, cid") > 0);
        assertTrue(logCount("GAv4", "cd=Game, cid") > 0);
        assertTrue(logCount("GAv4", "ea=won, ec=level, el=map1, ev=12") > 0);
        assertTrue(logCount("GAv4", "cd=Menu, cid") > 0);
    }
}
