package com.lanlatix.frame.crash.report;

/**
 * Crash Report Config
 */
public final class CrashReportConfig {
    /**
     * Reporting and native capture default to on. frameLimit defaults to 0 and cachedNativeLibs to
     * null.
     */
    public static boolean reportEnabled = true;
    public static boolean nativeCrashEnabled = true;
    public static boolean debugMode;
    public static int frameLimit;
    public static String[] cachedNativeLibs;
    /** ANR capture through xCrash; off unless set. */
    public static boolean anrEnabled;
}
