// Stand-in for Fabric (io.fabric.sdk.android:fabric), not served by any registry.
package io.fabric.sdk.android.services.common;

public class CommonUtils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
