// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), not served by any registry.
package com.androidnetworking;

import android.content.Context;

/** Keeps the application context; the app builds no request through this library. */
public final class AndroidNetworking {
    private static Context appContext;

    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
