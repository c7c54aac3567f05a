package lib.ext;

import android.util.Log;

/**
 * Debug log under the caller's class name.
 */
public final class LogExt {
    public static void log(Object caller, String message) {
        Log.d(caller.getClass().getSimpleName(), message);
    }
}
