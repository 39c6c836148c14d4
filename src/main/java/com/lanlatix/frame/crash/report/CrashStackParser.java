/*
 * Turns raw Java and native stack trace text into short '$'-separated summaries and finds which
 * app-bundled .so library a native crash passes through. Java summaries keep the simple method
 * name of the first four lines, and native summaries keep up to ten frames, each reduced to
 * address, library and a digit-free function name. The summary builders clear and refill the
 * static stackBuilder, and formatNativeFrame does the same with resultBuilder, before returning a
 * String. nativeLibNames is filled on first native use from the app's native library directory.
 */
package com.lanlatix.frame.crash.report;

import android.text.TextUtils;

import com.lanlatix.frame.util.AppUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Simple parser for various stack traces
 */
public final class CrashStackParser {

    /**
     * File names listed from nativeLibraryDir; null until first loaded, and still null if the
     * listing fails.
     */
    public static String[] nativeLibNames;

    public static transient StringBuilder stackBuilder = new StringBuilder(512);
    public static transient StringBuilder resultBuilder = new StringBuilder(64);

    public static String summarizeJavaStack(final String stack) {
        return buildJavaSummary(stack, 4);
    }

    public static String summarizeNativeStack(final String stack) {
        return buildNativeSummary(stack, 10);
    }

    /**
     * 从堆栈中提取出 .so 库文件名
     */
    public static String extractSoName(final String stackLine) {
        if (TextUtils.isEmpty(stackLine)) {
            return "";
        }
        // Splitting a string of only spaces yields an empty array, which this guard catches.
        String[] stackItem = stackLine.split(" ");
        if (stackItem.length == 0) {
            return "";
        }
        for (String item : stackItem) {
            if (item.endsWith(".so")) {
                // Drops the directory path, e.g. "/data/app/x/lib/arm64/libfoo.so" gives
                // "libfoo.so"; with no '/', the whole token is kept.
                return item.substring(item.lastIndexOf("/") + 1);
            }
        }
        return "";
    }

    /**
     * 从堆栈帧中提取方法名
     */
    public static String simplifyFrame(final String frame) {
        if (TextUtils.isEmpty(frame)) {
            return "unknown";
        }
        final String[] classAndMethod = frame.split("\\(");
        if (classAndMethod.length == 0) {
            return "unknown";
        }
        final String simplified = classAndMethod[0];
        // "at com.a.B.run(B.java:10)" keeps "at com.a.B.run" and then "run"; with no '.', the
        // whole prefix, including "at ", is returned.
        return simplified.substring(simplified.lastIndexOf(".") + 1);
    }

    /**
     * 构造java堆栈摘要
     */
    public static String buildJavaSummary(final String stack, final int maxFrames) {
        try {
            // Stacks that only carry the no-managed-frames marker produce no summary.
            if (TextUtils.isEmpty(stack) || stack.contains("no managed stack frames")) {
                return "";
            }
            String[] javaStack = stack.split("\n");
            if (javaStack.length == 0) {
                return "";
            }
            stackBuilder.setLength(0);
            int index = 0;
            for (String s : javaStack) {
                if (index >= maxFrames) {
                    break;
                }
                // Every line counts toward maxFrames, including lines that are not "at" frames, so
                // three frames give e.g. "run$call$main$".
                index++;
                stackBuilder.append(simplifyFrame(s)).append("$");
            }
            return stackBuilder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 构造native堆栈摘要
     */
    public static String buildNativeSummary(final String stack, final int maxFrames) {
        try {
            if (TextUtils.isEmpty(stack)) {
                return "";
            }
            // A failed listing is swallowed so formatting still runs, with addresses then not
            // attached to library names.
            if (nativeLibNames == null) {
                try {
                    nativeLibNames = new File(AppUtil.INSTANCE.getApplication().getApplicationInfo().nativeLibraryDir).list();
                } catch (Exception e) {
                }
            }
            stackBuilder.setLength(0);
            String[] nativeStack = stack.split("\n");
            if (nativeStack.length <= 0) {
                return stackBuilder.toString();
            }
            int index = 0;
            for (String line : nativeStack) {
                if (index >= maxFrames) {
                    break;
                }
                index++;
                // Lines without recognised tokens add nothing but still use up one of the
                // maxFrames slots.
                stackBuilder.append(formatNativeFrame(line));
            }
        } catch (Exception e) {
            return "";
        }
        return stackBuilder.toString();
    }

    /**
     * 崩溃的库
     */
    public static String findCrashingLibrary(final String stack, final boolean fromTop) {
        try {
            if (TextUtils.isEmpty(stack)) {
                return "";
            }
            String[] stackItems = stack.split("\n");
            if (stackItems.length == 0) {
                return "";
            }
            // Unlike buildNativeSummary, a failure here reaches the outer catch and the result is
            // "".
            if (nativeLibNames == null) {
                nativeLibNames = new File(AppUtil.INSTANCE.getApplication().getApplicationInfo().nativeLibraryDir).list();
            }
            if (nativeLibNames == null || nativeLibNames.length == 0) {
                // An app with no bundled libraries gets "" rather than "system".
                return "";
            }
            // fromTop returns the first matching library reading down from the crash frame;
            // otherwise the match nearest the bottom of the stack wins.
            if (fromTop) {
                for (final String stackItem : stackItems) {
                    final String soName = extractSoName(stackItem);
                    // libc++_shared.so 不参与判断
                    if (!"libc++_shared.so".equals(soName) && CrashReporter.containsString(soName, nativeLibNames)) {
                        return soName;
                    }
                }
            } else {
                for (int index = stackItems.length - 1; index >= 0; index--) {
                    String stackItem = stackItems[index];
                    final String soName = extractSoName(stackItem);
                    // libc++_shared.so 不参与判断
                    if (!"libc++_shared.so".equals(soName) && CrashReporter.containsString(soName, nativeLibNames)) {
                        return soName;
                    }
                }
            }
            // Frames were present but none named an app library, so the crash is attributed to the
            // system.
            return "system";
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatNativeFrame(final String nativeSource) {
        if (TextUtils.isEmpty(nativeSource)) {
            return "";
        }
        final String[] frameItem = nativeSource.split(" ");
        if (frameItem.length == 0) {
            return "";
        }
        String addr = "";
        resultBuilder.setLength(0);
        for (final String item : frameItem) {
            // 类似9f3a69bc这样的十六进制地址
            if (item.matches("^[A-Fa-f0-9]+$")) {
                addr = item;
                continue;
            }
            // 以.so或.oat结尾
            if (item.endsWith(".so") || item.endsWith(".oat")) {
                final int lastSlash = item.lastIndexOf("/");
                String soName = item.substring(lastSlash + 1);
                // "#00 pc 0000a1b2 /data/app/lib/libfoo.so (bar+24)" becomes "0000a1b2
                // libfoo.so(bar)" when libfoo.so is bundled, or just "libfoo.so(bar)" when it is
                // not.
                if (CrashReporter.containsString(soName, nativeLibNames) && !TextUtils.isEmpty(addr)) {
                    resultBuilder.append(addr).append(" ").append(soName);
                } else {
                    resultBuilder.append(soName);
                }
                continue;
            }
            // 获取堆栈里面的函数名
            if (item.startsWith("(") && item.endsWith(")")) {
                // Removes every digit and '+', so "(bar+24)" gives "(bar)", and digits inside the
                // name go too.
                final String funcName = Pattern.compile("[\\d]").matcher(item).replaceAll("")
                        .replace("+", "");
                resultBuilder.append(funcName);
            }
        }
        // The '$' separator is added only when the frame produced some text.
        return resultBuilder.length() > 0 ? resultBuilder.append("$").toString() : "";
    }

    public static String normalizeThreadName(final String threadName) {
        //replace specific thread names to general
        try {
            if (TextUtils.isEmpty(threadName)) {
                return "";
            }
            // "Thread-" names keep their numbers and come back unchanged.
            if (threadName.startsWith("Thread-")) {
                return threadName;
            }
            // Every Binder thread variant collapses to one name.
            if (threadName.startsWith("Binder")) {
                return "Binder";
            }
            // Other names lose all digits, e.g. "pool-3-thread-12" becomes "pool--thread-".
            final Pattern pattern = Pattern.compile("[\\d]");
            final Matcher matcher = pattern.matcher(threadName);
            return matcher.replaceAll("");
        } catch (Exception e) {
            return "";
        }
    }
}
