// Stand-in for Fabric io.fabric.sdk.android.Kit: a Fabric component.
package io.fabric.sdk.android;

public abstract class Kit {
}
