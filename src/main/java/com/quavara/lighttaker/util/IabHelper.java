/*
 * Binds to the store's billing service and checks v3 "inapp" support, then lists owned items,
 * launches buys and turns their activity results into IabResult values for listeners. startSetup
 * binds and, once connected, keeps the service in mService, which queryInventoryAsync and
 * launchPurchaseFlow use; dispose unbinds and clears it. A purchase, whether owned or newly
 * bought, reaches a listener only if verify accepts its data and signature against mPublicKey. The
 * activity that started a buy must pass its onActivityResult calls to handleActivityResult, which
 * matches them by the request code given to launchPurchaseFlow.
 */
package com.quavara.lighttaker.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the store's in-app billing service (API v3, "inapp" items). Purchases count only when
 * their signature verifies against the public key given to the constructor. Listeners are called
 * on mActivity's UI thread, so the caller must set mActivity before starting setup.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	// Store response codes (v3 API) and this helper's own code for a bad signature.
	private static final int OK = 0;
	private static final int USER_CANCELED = 1;
	private static final int BILLING_UNAVAILABLE = 3;
	/**
	 * Also used for local failures: remote exceptions, bad JSON, a missing result intent, and a
	 * failed activity result whose response code reads 0.
	 */
	private static final int ERROR = 6;
	private static final int VERIFICATION_FAILED = -1003;

	/**
	 * Public and set by the owner; setupFinished, purchaseFinished and the inventory thread all
	 * call runOnUiThread on it.
	 */
	public Activity mActivity;

	private final Context mContext;
	private final String mPublicKey;
	/**
	 * Gates logDebug only; the Log.w calls in verify always log.
	 */
	private boolean mDebugLog;
	/**
	 * True only when bindService accepted the intent; dispose unbinds only then.
	 */
	private boolean mBound;
	private ServiceConnection mServiceConn;
	/**
	 * Null until onServiceConnected, and null again after a disconnect or dispose.
	 */
	private IInAppBillingService mService;
	/**
	 * Together with mPurchaseListener this marks the one pending buy: a non-null listener means a
	 * buy intent was started and its result not yet handled. A second launch replaces both.
	 */
	private int mPurchaseRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	/**
	 * Holds the application context, used for binding, unbinding and the package name.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mPublicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/**
	 * Reports through listener at once when the bind is refused; otherwise onServiceConnected
	 * reports the answer to isBillingSupported for API 3 "inapp". The connection is kept in
	 * mServiceConn so dispose can unbind it.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				mService = IInAppBillingService.Stub.asInterface(binder);
				// asInterface gives null for a null binder, which is reported as billing
				// unavailable.
				if (mService == null) {
					setupFinished(listener, new IabResult(BILLING_UNAVAILABLE,
							"Billing service unavailable on device."));
					return;
				}
				int response;
				try {
					response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(),
							ITEM_TYPE_INAPP);
				} catch (RemoteException e) {
					// A remote failure becomes ERROR (6), so the listener gets a failed result
					// instead of an exception.
					response = ERROR;
				}
				// Any non-zero answer, such as 3 for billing unavailable, is passed on as the
				// result code, so isFailure is true.
				setupFinished(listener, response == OK
						? new IabResult(OK, "Setup successful.")
						: new IabResult(response, "Error checking for billing v3 support: " + response));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only drops the reference; mBound stays true so dispose still unbinds.
				mService = null;
			}
		};
		// setPackage limits the bind to the store's own package.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
				.setPackage("com.android.vending");
		mBound = mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
		if (!mBound) {
			setupFinished(listener, new IabResult(BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		// mService is read once here; getPurchases then runs on a new thread so the remote call
		// stays off the caller's thread.
		final IInAppBillingService service = mService;
		new Thread(new Runnable() {
			public void run() {
				final Inventory inv = new Inventory();
				IabResult result;
				try {
					// A null continuation token asks for the first page, and no further page is
					// requested.
					Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(),
							ITEM_TYPE_INAPP, null);
					int response = owned.getInt(IInAppBillingService.RESPONSE_CODE);
					if (response != OK) {
						result = new IabResult(response, "Error querying owned items: " + response);
					} else {
						ArrayList<String> data =
								owned.getStringArrayList(IInAppBillingService.INAPP_PURCHASE_DATA_LIST);
						ArrayList<String> signatures =
								owned.getStringArrayList(IInAppBillingService.INAPP_DATA_SIGNATURE_LIST);
						// data and signatures are parallel lists: entry i of one is signed by
						// entry i of the other. An item that fails verify is left out silently, so
						// hasPurchase answers false for it while the result stays OK.
						for (int i = 0; i < data.size(); i++) {
							if (verify(data.get(i), signatures.get(i))) {
								inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
							}
						}
						result = new IabResult(OK, "Inventory refresh successful.");
					}
				} catch (RemoteException e) {
					result = new IabResult(ERROR, "Remote exception while querying inventory: " + e);
				} catch (JSONException e) {
					// One bad JSON entry fails the whole query with ERROR, yet inv keeps the
					// purchases added before it and still goes to the listener.
					result = new IabResult(ERROR, "Bad purchase data in inventory: " + e);
				}
				logDebug("Inventory query finished: " + result);
				final IabResult finalResult = result;
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(finalResult, inv);
					}
				});
			}
		}).start();
	}

	/**
	 * The outcome arrives later through handleActivityResult, which must get act's
	 * onActivityResult with this same requestCode.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("Launching purchase flow for " + sku);
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(),
					sku, ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt(IInAppBillingService.RESPONSE_CODE);
			// A refusal is reported at once and sets no pending buy.
			if (response != OK) {
				purchaseFinished(listener, new IabResult(response,
						"The store refused to sell " + sku + ": response " + response), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(IInAppBillingService.BUY_INTENT);
			// Recorded before the intent starts, so handleActivityResult can match the result to
			// this listener.
			mPurchaseRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode,
					new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			// Clears any pending state set above, since no result comes back for an intent that
			// failed to start.
			mPurchaseListener = null;
			purchaseFinished(listener, new IabResult(ERROR, "Failed to launch purchase flow: " + e), null);
		}
	}

	// Returns false when the result is not for the pending purchase.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Leaves all state untouched and returns false when no buy is pending or the code differs,
		// so the caller can handle its other results.
		if (mPurchaseListener == null || requestCode != mPurchaseRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the result is worked out, so a repeated delivery of the same result
		// returns false.
		mPurchaseListener = null;

		// A missing intent counts as ERROR, and an intent without RESPONSE_CODE counts as 0.
		// Example: RESULT_OK with data null gives response 6, skips the first branch and is
		// reported as 6; so the first branch only runs with data non-null.
		int response = data == null ? ERROR : data.getIntExtra(IInAppBillingService.RESPONSE_CODE, OK);
		IabResult result;
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && response == OK) {
			String purchaseData = data.getStringExtra(IInAppBillingService.INAPP_PURCHASE_DATA);
			String signature = data.getStringExtra(IInAppBillingService.INAPP_DATA_SIGNATURE);
			// A null purchase string fails too, through verify's catch.
			if (!verify(purchaseData, signature)) {
				result = new IabResult(VERIFICATION_FAILED, "Signature verification failed.");
			} else {
				try {
					purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
					result = new IabResult(OK, "Success");
				} catch (JSONException e) {
					result = new IabResult(ERROR, "Failed to parse purchase data: " + e);
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// RESULT_CANCELED wins over whatever response the intent carries.
			result = new IabResult(USER_CANCELED, "User canceled.");
		} else {
			// A non-zero response is reported as it is; an unexpected resultCode with response 0
			// becomes ERROR, so this branch never reports 0. Example: resultCode 5, response 0
			// gives 6.
			result = new IabResult(response == OK ? ERROR : response,
					"Purchase failed: result code " + resultCode + ", response " + response);
		}
		purchaseFinished(listener, result, purchase);
		return true;
	}

	/**
	 * Can be called more than once: a second call skips unbinding and only resets fields. Clearing
	 * mPurchaseListener makes a later handleActivityResult return false.
	 */
	public void dispose() {
		logDebug("Disposing.");
		if (mBound) {
			mContext.unbindService(mServiceConn);
		}
		mBound = false;
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	// An empty key, a bad key or signature, or any error means not verified.
	private boolean verify(String signedData, String signature) {
		if (TextUtils.isEmpty(mPublicKey)) {
			Log.w(TAG, "No public key: purchase not verified.");
			return false;
		}
		try {
			// The key is Base64 text of an X.509-encoded RSA public key, decoded and parsed again
			// on every call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the UTF-8 bytes of the JSON string exactly as received, which
			// is the same string handed to Purchase.
			sig.update(signedData.getBytes(StandardCharsets.UTF_8));
			if (sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
				return true;
			}
			Log.w(TAG, "Signature does not match data.");
		} catch (Exception e) {
			Log.w(TAG, "Signature verification error: " + e);
		}
		return false;
	}

	private void setupFinished(final OnIabSetupFinishedListener listener, final IabResult result) {
		logDebug("Setup finished: " + result);
		// runOnUiThread runs the listener at once when already on the UI thread and posts it
		// otherwise, so a refused bind in startSetup reports before startSetup returns.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	private void purchaseFinished(final OnIabPurchaseFinishedListener listener,
			final IabResult result, final Purchase purchase) {
		logDebug("Purchase finished: " + result);
		// Called from handleActivityResult on the UI thread, the listener runs before that method
		// returns true.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	private void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(TAG, msg);
		}
	}
}
