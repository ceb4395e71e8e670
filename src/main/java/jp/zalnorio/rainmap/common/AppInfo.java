/*
 * Holds fixed build values behind static getters: the app name and version that the about dialog
 * joins into "RainMap 1.0", a log tag and a debuggable flag.
 */
package jp.zalnorio.rainmap.common;

/**
 * The app's build constants.
 */
public class AppInfo {
    private static final String APP_NAME = "RainMap";
    // the manifest's versionName
    private static final String APP_VERSION = "1.0";
    private static final String LOG_TAG = "RainMap";
    private static final boolean DEBUGGABLE = true;

    public static String getAppName() {
        return APP_NAME;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public static boolean isDebuggable() {
        return DEBUGGABLE;
    }
}
