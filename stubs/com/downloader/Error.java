// Stand-in for PRDownloader (com.mindorks.android:prdownloader), not served by any registry.
package com.downloader;

/** Why a download failed: an HTTP error status or the exception the transfer threw. */
public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
