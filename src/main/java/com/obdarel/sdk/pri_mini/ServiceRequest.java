package com.obdarel.sdk.pri_mini;

/**
 * Immutable request; ServiceBridge passes a timeoutMs of 5000.
 */
public final class ServiceRequest {
    public final String action;
    public final String extra;
    public final long timeoutMs;

    public ServiceRequest(long timeoutMs, String action, String extra) {
        this.action = action;
        this.extra = extra;
        this.timeoutMs = timeoutMs;
    }
}
