// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), not served by any registry.
package com.androidnetworking.interfaces;

public interface AnalyticsListener {
    void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
}
