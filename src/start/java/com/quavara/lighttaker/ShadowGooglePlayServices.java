package com.quavara.lighttaker;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services being installed on the device, which Robolectric's device lacks:
 * the availability check that GoogleApiClient makes before it connects its API clients answers
 * SUCCESS, so the client connects through the Play Games stand-in. Registered in
 * robolectric.properties.
 */
@Implements(className = "com.google.android.gms.common.zze")
public class ShadowGooglePlayServices {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
