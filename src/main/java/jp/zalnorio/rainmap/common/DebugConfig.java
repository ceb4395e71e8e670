package jp.zalnorio.rainmap.common;

/**
 * Debug switches: a toast per loaded radar image, and the event log copied to a file.
 */
public class DebugConfig {
    /**
     * With both false, debugToast never toasts and EventLog writes no file.
     */
    private static final boolean DEBUG_TOAST = false;
    private static final boolean LOG_EXPORT = false;

    public static boolean getDebugToast() {
        return DEBUG_TOAST;
    }

    public static boolean getLogExport() {
        return LOG_EXPORT;
    }
}
