/*
 * Drives the ad_free purchase through the game's payment button with StandInStore as the billing
 * service, and checks that a refused buy and a buy whose signature does not verify both leave the
 * ad fragment added and mPurchasedAdFree false.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.StandInStore;

import org.junit.Test;

public class BillingTest extends GameTest {

    /**
     * Purchase JSON whose productId is ad_free, the SKU the payment button asks for.
     */
    static final String AD_FREE = "{\"productId\":\"ad_free\",\"purchaseState\":0,\"purchaseToken\":\"t\"}";

    /**
     * Raises the flag the engine would set, lets one frame act on it, then runs what the frame
     * posted to the main thread.
     */
    void pressPayment() {
        renderer.getSharedPlatformData().mPaymentButtonTriggered = true;
        renderer.onDrawFrame(null);
        idle();
    }

    @Test
    public void theStoreRefusesTheBuyAndTheAdStays() throws Exception {
        start();
        awaitInventory();
        pressPayment();

        // In this test the store answers getBuyIntent with ITEM_UNAVAILABLE, which
        // launchPurchaseFlow reports with this message.
        assertEquals(1, logCount("LightTaker", "Error purchasing: IabResult: The store refused to sell ad_free: response "
                + StandInStore.ITEM_UNAVAILABLE));
        assertFalse(activity.mPurchasedAdFree);
        assertTrue(activity.mAdFragment.isAdded());
        // The saved state holds the flag even when it is false.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertTrue(saved.containsKey("purchasedAdFree"));
        assertFalse(saved.getBoolean("purchasedAdFree"));
    }

    @Test
    public void noPurchaseVerifiesAgainstTheAppsEmptyKey() throws Exception {
        // The owned ad_free is offered with a signature that does not verify, so the inventory
        // leaves the ad in place.
        store.addOwned("ad_free", AD_FREE, "c2lnbmF0dXJl");
        store.acceptBuys(true);
        start();
        awaitInventory();
        assertFalse(activity.mPurchasedAdFree);
        assertTrue(activity.mAdFragment.isAdded());

        pressPayment();
        // 10001 is the request code the buy used; handleActivityResult only accepts a result
        // carrying it.
        assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // RESULT_OK with RESPONSE_CODE 0 takes the verify path in handleActivityResult, where the
        // signature is rejected.
        activity.onActivityResult(10001, Activity.RESULT_OK, new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", AD_FREE)
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        idle();

        assertEquals(1, logCount("LightTaker", "Error purchasing"));
        assertFalse(activity.mPurchasedAdFree);
    }
}
