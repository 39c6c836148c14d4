package com.obdarel.sdk.pri_mini;

/**
 * Mutable holder of device strings and a timestamp; fields start as null or 0.
 */
public final class DeviceRecord {

    public String brand;

    public String model;

    public String product;

    public String name;

    public String release;

    public long timestamp;
}
