package com.obdarel.sdk.pri_mini;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class MockLocationTracker implements LocationListener {

  public static final LockHolder sDataLock = new LockHolder();
  /**
   * Ring of three mock fixes. dataIndex is the slot written next and wraps from 2 back to 0.
   */
  public final MockFix[] aMfs = new MockFix[3];
  public volatile int dataIndex = 0;

  @Override
  public final void onLocationChanged(Location location) {
    // Only fixes reported as coming from a mock provider are recorded.
    if (location == null || !location.isFromMockProvider()) {
      return;
    }
    // aMfs is the lock for both writing and reading, so a fix is never read while half-updated.
    synchronized (aMfs) {
      int index = dataIndex;
      MockFix cls = aMfs[index];
      if (cls == null) {
        cls = new MockFix();
        aMfs[index] = cls;
      }
      dataIndex = (index + 1) % aMfs.length;
      cls.time = System.currentTimeMillis();
      cls.provider = location.getProvider();
    }
  }

  /**
   * Joins the recorded mock fixes as time:provider entries separated by commas,
   * or returns null when nothing was recorded.
   */
  public final String describeMockLocations() {
    StringBuilder result = new StringBuilder();
    synchronized (aMfs) {
      int start = (dataIndex + aMfs.length - 1) % aMfs.length;
      int index = start;
      // The walk stops at the first empty slot or once it returns to the newest slot, so each slot
      // is visited at most once.
      while (true) {
        MockFix fix = aMfs[index];
        if (fix == null) {
          break;
        }
        if (result.length() > 0) {
          result.append(",");
        }
        result.append(fix.time);
        result.append(":");
        result.append(fix.provider);
        index--;
        if (index < 0) {
          index = aMfs.length - 1;
        }
        if (index == start) {
          break;
        }
      }
    }
    if (result.length() > 0) {
      return result.toString();
    }
    return null;
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {}

  @Override
  public final void onProviderEnabled(String provider) {}

  @Override
  public final void onProviderDisabled(String provider) {}
}
