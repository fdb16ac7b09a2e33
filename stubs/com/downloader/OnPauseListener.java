// Stand-in for PRDownloader (com.mindorks.android:prdownloader), not served by any registry.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
