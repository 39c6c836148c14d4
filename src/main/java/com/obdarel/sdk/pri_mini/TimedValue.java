/*
 * Pairs an immutable string with a timestamp; toString gives "1500:gps" for 1500 and "gps", or
 * "1500:null" for a null value.
 */
package com.obdarel.sdk.pri_mini;

/** A value paired with a timestamp. */
public final class TimedValue {
  public final String value;
  public final long timestamp;

  public TimedValue(long timestamp, String value) {
    this.timestamp = timestamp;
    this.value = value;
  }

  @Override
  public final String toString() {
    return timestamp + ":" + value;
  }
}
