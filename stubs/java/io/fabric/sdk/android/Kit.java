/*
 * Stand-in for the Fabric SDK, which no registry serves: the base type of the kits that
 * Fabric.with starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
