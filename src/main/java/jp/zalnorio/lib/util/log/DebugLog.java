package jp.zalnorio.lib.util.log;

import android.content.Context;
import android.widget.Toast;

import jp.zalnorio.rainmap.common.DebugConfig;

/**
 * Log and toasts for debug builds, where the logger is on.
 */
public class DebugLog {
    public static void log(int level, String msg) {
        Logger.log(level, msg);
    }

    /**
     * Shown only while Logger is enabled; debugToast also needs the debug-toast switch.
     */
    public static void toast(Context context, int length, String msg) {
        if (Logger.isEnabled()) {
            Toast.makeText(context, msg, length).show();
        }
    }

    /**
     * Like toast, while the debug-toast switch is on.
     */
    public static void debugToast(Context context, int length, String msg) {
        if (DebugConfig.getDebugToast()) {
            toast(context, length, msg);
        }
    }
}
