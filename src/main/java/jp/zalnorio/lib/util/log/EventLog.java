package jp.zalnorio.lib.util.log;

import android.content.Context;

import java.io.FileWriter;
import java.io.IOException;

import jp.zalnorio.lib.util.AppConfig;
import jp.zalnorio.rainmap.common.DebugConfig;

/**
 * Log of notable events, written whether or not the debug logger is on; with the log-export switch
 * on, each line is also appended to a file in the app's files folder.
 */
public class EventLog {
    private static String tag;

    /**
     * Call after AppConfig.setAppName, or the tag stays null.
     */
    public static void init() {
        tag = AppConfig.getAppName();
    }

    public static void log(Context context, int level, String msg) {
        // Logger.println skips the enabled check, so this always reaches the Android log.
        Logger.println(level, tag, msg);
        if (DebugConfig.getLogExport()) {
            // Appended and closed on each call; a failed write is logged at error level and not
            // rethrown.
            try (FileWriter writer = new FileWriter(context.getFileStreamPath("event.log"), true)) {
                writer.write(msg + "\n");
            } catch (IOException e) {
                Logger.println(3, tag, e.toString());
            }
        }
    }
}
