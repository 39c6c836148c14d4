package com.obdarel.sdk.pri_mini;

/**
 * Immutable pair of a string and a boolean.
 */
public final class FlaggedString {
    public final boolean flag;
    public final String tag;

    public FlaggedString(String tag, boolean flag) {
        this.flag = flag;
        this.tag = tag;
    }
}
