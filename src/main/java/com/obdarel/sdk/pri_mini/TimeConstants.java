/*
 * Holds a zero constant and one hour in milliseconds, which is 3,600,000.
 */
package com.obdarel.sdk.pri_mini;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {

    public static final int ZERO = 0;
    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1L);

    static {
        TimeUnit.HOURS.toMillis(4L);
    }
}
