// Stand-in for Fabric (io.fabric.sdk.android:fabric), not served by any registry.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** Records the kits it is given and starts each one; nothing is sent anywhere. */
public class Fabric {
    private static Fabric singleton;
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(Arrays.asList(kits));
            for (Kit kit : kits) {
                kit.onInitialize(context.getApplicationContext());
            }
        }
        return singleton;
    }
}
