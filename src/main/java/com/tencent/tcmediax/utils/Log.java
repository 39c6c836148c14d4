/*
 * Sends leveled log lines to a native library that is loaded when the class is first used. Error,
 * info and warning lines also go to the Android system log, while debug lines go only to the
 * native side. init must run first: it points native logging at an app-specific external directory
 * and sets enabled from verboseLogs.
 */
package com.tencent.tcmediax.utils;

import androidx.annotation.Keep;
import android.content.Context;

import java.io.File;

public class Log {
    static {
        System.loadLibrary("tcmediax");
    }

    public static boolean enabled = false;

    public static String getStackTrace(Throwable throwable) {
       return android.util.Log.getStackTraceString(throwable);
    }

    @Keep
    public static void d(String tag, String log) {
        // Every level method returns here until init has run with verboseLogs true.
        if(!enabled) {
            return;
        }

        // The level letter is joined to the tag because the native call takes one string; for
        // example, tag Player becomes D/Player.
        _logNative("D/"+tag, log);
    }

    @Keep
    public static void e(String tag, String log) {
        if(!enabled) {
            return;
        }

        android.util.Log.e(tag, log);
        _logNative("E/"+tag, log);
    }

    @Keep
    public static void i(String tag, String log) {
        if(!enabled) {
            return;
        }

        android.util.Log.i(tag, log);
        _logNative("I/"+tag, log);
    }

    @Keep
    public static void w(String tag, String log) {
        if(!enabled) {
            return;
        }

        android.util.Log.w(tag, log);
        _logNative("W/"+tag, log);
    }

    private static native void _initModule(boolean debug);
    private static native void _deinitModule();
    private static native void _setLogPath(String logPath);
    private static native void _logNative(String tagAndLevel, String log);

    public static void init(Context context, boolean verboseLogs) {
        File logDir = context.getExternalFilesDir("TCMediaXLog");
        // If the external files directory is unavailable, nothing is initialised and enabled stays
        // false, so all logging stays silent.
        if(logDir != null) {
            _setLogPath(logDir.getAbsolutePath());
            _initModule(verboseLogs);
            enabled = verboseLogs;
        }
    }

    public static void deinit() {
        _deinitModule();
    }
}
