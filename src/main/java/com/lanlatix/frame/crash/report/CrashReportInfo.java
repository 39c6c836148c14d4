/*
 * Holds crash report settings in one process-wide instance: a callback that receives report
 * metadata, an extras map and a timestamp. CrashReporter2's Builder writes the callback and
 * timestamp into this instance. CrashReporter2.reportCrash later reads the callback back to pass
 * to each reporter.
 */
package com.lanlatix.frame.crash.report;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashReportInfo {

    public ReportCallback callback;

    /**
     * LinkedHashMap keeps the extras in the order they were inserted.
     */
    public Map<String, Object> extras = new LinkedHashMap<>();

    /**
     * 单例模式
     */
    public static class InstanceHolder {
        public static CrashReportInfo instance = new CrashReportInfo();
    }

    public static CrashReportInfo getInstance() {
        return InstanceHolder.instance;
    }

    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public ReportCallback getCallback() {
        return callback;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public interface ReportCallback {
        void onReport(@NonNull Map<String, String> metaData);

        void onReportWithContent(@NonNull Map<String, String> metaData, @NonNull String content);
    }
}
