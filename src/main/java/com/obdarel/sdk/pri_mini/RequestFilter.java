package com.obdarel.sdk.pri_mini;

/**
 * Predicate over pending requests. Returning true accepts the request.
 */
public interface RequestFilter {
    boolean accept(PendingRequest request);
}
