/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.lanlatix.frame.crash.report;

public final class CrashReportLifecycle {
}
