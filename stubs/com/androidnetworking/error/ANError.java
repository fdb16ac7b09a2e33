// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), not served by any registry.
package com.androidnetworking.error;

/** A failed request. */
public class ANError extends Exception {
}
