package com.quavara.lighttaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * Helpers for the Play Games sign-in flow.
 */
public class BaseGameUtils {

    private static final String TAG = BaseGameUtils.class.getSimpleName();

    /**
     * Shows an error dialog with the message errorDescription for a sign-in activity result that
     * did not succeed.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        Log.w(TAG, "Activity result error: request " + requestCode + ", response " + actResp);
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(errorDescription))
                .setNeutralButton(android.R.string.ok, null)
                .create()
                .show();
    }
}
