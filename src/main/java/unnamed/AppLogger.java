/*
 * Thin wrappers over android.util.Log: plain messages go out at debug level, and throwables at
 * warning level, under "sc" or a given tag.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log, under the tag "sc" unless one is given.
 */
public class AppLogger {
    private static final String TAG = "sc";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
