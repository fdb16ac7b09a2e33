// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), not served by any registry.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
