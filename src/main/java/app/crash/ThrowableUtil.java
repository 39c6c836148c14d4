/*
 * Helpers that all work on the innermost cause of a throwable. One formats its class name, message
 * and stack frames as text capped at 10,240 characters. Another tests whether any of its frames
 * comes from a fixed SDK package prefix. The device description is delegated to CountryCodeHelper.
 */
package app.crash;

import device.CountryCodeHelper;

import android.content.Context;
import android.text.TextUtils;

public class ThrowableUtil {

    /**
     * 10,240 characters, used both as the builder's starting capacity and as the truncation limit.
     */
    private static final int EXCEPTION_INFO_LENGTH = 10 * 1024;

    public static String formatThrowable(Throwable throwable) {
        if (throwable == null) {
            return null;
        }

        // Only the root cause is reported; the messages and frames of outer wrappers are dropped.
        Throwable cause = throwable;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }

        String exceptionName = cause.getClass().getName();
        String detailMessage = cause.getMessage();

        if (TextUtils.isEmpty(exceptionName)) {
            return null;
        }

        StringBuilder exInfoBuilder = new StringBuilder(EXCEPTION_INFO_LENGTH);
        // A null message is written as the text "null". For example, a root IllegalStateException
        // with message "bad" and one frame Foo.run at Foo.java:7 gives
        // "java.lang.IllegalStateException: bad\nFoo.run() Foo.java:7\n".
        exInfoBuilder.append(exceptionName).append(": ").append(detailMessage).append("\n");
        for (StackTraceElement ste : cause.getStackTrace()) {
            exInfoBuilder.append(ste.getClassName())
                    .append(".").append(ste.getMethodName())
                    .append("() ").append(ste.getFileName())
                    .append(":").append(ste.getLineNumber())
                    .append("\n");
        }
        // The cut counts chars, not bytes. Text of exactly 10,240 chars comes back whole, because
        // the substring spans its full length.
        if (exInfoBuilder.length() >= EXCEPTION_INFO_LENGTH) {
            return exInfoBuilder.toString().substring(0, EXCEPTION_INFO_LENGTH);
        } else {
            return exInfoBuilder.toString();
        }
    }

    public static boolean isFromSdk(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        Throwable source = throwable;
        while (source.getCause() != null) {
            source = source.getCause();
        }

        String exceptionName = source.getClass().getName();
        if (TextUtils.isEmpty(exceptionName)) {
            return false;
        }

        // Only the root cause's frames are searched, so a crash where only an outer wrapper passed
        // through SDK code is not matched. The match is a substring test, so any class name
        // containing the prefix counts.
        StackTraceElement[] stacks = source.getStackTrace();
        for (StackTraceElement stack : stacks) {
            if (stack.getClassName().contains("com.talnero.easysdk")) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceInfo(Context context) {
        return CountryCodeHelper.describeDevice(context);
    }
}
