package com.obdarel.sdk.pri_mini;

/**
 * Immutable pair of a token string and a flag telling whether it is valid.
 */
public final class SignedToken {

    public final String value;
    public final boolean valid;

    public SignedToken(String value, boolean valid) {
        this.value = value;
        this.valid = valid;
    }
}
