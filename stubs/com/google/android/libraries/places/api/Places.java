// Stand-in for Google Places SDK (com.google.android.libraries.places:places); the served 6.x
// artifact has no widget.Autocomplete API.
package com.google.android.libraries.places.api;

import android.content.Context;

/** Holds the API key given at start-up. */
public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
