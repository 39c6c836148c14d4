/*
 * Holds a shared ObjectFactory; toString waits until the SdkConfigBase class lock is free, then
 * returns "1".
 */
package com.obdarel.sdk.pri_mini;

public final class FactoryHolder {

    public static final ObjectFactory factory = new ObjectFactory();

    @Override
    public final String toString() {
        synchronized (SdkConfigBase.class) {}
        return "1";
    }
}
