// Stand-in for the Play Store app's in-app billing service (another app on a device, served by
// no registry). It answers as for an unpaid user: in-app billing supported, nothing owned, and
// every buy refused with ITEM_UNAVAILABLE. Only a test's own call to addOwned or acceptBuys
// changes that; main code never calls them.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class StandInStore extends IInAppBillingService.Stub {
	// v3 BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: the answer to every buy unless acceptBuys(true).
	public static final int ITEM_UNAVAILABLE = 4;

	private final Context mContext;
	private final ArrayList<String> mSkus = new ArrayList<String>();
	private final ArrayList<String> mPurchaseData = new ArrayList<String>();
	private final ArrayList<String> mSignatures = new ArrayList<String>();
	private boolean mAcceptBuys;

	public StandInStore(Context ctx) {
		mContext = ctx;
	}

	public void addOwned(String sku, String purchaseJson, String signature) {
		mSkus.add(sku);
		mPurchaseData.add(purchaseJson);
		mSignatures.add(signature);
	}

	public void acceptBuys(boolean accept) {
		mAcceptBuys = accept;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle bundle = new Bundle();
		if (!mAcceptBuys) {
			bundle.putInt(RESPONSE_CODE, ITEM_UNAVAILABLE);
			return bundle;
		}
		bundle.putInt(RESPONSE_CODE, 0);
		bundle.putParcelable(BUY_INTENT, PendingIntent.getActivity(mContext, 0,
				new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		Bundle bundle = new Bundle();
		bundle.putInt(RESPONSE_CODE, 0);
		bundle.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, new ArrayList<String>(mSkus));
		bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<String>(mPurchaseData));
		bundle.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, new ArrayList<String>(mSignatures));
		bundle.putString(INAPP_CONTINUATION_TOKEN, null);
		return bundle;
	}
}
