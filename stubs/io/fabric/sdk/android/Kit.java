// Stand-in for Fabric (io.fabric.sdk.android:fabric), not served by any registry.
package io.fabric.sdk.android;

import android.content.Context;

/** A feature started by Fabric.with. */
public abstract class Kit {
    protected abstract void onInitialize(Context context);
}
