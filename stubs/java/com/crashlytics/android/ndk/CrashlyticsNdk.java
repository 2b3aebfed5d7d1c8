/*
 * Stand-in for the Crashlytics NDK kit of the Fabric SDK, which no registry serves: a kit to
 * start, with no native crash reporting behind it.
 */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
