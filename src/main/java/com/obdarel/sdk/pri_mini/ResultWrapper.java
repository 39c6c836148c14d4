package com.obdarel.sdk.pri_mini;

/**
 * Exposes a RawResult as ResultInfo; raw must be non-null.
 */
public final class ResultWrapper implements ResultInfo {

    public final RawResult raw;

    public ResultWrapper(RawResult raw) {
        this.raw = raw;
    }

    @Override
    public final long getErrorCode() {
        return raw.code;
    }

    @Override
    public final String getMessage() {
        return raw.message;
    }
}
