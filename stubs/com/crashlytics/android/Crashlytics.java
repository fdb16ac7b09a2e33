// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), not served by any registry.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Local crash reporting: an uncaught exception is written to the Android log under the tag
 * "Crashlytics" and then passed on to the handler that was installed before.
 */
public class Crashlytics extends Kit {
    @Override
    protected void onInitialize(Context context) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e("Crashlytics", "Uncaught exception in thread " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
