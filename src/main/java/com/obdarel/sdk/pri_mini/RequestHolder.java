/*
 * Carries one request's fixed type and version plus body, header, filter and config, which stay
 * null until assigned.
 */
package com.obdarel.sdk.pri_mini;

public final class RequestHolder {

    public final int type;
    public final int version;
    public Nucleus nucleus = null;
    public SdkConfig config;

    public RequestFilter filter = null;

    public byte[] body = null;
    public Header header = null;

    public RequestHolder(int type, int version, int flags) {
        this.type = type;
        this.version = version;
    }
}
