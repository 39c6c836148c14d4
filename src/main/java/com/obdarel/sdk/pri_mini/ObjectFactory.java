/*
 * Factory whose create returns a new FactoryHolder on each call.
 */
package com.obdarel.sdk.pri_mini;

public final class ObjectFactory extends Factory {

    @Override
    public final Object create() {
        return new FactoryHolder();
    }
}
