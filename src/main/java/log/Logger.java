/*
 * Static wrappers that pass a tag and a message straight to android.util.Log at verbose, debug,
 * info or error level; error and e behave the same.
 */
package log;

import android.util.Log;

/**
 * 日志输出工具，按级别写入 Android 日志
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
