// Stand-in for PRDownloader (com.mindorks.android:prdownloader), not served by any registry.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download. start() fetches the URL on a background thread into dirPath/fileName.temp and
 * renames it to dirPath/fileName when the body is complete; the listeners run on the main looper.
 * No pause is offered, so the OnPauseListener is kept but never called.
 */
public class DownloadRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private int downloadId;
    private volatile boolean cancelled;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Queues the download and returns its id (never 0) for PRDownloader.cancel. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // The id comes from a counter, so downloading the same URL to the same path again gets a
        // new id; the library instead derives the id from url, dirPath and fileName.
        downloadId = nextId.getAndIncrement();
        PRDownloader.running.put(downloadId, this);
        PRDownloader.executor.execute(this::run);
        return downloadId;
    }

    void cancel() {
        cancelled = true;
        PRDownloader.running.remove(downloadId);
        mainHandler.post(() -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        });
    }

    private void run() {
        deliver(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        File file = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            PRDownloaderConfig config = PRDownloader.config;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode >= 300) {
                fail(new Error("HTTP " + responseCode + " " + connection.getResponseMessage() + " for " + url));
                return;
            }
            long totalBytes = connection.getContentLengthLong();
            new File(dirPath).mkdirs();
            long currentBytes = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while (!cancelled && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    currentBytes += count;
                    Progress progress = new Progress(currentBytes, totalBytes);
                    deliver(() -> {
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
            if (cancelled) {
                temp.delete();
                return;
            }
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
            deliver(() -> onDownloadListener.onDownloadComplete());
        } catch (IOException | RuntimeException e) {
            temp.delete();
            fail(new Error(e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            PRDownloader.running.remove(downloadId);
        }
    }

    private void fail(Error error) {
        deliver(() -> onDownloadListener.onError(error));
    }

    /** Runs the callback on the main looper unless the download was cancelled meanwhile. */
    private void deliver(Runnable callback) {
        mainHandler.post(() -> {
            if (!cancelled) {
                callback.run();
            }
        });
    }
}
