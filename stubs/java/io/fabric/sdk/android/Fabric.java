/*
 * Stand-in for the Fabric SDK, which no registry serves: records and logs the kits it is
 * started with, so that a kit's static accessor finds its started instance.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Fabric {

    private static final String TAG = "Fabric";

    private static final Fabric instance = new Fabric();

    private final Map<Class<? extends Kit>, Kit> kits = new HashMap<Class<? extends Kit>, Kit>();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (instance) {
            for (Kit kit : kits) {
                instance.kits.put(kit.getClass(), kit);
                Log.i(TAG, "Started kit " + kit.getClass().getName());
            }
        }
        return instance;
    }

    /** The started kit of the given type, or null before Fabric.with started one. */
    public static <T extends Kit> T getKit(Class<T> type) {
        synchronized (instance) {
            return type.cast(instance.kits.get(type));
        }
    }
}
