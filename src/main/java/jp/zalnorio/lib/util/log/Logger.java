package jp.zalnorio.lib.util.log;

import android.util.Log;

/**
 * Writes to the Android log under the app's tag while the logger is on; level 0 is debug, 1 info,
 * 2 warning and 3 error.
 */
public class Logger {
    /**
     * Indexed by level; a level outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] PRIORITIES = { Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR };
    private static String tag;
    private static boolean enabled;

    public static void init(String logTag, boolean isEnabled) {
        tag = logTag;
        enabled = isEnabled;
    }

    static boolean isEnabled() {
        return enabled;
    }

    public static void log(int level, String msg) {
        if (enabled) {
            println(level, tag, msg);
        }
    }

    /**
     * Package-private and not gated on enabled, so EventLog can write whether or not the logger is
     * on.
     */
    static void println(int level, String logTag, String msg) {
        Log.println(PRIORITIES[level], logTag, msg);
    }
}
