/*
 * Stand-in for the AdWords conversion tracking SDK, which no registry serves: logs the
 * conversion instead of reporting it over the network.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public final class AdWordsConversionReporter {

    private static final String TAG = "AdWordsConversion";

    private AdWordsConversionReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, String label,
            String value, boolean repeatable) {
        Log.i(TAG, "Conversion " + conversionId + " label " + label + " value " + value
                + (repeatable ? " (repeatable)" : ""));
    }
}
