/*
 * Stand-in for the Crashlytics kit of the Fabric SDK, which no registry serves: a kit to start,
 * with no crash reporting behind it.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
