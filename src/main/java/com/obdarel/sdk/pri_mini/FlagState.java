/*
 * Holds two static values shared across the package; ReportKeys reads count once.
 */
package com.obdarel.sdk.pri_mini;

public abstract class FlagState {
    public static int count = 0;
    public static boolean enabled = false;
}
