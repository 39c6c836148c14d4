/*
 * Reports three kinds of failure as flat string maps: native crashes and, when enabled, ANRs
 * through xCrash callbacks, and Java crashes through a replacement default uncaught exception
 * handler. Native and ANR paths parse the xCrash log, keep only fields named in reportKeys, delete
 * the log and add thread stacks. The Java path builds its map from the Throwable. Every path ends
 * in dispatchReport, which enriches the map on CrashReportExecutor while the caller waits up to
 * three seconds, then persists it as JSON, calls the callback and logs a summary. The two static
 * builders are shared scratch space, so only the class-synchronized formatters touch them.
 */
package com.lanlatix.frame.crash.report;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.frame.base.AppBase;
import com.lanlatix.frame.base.Logs;
import com.lanlatix.frame.data.json.GsonExtKt;
import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.frame.util.AppVersionHelper;
import com.lanlatix.frame.util.LogcatReader;
import com.lanlatix.frame.util.ProcessNameUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import xcrash.XCrash;
import xcrash.TombstoneParser;

/**
 * Holds only static members; callers use init once, and every other entry point is reached from
 * the handlers it installs.
 */
public final class CrashReporter {

    // Work buffers for stack formatting
    @NonNull
    public static final transient StringBuilder stackBuilder = new StringBuilder(1024);

    /**
     * Scratch buffer for buildMethodTag; reset on each call and read only while holding the class
     * lock.
     */
    @NonNull
    public static final transient StringBuilder tagBuilder = new StringBuilder(128);

    // Keys for extracting fields from native crash report
    @NonNull
    public static final String[] reportKeys = new String[]{
            "Abort message", // abort message
            "pname", // process name
            "tname", // thread name
            "signal", // signal number
            "code", // signal code
            "Crash type", // crash type
            "java stacktrace", // java stacktrace
            "backtrace", // backtrace
            "tid", // thread id
            "Rooted", // rooted
            "stack", // stack
            "build id", // build id
            "other threads", // other threads
            "open files", // open files
            "memory map", //memory map
            "registers", // register
            "fault addr",
            "ABI",
    };

    /**
     * Set from SystemClock.elapsedRealtime(), so initEndMillis minus initStartMillis is the xCrash
     * init time in milliseconds, unaffected by wall-clock changes.
     */
    public static long initStartMillis;
    public static long initEndMillis;

    public static void markInitStart() {
        initStartMillis = SystemClock.elapsedRealtime();
    }

    public static void markInitEnd() {
        initEndMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Install xCrash and a default uncaught exception handler that reports Java crashes.
     */
    public static void init(@NonNull final Application app,
                            final CrashReportInfo.ReportCallback callback) {
        // Adapts xCrash's (logPath, emergency) callback shape to the report methods, capturing the
        // caller's callback so every report reaches it.
        xcrash.ICrashCallback nativeCallback = (logPath, emergency) -> reportNativeLog(callback, logPath, emergency);
        xcrash.ICrashCallback anrCallback = (logPath, emergency) -> handleAnrLog(callback, logPath, emergency);

        // Log init start
        getLogger().d("XCrashInit", "xCrash SDK init: start");
        // Marked before the settings are built, so the measured span covers both building them and
        // XCrash.init.
        markInitStart();

        // Build settings
        XCrash.InitParameters settings = new XCrash.InitParameters()
                .disableJavaCrashHandler()
                .setNativeRethrow(true)
                .setNativeDumpAllThreads(CrashReportConfig.debugMode)
                .setNativeDumpAllThreadsCountMax(CrashReportConfig.frameLimit)
                .setNativeDumpAllThreadsWhiteList(CrashReportConfig.cachedNativeLibs)
                .setNativeCallback(nativeCallback)
                .setNativeLogCountMax(3)
                .setPlaceholderSizeKb(512);
        // Java crashes are left out of xCrash (disableJavaCrashHandler above) because the handler
        // installed below reports them; ANR capture depends on CrashReportConfig.anrEnabled.
        if (CrashReportConfig.anrEnabled) {
            settings.enableAnrCrashHandler().setAnrRethrow(true).setAnrCallback(anrCallback);
        } else {
            settings.disableAnrCrashHandler();
        }

        // Init
        XCrash.init(app, settings);

        // Log init end
        markInitEnd();
        getLogger().d("XCrashInit", "xCrash SDK init: end");

        // Read before replacement so the new handler can chain to it; it is null when no default
        // handler was set.
        final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
                try {
                    reportJavaCrash(thread, throwable, callback);
                } catch (Exception e) {
                    // A failure while reporting is only logged, so it cannot replace the original
                    // throwable.
                    getReportLogger().error("XCrashInit", e.getMessage(),null);
                } finally {
                    // Runs in finally so the previous handler still sees the crash even when
                    // reporting throws; with no previous handler, nothing further happens here.
                    if (defaultExceptionHandler != null) {
                        defaultExceptionHandler.uncaughtException(thread, throwable);
                    }
                }
            }
        });
    }

    // Append formatted line into logger builder
    public static void appendLine(@NonNull StringBuilder out, @NonNull String label, @NonNull String value) {
        // Empty or null values are skipped so absent fields add no line; the label is left-aligned
        // in 12 columns, e.g. "type", "java" gives "type        : java" plus a newline.
        if (!TextUtils.isEmpty(value)) {
            out.append(String.format(Locale.US, "%-12s: %s\n", label, value));
        }
    }

    /**
     * Builds one multi-line block and logs it at error level under CRASH_LOG; missing keys read as
     * "" through getMapValue, so their lines drop out.
     */
    public static void logCrashSummary(@NonNull Map<String, String> rpt) {
        StringBuilder sb = new StringBuilder("\n========== CRASH ==========\n");
        String type = getMapValue("crash_type", rpt);
        // Only "native" takes the signal branch; Java and ANR reports both take the exception
        // branch, and ANR maps set neither of its keys.
        boolean isNative = Objects.equals(type, "native");
        appendLine(sb, "type", type);
        if (isNative) {
            appendLine(sb, "signal", getMapValue("signal", rpt));
            appendLine(sb, "code", getMapValue("code", rpt));
            appendLine(sb, "abort", getMapValue("Abort message", rpt));
            appendLine(sb, "crashlib", getMapValue("crash_lib", rpt));
            appendLine(sb, "crashlib1", getMapValue("crash_lib1", rpt));
        } else {
            appendLine(sb, "exception", getMapValue("crash_exception_name", rpt));
            appendLine(sb, "message", getMapValue("crash_message", rpt));
        }
        String threadName = getMapValue("crash_thread_name", rpt);
        String threadState = getMapValue("crash_thread_state", rpt);
        // crash_thread_state is set only by buildJavaReport, so native and ANR summaries show just
        // the thread name.
        appendLine(sb, "thread", !TextUtils.isEmpty(threadState)
                ? threadName + " [" + threadState + "]" : threadName);
        appendLine(sb, "activity", getMapValue("cur_activity", rpt));
        // This line always prints, because the literal text makes the value non-empty; with no
        // memory data it reads "total=MB native=MB heap=MB".
        appendLine(sb, "memory", "total=" + getMapValue("total_pss", rpt)
                + "MB native=" + getMapValue("native_pss", rpt)
                + "MB heap=" + getMapValue("heap_size", rpt) + "MB");
        appendLine(sb, "thread_count", getMapValue("thread_count", rpt));
        appendLine(sb, "abi", getMapValue("ABI", rpt));
        // The stack section is appended even when the stack is empty.
        sb.append("--- thread stack ---\n").append(getMapValue("crash_thread_stack", rpt)).append('\n');
        if (isNative) {
            String backtrace = getMapValue("backtrace", rpt);
            if (!TextUtils.isEmpty(backtrace)) {
                sb.append("--- backtrace ---\n").append(backtrace).append('\n');
            }
        }
        sb.append("============================");
        getLogger().error("CRASH_LOG", sb.toString(), null);
    }

    /**
     * Logs both paths, writing "(null)" for a missing one, then hands off to reportAnr, which
     * catches its own failures.
     */
    public static void handleAnrLog(
            @Nullable CrashReportInfo.ReportCallback callback,
            @Nullable String logPath,
            @Nullable String emergencyLogPath
    ) throws Exception {
        StringBuilder message = new StringBuilder();
        message.append("ANR log path: ").append(
                logPath != null ? logPath : "(null)"
                ).append(", emergency: ").append(
                        emergencyLogPath != null ? emergencyLogPath : "(null)"
        );
        getLogger().d("XCrashInit", message.toString());
        CrashReporter.reportAnr(logPath, emergencyLogPath, callback);
    }

    /**
     * Same as handleAnrLog, but for native crash logs, handing off to reportNativeCrash.
     */
    public static void reportNativeLog(
            @Nullable CrashReportInfo.ReportCallback callback,
            @Nullable String logPath,
            @Nullable String emergencyLogPath
    ) throws Exception {
        StringBuilder message = new StringBuilder();
        message.append("log path: ").append(
                logPath != null ? logPath : "(null)"
        ).append(", emergency: ").append(
                emergencyLogPath != null ? emergencyLogPath : "(null)"
        );
        getLogger().d("XCrashInit", message.toString());
        CrashReporter.reportNativeCrash(logPath, emergencyLogPath, callback);
    }

    /**
     * Exact, case-sensitive linear search; a null or empty s, or a null array, gives false.
     */
    public static boolean containsString(String s, String[] array) {
        boolean ret = false;
        if (!TextUtils.isEmpty(s) && array != null) {
            for (String str : array) {
                if (s.equals(str)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns "" for a null or empty map or a missing key, so callers can pass the result straight
     * to TextUtils.isEmpty or string concatenation.
     */
    public static String getMapValue(String key, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return "";
    }

    /**
     * 上报Java异常
     * @param thread 异常所在线程
     * @param throwable 异常
     * @param callback 回调
     */
    public static void reportJavaCrash(
            @Nullable Thread thread,
            @Nullable final Throwable throwable,
            @Nullable final CrashReportInfo.ReportCallback callback
    ) {
        // Java crashes need no log parsing, so the report is built directly from the throwable.
        buildJavaReport(thread, throwable, callback);
    }

    /**
     * 上报ANR
     * @param anrLogPath ANR日志路径
     * @param callback 回调
     */
    public static void reportAnr(
            @Nullable String anrLogPath,
            @Nullable String emergencyLogPath,
            @Nullable CrashReportInfo.ReportCallback callback
    ) {
        // Everything is inside a Throwable catch, so a failure here is logged and never propagates
        // back into xCrash's ANR callback.
        try {
            final Map<String, String> report = new ConcurrentHashMap<>();
            // Extract needed fields
            try {
                // Only IOException is caught here; the report then continues without tombstone
                // fields. Other exceptions skip to the outer catch, and nothing is dispatched.
                Map<String, String> map = TombstoneParser.parse(anrLogPath, emergencyLogPath);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (containsString(entry.getKey(), reportKeys)) {
                        report.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (IOException e) {
                getLogger().error("XCrashInit", e.getMessage(),e);
            }

            // Delete normal log
            xcrash.TombstoneManager.deleteTombstone(anrLogPath);

            // Append crash type
            report.put("crash_type", "anr");

            // collectDeviceInfo sets this key again later, so the value is the same either way.
            report.put("crash_report_first", "true");

            // Capture main thread info
            Thread mainThread = Looper.getMainLooper().getThread();

            // For an ANR the main thread is treated as the crashing thread, so the same live stack
            // fills both the main_thread and crash_thread keys. It is sampled now, from the
            // callback thread, not read from the log.
            report.put("main_thread_stack", formatStackTrace(mainThread.getStackTrace()));
            report.put("main_thread_tag", buildMethodTag(mainThread.getStackTrace()));
            report.put("crash_thread_name", mainThread.getName());
            report.put("crash_thread_stack", formatStackTrace(mainThread.getStackTrace()));
            report.put("crash_thread_tag", buildMethodTag(mainThread.getStackTrace()));

            // Report dispatching
            dispatchReport(report, callback);

            // Reached only after dispatchReport returns, which includes its wait of up to three
            // seconds and its 500 ms sleep.
            getLogger().d("XCrashInit", "on anr callback finished");
        } catch (Throwable e) {
            getLogger().error("XCrashInit",e.getMessage(),null);
        }
    }

    /**
     * Each entry in /proc/self/fd is one open descriptor; fd_count is -1 when the directory cannot
     * be listed.
     */
    public static void putFdCount(final Map<String, String> out) {
        String[] fds = new File("/proc/self/fd").list();
        int count = (fds == null) ? -1 : fds.length;
        out.put("fd_count", String.valueOf(count));
    }

    /**
     * Each directory under /proc/self/task is one thread, named by its tid; if listing fails,
     * neither thread_count nor thread_list is written.
     */
    public static void putThreadInfo(final Map<String, String> out) {
        final File dir = new File("/proc/self/task");
        final File[] taskDirs = dir.listFiles();
        if (taskDirs  == null) {
            return;
        }
        out.put("thread_count", String.valueOf(taskDirs.length));
        final StringBuilder names = new StringBuilder();
        for (File f : taskDirs) {
            String tid = f.getName();
            String tname = readThreadName(tid);
            // Each entry has the form tid-name followed by a double quote and a newline, e.g. tid
            // 1234 named main gives 1234-main" and a line break.
            names.append(tid).append("-").append(tname).append("\"\n");
        }
        out.put("thread_list", names.toString());
    }

    /**
     * Reads the first line of the thread's comm file; a missing file, read error or empty file
     * gives "unknown".
     */
    public static String readThreadName(final String tid) {
        final String commPath = "/proc/self/task/" + tid + "/comm";
        try (final BufferedReader br = new BufferedReader(new FileReader(commPath))) {
            final String name = br.readLine();
            return (name != null) ? name.trim() : "unknown";
        } catch (IOException ignore) {
            return "unknown";
        }
    }

    /**
     * Called on the executor thread from fillCrashInfo, so values such as crash_time and the
     * memory figures describe the moment of reporting, not the moment of the crash.
     */
    public static void collectDeviceInfo(Map<String, String> out) {
        out.put("crash_report_first", "true");
        long bootOffset = SystemClock.elapsedRealtime() - CrashReportInfo.getInstance().getTimestamp();
        out.put("boot_offset", String.valueOf(bootOffset));
        out.put("cur_activity", AppUtil.INSTANCE.getCurrentClassName());
        out.put("process", ProcessNameUtil.INSTANCE.getProcessName());
        out.put("ABI", getSupportedAbis());

        final long nowMs = System.currentTimeMillis();
        out.put("crash_time", String.valueOf(nowMs));
        // logcat is stored only when non-empty, so consumers must treat the key as optional.
        String logcat = LogcatReader.INSTANCE.readLogcat();
        if (!TextUtils.isEmpty(logcat)) {
            out.put("logcat", logcat);
        }

        final ActivityManager activityManager =
                (ActivityManager) AppUtil.INSTANCE.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Only the first returned task's activity count is recorded; no tasks means no
            // activity_count key.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);
            if (tasks != null && tasks.size() > 0) {
                out.put("activity_count", String.valueOf(tasks.get(0).numActivities));
            }

            int[] myPid = new int[] { android.os.Process.myPid() };
            // Queried for this process's pid alone. total_pss is kept from the first entry, while
            // the other PSS keys are overwritten by each entry, so the last one wins.
            Debug.MemoryInfo[] dmi = activityManager.getProcessMemoryInfo(myPid);
            if (dmi != null) {
                for (Debug.MemoryInfo mi : dmi) {
                    if (!out.containsKey("total_pss")) {
                        out.put("total_pss", formatKb(mi.getTotalPss()));
                    }
                    out.put("dalvik_pss", formatKb(mi.dalvikPss));
                    out.put("native_pss", formatKb(mi.nativePss));
                    out.put("other_pss", formatKb(mi.otherPss));
                    // From API 23 the graphics total is read as a memory stat string and parsed as
                    // a long in KB; older releases use the reflective path below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        final long summaryGraphics = Long.parseLong(mi.getMemoryStat("summary.graphics"));
                        out.put("graphics_pss", formatKb(summaryGraphics));
                    } else {
                        // Reflective lookup of per-category private clean and dirty sizes; any
                        // failure is logged and leaves all graphics keys unset.
                        try {
                            Class<?> debugMemoryInfoClass = Class.forName("android.os.Debug$MemoryInfo");
                            Method getOtherPrivateClean = debugMemoryInfoClass.getDeclaredMethod("getOtherPrivateClean", int.class);
                            Method getOtherPrivateDirty = debugMemoryInfoClass.getDeclaredMethod("getOtherPrivateDirty", int.class);
                            getOtherPrivateClean.setAccessible(true);
                            getOtherPrivateDirty.setAccessible(true);
                            final int devPss = sumReflectedPss(mi, getOtherPrivateClean, getOtherPrivateDirty, 4);
                            final int gfxPss = sumReflectedPss(mi, getOtherPrivateClean, getOtherPrivateDirty, 14);
                            final int glPss = sumReflectedPss(mi, getOtherPrivateClean, getOtherPrivateDirty, 15);
                            // graphics_pss is the sum of the three category sums, each of which is
                            // clean plus dirty for one index.
                            out.put("graphics_pss",formatKb(devPss + gfxPss + glPss));
                            out.put("gl_dev_pss", formatKb(devPss));
                            out.put("gfx_pss", formatKb(gfxPss));
                            out.put("gl_pss", formatKb(glPss));
                        } catch (Exception e) {
                            getLogger().error("XCrashInit", "reflect graphics pss error e :" + e.getLocalizedMessage(), null);
                        }
                    }

                }
            }

            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // totalMem and availMem are in bytes, so dividing by 1024 gives KB, which formatKb
            // turns into MB; e.g. 4294967296 bytes gives 4194304 KB and then "4096.00".
            final long totalMb = memInfo.totalMem / 1024;
            final long freeMb = memInfo.availMem / 1024;
            out.put("total_mem", formatKb(totalMb));
            out.put("avail_mem", formatKb(freeMb));
            // Stored as "true" or "false".
            out.put("low_mem", String.valueOf(memInfo.lowMemory));
        }

        // Runtime figures are in bytes; after the /1024 the variables hold KB, and formatKb turns
        // them into MB strings.
        final long heapMb = Runtime.getRuntime().totalMemory() / 1024;
        out.put("heap_size", formatKb(heapMb));

        final long heapFreeMb = Runtime.getRuntime().freeMemory() / 1024;
        out.put("free_size", formatKb(heapFreeMb));

        final long heapMaxMb = Runtime.getRuntime().maxMemory() / 1024;
        out.put("max_mem", formatKb(heapMaxMb));

        // Native heap figures follow the same bytes, KB, MB conversion.
        final long nativeHeapSize = Debug.getNativeHeapSize() / 1024;
        out.put("native_heap_size", formatKb(nativeHeapSize));

        final long nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / 1024;
        out.put("native_heap_free", formatKb(nativeHeapFreeSize));

        // Thread and descriptor counts are taken last, after the other collectors have run.
        putThreadInfo(out);
        putFdCount(out);
    }

    /**
     * Calls both methods with the same index, unboxes each result to int and adds them; reflection
     * exceptions propagate to the caller's catch.
     */
    public static int sumReflectedPss(Debug.MemoryInfo memoryInfo,
                                       Method m1, Method m2,
                                       int offset) throws Exception {
        int a = (int) m1.invoke(memoryInfo, offset);
        int b = (int) m2.invoke(memoryInfo, offset);
        return a + b;
    }

    /**
     * Runs inside dispatchReport's background task; the map is filled in place, so keys appear
     * while the waiting thread may already be reading.
     */
    public static void fillCrashInfo(@NonNull Map<String, String> out) {
        collectDeviceInfo(out);
    }

    /**
     * Resolves a name from a native report to a live Thread, returning null for an empty name or
     * when no thread matches.
     */
    public static Thread findThreadByName(final String threadName) {
        if (TextUtils.isEmpty(threadName)) {
            return null;
        }
        // A name equal to the package name is taken to mean the main thread.
        if (threadName.equals(AppVersionHelper.INSTANCE.getPackageName())) {
            return Looper.getMainLooper().getThread();
        } else {
            ThreadGroup currentGroup =
                    Thread.currentThread().getThreadGroup();
            if (currentGroup == null) return null;
            int noThreads = currentGroup.activeCount();
            // The array gets half again the estimated count as headroom, because activeCount is
            // only an estimate; e.g. 10 active gives 15 slots.
            Thread[] lstThreads = new Thread[noThreads + noThreads / 2];
            ThreadGroup parent = currentGroup.getParent();
            // Climbs to the root group so enumeration covers every group; the array is resized at
            // each level, so only the root's estimate counts.
            while (parent != null) {
                currentGroup = parent;
                noThreads = parent.activeCount();
                lstThreads = new Thread[noThreads + noThreads / 2];
                parent = currentGroup.getParent();
            }

            // Enumerate it again, both groups and threads
            noThreads = currentGroup.enumerate(lstThreads, true);
            // enumerate returns how many threads were copied, and any beyond the array length are
            // silently dropped. The first name that starts with threadName wins, so a shortened
            // name still matches.
            for (int i = 0; i < noThreads; i++) {
                Thread thread = lstThreads[i];
                String candidateName = thread != null ? thread.getName() : null;
                if (candidateName != null && candidateName.startsWith(threadName)) {
                    return thread;
                }
            }
        }
        return null;
    }

    /**
     * 上报Native异常
     * @param nativeLogPath 日志路径
     * @param callback 回调
     */
    public static void reportNativeCrash(
            @Nullable String nativeLogPath,
            @Nullable String emergencyLogPath,
            @Nullable CrashReportInfo.ReportCallback callback) {
        try {
            final Map<String, String> report = new ConcurrentHashMap<>();
            // Extract fields
            try {
                // As with ANRs, an IOException only drops the parsed fields; the report continues
                // with derived values built from empty strings.
                Map<String, String> map = TombstoneParser.parse(nativeLogPath, emergencyLogPath);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (containsString(entry.getKey(), reportKeys)) {
                        report.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (IOException e) {
                getLogger().error("XCrashInit", e.getMessage(),e);
            }
            // Remove temp
            xcrash.TombstoneManager.deleteTombstone(nativeLogPath);

            // Derive crash library and tags from the backtrace
            String crashStack = getMapValue("backtrace", report);
            // Library names and tags are derived from the backtrace through CrashStackParser; with
            // no backtrace they get whatever that parser returns for "".
            String nativeTag = CrashStackParser.summarizeNativeStack(crashStack);
            String crashLib = CrashStackParser.findCrashingLibrary(crashStack, true);
            String crashLib1 = CrashStackParser.findCrashingLibrary(crashStack, false);
            report.put("crash_lib", crashLib);
            report.put("crash_lib1", crashLib1);
            report.put("native_tag", nativeTag);

            // The trimmed name is used both for normalization and for the live-thread lookup
            // below.
            String threadName = getMapValue("tname", report).trim();
            String formatThreadName = CrashStackParser.normalizeThreadName(threadName);
            report.put("format_thread_name", formatThreadName);

            String javaStack = getMapValue("java stacktrace", report);
            String javaTag = CrashStackParser.summarizeJavaStack(javaStack);
            report.put("java_tag", javaTag);

            report.put("crash_type", "native");
            // An empty thread name is stored as "unknown", while findThreadByName below still
            // receives the empty name and returns null.
            report.put(
                    "crash_thread_name",
                    TextUtils.isEmpty(threadName) ? "unknown" : threadName
            );
            report.put("crash_report_first", "true");

            // Main-thread stack sampled now, at report time, as extra context next to the crashing
            // thread's data.
            final Thread mainThread = Looper.getMainLooper().getThread();
            report.put("main_thread_stack",
                    formatStackTrace(mainThread.getStackTrace())
            );
            report.put("main_thread_tag",
                    buildMethodTag(mainThread.getStackTrace())
            );

            // A Java stack from the log is preferred. Otherwise the named thread is looked up live
            // and its current stack is used, which may no longer be where it crashed. An unknown
            // thread gives empty strings.
            if (!TextUtils.isEmpty(javaStack)) {
                report.put("crash_thread_stack", javaStack);
                report.put("crash_thread_tag", javaTag);
            } else {
                final Thread crashThread = findThreadByName(threadName);
                report.put("crash_thread_stack",
                        crashThread != null ? formatStackTrace(crashThread.getStackTrace()) : ""
                );
                report.put("crash_thread_tag",
                        crashThread != null ? buildMethodTag(crashThread.getStackTrace()) : ""
                );
            }

            dispatchReport(report, callback);

            getLogger().d("XCrashInit", "onCrash callback finished");
        } catch (Throwable e) {
            getLogger().error("XCrashInit",e.getMessage(),null);
        }
    }

    /**
     * Both logger getters resolve to the same AppBase logger.
     */
    public static Logs.Logger getLogger() {
        return AppBase.INSTANCE.getLogger();
    }

    public static Logs.Logger getReportLogger() {
        return getLogger();
    }

    /**
     * Builds a Java crash map on the crashing thread itself, then blocks in dispatchReport before
     * the previous handler runs.
     */
    public static void buildJavaReport(
            Thread thread, Throwable error,
            @Nullable CrashReportInfo.ReportCallback callback
            ) {
        final Map<String, String> report = new ConcurrentHashMap<>();
        report.put("crash_type", "java");
        report.put("crash_report_first", "true");
        report.put("crash_thread_name", thread.getName());
        // The state is read while the handler is running on that thread.
        report.put("crash_thread_state", thread.getState().name());
        if (error != null) {
            report.put("crash_exception_name", error.getClass().getName());
            // Follows getCause to the deepest cause, since the underlying message and frames
            // usually sit there.
            Throwable rootThrowable = error;
            while (rootThrowable.getCause() != null) {
                rootThrowable = rootThrowable.getCause();
            }
            // The root cause's message wins, then the top-level message, then ""; e.g. a
            // RuntimeException "wrap" caused by an IOException "disk" gives "disk".
            if (!TextUtils.isEmpty(rootThrowable.getMessage())) {
                report.put("crash_message", rootThrowable.getMessage());
            } else {
                final String message = TextUtils.isEmpty(error.getMessage()) ?
                        "" : error.getMessage();
                report.put("crash_message", message);
            }
            // Log.getStackTraceString includes the whole cause chain, unlike the tag below.
            report.put("crash_thread_stack", Log.getStackTraceString(error));
            // The tag comes from the root cause's frames, falling back to the top-level throwable
            // when the root cause has no frames. With a null error, only the type and thread keys
            // are sent.
            String tag = buildMethodTag(rootThrowable.getStackTrace());
            if (TextUtils.isEmpty(tag)) {
                report.put("crash_thread_tag", buildMethodTag(error.getStackTrace()));
            } else {
                report.put("crash_thread_tag", tag);
            }
        }
        dispatchReport(report, callback);
    }

    /**
     * Divides KB by 1024 as a float and keeps two decimals under Locale.US so the decimal
     * separator is always a dot; e.g. 1536 gives "1.50".
     */
    public static String formatKb(long kb) {
        return String.format(Locale.US, "%.2f", (float) kb / 1024);
    }

    /**
     * Synchronized because stackBuilder is shared; toString copies the contents, so the result
     * stays valid after the builder is reused. Each frame is rendered like a Throwable trace line
     * ending in CRLF, with negative line numbers left out; a null trace gives "".
     */
    public static synchronized String formatStackTrace(StackTraceElement[] trace) {
        stackBuilder.setLength(0);
        if (trace != null) {
            for (StackTraceElement element : trace) {
                stackBuilder.append(element.getClassName()).append('.').append(element.getMethodName());
                if (element.isNativeMethod()) {
                    stackBuilder.append("(Native Method)");
                } else {
                    final String fileName = element.getFileName();
                    if (fileName == null) {
                        stackBuilder.append("(Unknown Source)");
                    } else {
                        final int lineNumber = element.getLineNumber();
                        stackBuilder.append('(').append(fileName);
                        if (lineNumber >= 0) {
                            stackBuilder.append(':').append(lineNumber);
                        }
                        stackBuilder.append(')');
                    }
                }
                stackBuilder.append("\r\n");
            }
        }
        return stackBuilder.toString();
    }

    /**
     * Build a compact method tag from top of stack.
     */
    public static synchronized String buildMethodTag(StackTraceElement[] trace) {
        if (trace == null || trace.length == 0 || trace[0] == null) {
            return "";
        }
        tagBuilder.setLength(0);
        int depth = 4; // Use only the top few frames for a compact tag
        for (int i = 0; i < depth && i < trace.length; i++) {
            StackTraceElement element = trace[i];
            tagBuilder.append(element.getMethodName()).append('$');
        }
        return tagBuilder.toString();
    }

    /**
     * Dispatch report to callbacks.
     */
    public static void dispatchReport(@NonNull final Map<String, String> report,
                                       @Nullable final CrashReportInfo.ReportCallback callback) {
        // Everything below the executor hand-off is shielded, so a failure there still lets
        // persistence and logging run.
        try {
            // Collect the crash info in background
            // 上报时限制最长3s，避免主线程上报阻塞导致卡死
            final CountDownLatch latch = new CountDownLatch(1);
            // The task fills device info, then calls onReport, then counts down. If it throws
            // first, the count never drops and the wait below runs its full three seconds.
            CrashReportExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fillCrashInfo(report);
                    if (callback != null) {
                        callback.onReport(report);
                    }
                    latch.countDown();
                }
            });

            try {
                // The timeout result is ignored, so after three seconds the report goes ahead with
                // whatever keys exist; the executor may still be writing to the ConcurrentHashMap
                // while it is serialized.
                latch.await(3000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                getLogger().error("XCrashInit", "report crash log e : " + e.getLocalizedMessage(), null);
            }
        } catch (Throwable e) {
            // Recorded in the report itself, e.g. if the executor rejects the task, so the
            // persisted JSON shows why enrichment is missing.
            report.put("report_error_msg2", e.getMessage());
            report.put("report_error_stack2", formatStackTrace(e.getStackTrace()));
        }

        try {
            // Persist the report, notify the callback and log a summary
            getLogger().i("XCrashInit", "report statistics event starting");
            // The timestamp is written for every crash type, not only ANRs, just before the JSON
            // is stored.
            CrashPref.INSTANCE.setLastAnrTimestamp(System.currentTimeMillis());
            CrashPref.INSTANCE.setCrashReportJson(GsonExtKt.getGson().toJson(report));
            if (callback != null) {
                // The second callback gets an empty content string.
                callback.onReportWithContent(report, "");
            }
            logCrashSummary(report);
            // Blocks the reporting thread another 500 ms before returning, which for Java crashes
            // delays the chained default handler.
            Thread.sleep(500);
        } catch (Throwable e) {
            getLogger().error("XCrashInit", "report error " + e, null);
        }
    }

    /**
     * Runs dispatchReport's callback and persistence steps without enrichment, waiting, summary or
     * sleep, and calls the callback before storing the JSON.
     */
    public static void reportStatistics(
            @NonNull final Map<String, String> report,
            @Nullable final CrashReportInfo.ReportCallback callback
    ) {
        String content = "";

        try {
            getLogger().i(
                    "XCrashInit", "report statistics event starting"
            );
            if (callback != null) {
                callback.onReportWithContent(report, content);
            }

            CrashPref.INSTANCE.setCrashReportJson(GsonExtKt.getGson().toJson(report));
        } catch (Throwable e) {
            getLogger().error(
                    "XCrashInit", "report error " + e, null
            );
        }
    }

    /**
     * Arrays.toString gives a bracketed, comma-separated list such as "[arm64-v8a, armeabi-v7a]",
     * in the device's preference order.
     */
    public static String getSupportedAbis() {
        return Arrays.toString(Build.SUPPORTED_ABIS);
    }
}
