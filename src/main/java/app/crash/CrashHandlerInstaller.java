/*
 * Adds a handler that saves crash reports to the shared CrashHandler, then makes that CrashHandler
 * the default handler for all threads.
 */
package app.crash;

import android.app.Application;

/**
 * 安装崩溃处理器
 */
public class CrashHandlerInstaller {

    public static void install(Application application) {
        // Fetching the singleton before setDefaultUncaughtExceptionHandler lets it capture the
        // previous default handler.
        CrashHandler crashHandler = CrashHandler.getInstance();
        //存本地
        crashHandler.addHandler(new CrashReportSaver(application));
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
