// Stand-in for PRDownloader (com.mindorks.android:prdownloader), not served by any registry.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
