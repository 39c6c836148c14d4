/*
 * Configures and runs crash reporting. Builder setters write on/off switches into
 * CrashReportConfig, and the callback and timestamp into the shared CrashReportInfo. build returns
 * that instance for reportCrash to use. reportCrash starts the crash and ANR reporters when their
 * switches are on. It then passes any crash JSON left in CrashPref from an earlier run to the
 * callback on a background pool.
 */
package com.lanlatix.frame.crash.report;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher;
import com.lanlatix.frame.data.json.GsonExtKt;
import com.lanlatix.frame.util.AppUtil;

import java.util.Map;

public final class CrashReporter2 {

    public static Builder createBuilder(Application app) {
        return new Builder(app);
    }

    public static void reportExistCrash(final CrashReportInfo.ReportCallback callback) {
        final String crashReportJson = CrashPref.INSTANCE.getCrashReportJson();
        if (TextUtils.isEmpty(crashReportJson)) {
            // 没崩溃
            return;
        }
        Dispatcher.INSTANCE.getWenextThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map map = GsonExtKt.getGson().fromJson(crashReportJson, Map.class);
                    // Sets crash_report_first to "false" so the receiver can tell this report was
                    // read back from storage.
                    map.put("crash_report_first", "false");
                    if (callback != null) {
                        callback.onReportWithContent(map, crashReportJson);
                    }
                } catch (Exception e) {
                    Log.e("CrashReporter", "reportExistCrash, e:" + e);
                } finally {
                    // Clearing the JSON in finally hands a stored crash over at most once, even
                    // when parsing fails, the callback throws or no callback is set.
                    CrashPref.INSTANCE.setCrashReportJson("");
                }
            }
        });
    }

    /**
     * 上报crash
     */
    public static void reportCrash(@NonNull CrashReportInfo info) {
        // The switches are read only when this runs, so Builder setters must be called first.
        if (CrashReportConfig.reportEnabled) {
            CrashReporter.init(AppUtil.INSTANCE.getApplication(), info.getCallback());
        }
        if (CrashReportConfig.anrEnabled) {
            AnrExitInfoHelper.reportAnrExitInfo(AppUtil.INSTANCE.getApplication(), info.getCallback());
        }
        CrashReporter2.reportExistCrash(info.getCallback());
    }

    public static class Builder {
        /**
         * Every Builder shares the one CrashReportInfo instance, so a second Builder overwrites
         * the same callback and timestamp.
         */
        public final CrashReportInfo info = CrashReportInfo.getInstance();

        public Builder(Application app) {}

        public final Builder setNativeCrashEnabled(boolean enabled) {
            CrashReportConfig.nativeCrashEnabled = enabled;
            return this;
        }

        public final Builder setAnrEnabled(boolean enabled) {
            CrashReportConfig.anrEnabled = enabled;
            return this;
        }

        public final Builder setCallback(CrashReportInfo.ReportCallback callback) {
            info.setCallback(callback);
            return this;
        }

        public final Builder setReportEnabled(boolean enabled) {
            CrashReportConfig.reportEnabled = enabled;
            return this;
        }

        public final Builder setTimestamp(long timestamp) {
            info.setTimestamp(timestamp);
            return this;
        }

        public final CrashReportInfo build() {
            return info;
        }
    }
}
