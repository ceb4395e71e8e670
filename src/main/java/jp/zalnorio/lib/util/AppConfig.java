package jp.zalnorio.lib.util;

import android.content.Context;

import jp.zalnorio.lib.util.log.Logger;

/**
 * App-wide values set once at startup by the application class.
 */
public class AppConfig {
    /**
     * Static state, null or zero until the application class sets it; EventLog.init reads the
     * name, so setAppName must run first.
     */
    private static String appName;
    private static String appVersion;
    private static int baseWidth;

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    /**
     * Screen width in pixels that layouts were designed for.
     */
    public static void setBaseWidth(int width) {
        baseWidth = width;
    }

    /**
     * Turns the debug logger on or off; it writes under the given tag.
     */
    public static void initLogger(String tag, Context context, boolean isEnabled) {
        Logger.init(tag, isEnabled);
    }
}
