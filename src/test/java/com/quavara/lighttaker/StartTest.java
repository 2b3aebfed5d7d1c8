/*
 * Tests what start sets up: the Crashlytics kits registered with Fabric, a single "App Started"
 * event, the game and ad fragments in their containers, Analytics logging at VERBOSE, a
 * GoogleApiClient, and a billing setup whose inventory query has finished. It also covers a
 * GameFragment added to another container, the feedback button's mail chooser, and shutdown. On
 * shutdown the billing helper is dropped, one service connection is unbound and a "Game Stop"
 * screen is sent. awaitInventory runs before anything about billing is checked.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void startHoldsBothFragmentsAndSetsUpServices() throws Exception {
        start();
        awaitInventory();

        assertNotNull(Fabric.getKit(Crashlytics.class));
        assertNotNull(Fabric.getKit(CrashlyticsNdk.class));
        assertEquals(1, logCount("Answers", "App Started"));
        assertSame(game, activity.getSupportFragmentManager().findFragmentById(R.id.gameFragment));
        assertSame(activity.mAdFragment, activity.getSupportFragmentManager().findFragmentById(R.id.adFragment));
        assertEquals(Logger.LogLevel.VERBOSE, GoogleAnalytics.getInstance(activity).getLogger().getLogLevel());
        assertNotNull(activity.mGoogleApiClient);
        assertEquals(1, logCount("LightTaker", "In-app Billing update success"));
        assertTrue(activity.mQueryInventoryFinished);
        // The billing service reports nothing owned, so ad-free stays false and the ad fragment
        // stays added.
        assertFalse(activity.mPurchasedAdFree);
        assertTrue(activity.mAdFragment.isAdded());
    }

    @Test
    public void gameFragmentAddedToAContainerGetsItsOwnView() throws Exception {
        start();
        GameFragment added = new GameFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when the asserts
        // run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, added).commitNow();

        assertSame(activity.findViewById(android.R.id.content), added.getView().getParent());
        assertNotNull(added.getView().findViewById(R.id.game_view));
    }

    @Test
    public void feedbackButtonOpensAMailChooser() throws Exception {
        start();
        game.getView().findViewById(R.id.feedback_button).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"feedback@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void shutdownDisposesBillingAndSendsGameStop() throws Exception {
        start();
        awaitInventory();
        Tracker tracker = ((AnalyticsSampleApp) activity.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);

        controller.pause().stop().destroy();

        assertNull(activity.mHelper);
        // Exactly one service connection is unbound on shutdown, the one to the billing service.
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        // "&cd" is the Analytics screen-name field, so the last screen the tracker recorded is
        // "Game Stop".
        assertEquals("Game Stop", tracker.get("&cd"));
    }
}
