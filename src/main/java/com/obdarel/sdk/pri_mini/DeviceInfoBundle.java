package com.obdarel.sdk.pri_mini;

/**
 * Plain holder of four string fields. All of them start null.
 */
public final class DeviceInfoBundle {
    public String appKey;
    public String appId;
    public String sdkVersion;
    public String deviceId;
}
