/*
 * Abstract builder for AlgorithmParameterSpec objects. create returns ParameterSpecM23 on API 23
 * and above and ParameterSpecLegacy below it, passing the same salt and size to either. Callers
 * chain withNames and withStrings, then call build, which declares reflection exceptions that the
 * caller must handle.
 */
package com.obdarel.sdk.pri_mini;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.security.spec.AlgorithmParameterSpec;

public abstract class ParameterSpecFactory {

    public static ParameterSpecFactory create(String salt, int size) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new ParameterSpecM23(salt, size)
                : new ParameterSpecLegacy(salt, size);
    }

    public abstract AlgorithmParameterSpec build() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    public abstract ParameterSpecFactory withNames(String... names);

    public abstract ParameterSpecFactory withStrings(String... strings);
}
