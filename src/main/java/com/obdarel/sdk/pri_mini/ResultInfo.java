package com.obdarel.sdk.pri_mini;

/**
 * Error code and message of a result; ResultWrapper backs it with a RawResult.
 */
public interface ResultInfo {
    long getErrorCode();

    String getMessage();
}
