// Stand-in for Fabric (io.fabric.sdk.android:fabric), not served by any registry.
package io.fabric.sdk.android.services.network;

public class HttpRequest {
    /** Appends query parameters to a URL; called with none, so the URL comes back as given. */
    public static String append(CharSequence url) {
        return url.toString();
    }
}
