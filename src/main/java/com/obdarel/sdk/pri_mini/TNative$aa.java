/*
 * Declares the Java side of native entry points: each static method here and bb's
 * onServiceConnected have no Java body, so their behavior comes from native code linked at run
 * time. Most take a SparseArray<Object> with a context, maps, byte arrays or ints and return a
 * SparseArray<Object>; the rest return bytes, a long, a String or nothing. Calling any of them
 * before the native library is loaded throws UnsatisfiedLinkError.
 */
package com.obdarel.sdk.pri_mini;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.SparseArray;

import java.lang.reflect.InvocationHandler;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class TNative$aa {

    /**
     * These four exchange plain values rather than SparseArray results: a long from a String, and
     * byte arrays from byte-array inputs.
     */
    public static native long q1209305_A80E4D59D7D29958(String cpu);
    public static native byte[] q2209305_A80E4D59D7D29958(long uid, byte[] pbody, String pkg);
    public static native byte[] q3209305_A80E4D59D7D29958(byte[] ts, byte[] report);
    public static native byte[] q4209305_A80E4D59D7D29958(byte[] PEM, byte[] data);

    public static native SparseArray<Object> a209305_A80E4D59D7D29958(
            SparseArray<Object> param, Context context, Map<String, String> extras, Map<Integer, String> codes, int value
    );

    public static native SparseArray<Object> b209305_A80E4D59D7D29958(
            SparseArray<Object> param, byte[] data, Map<String, String> extras, int value
    );

    public static native SparseArray<Object> c209305_A80E4D59D7D29958(
            SparseArray<Object> param, Context context
    );

    public static native SparseArray<Object> d209305_A80E4D59D7D29958(
            SparseArray<Object> param, Context context, int value
    );

    public static native SparseArray<Object> e209305_A80E4D59D7D29958(
            SparseArray<Object> param, Context context, Map<String, String> extras, int value
    );

    public static native SparseArray<Object> f209305_A80E4D59D7D29958(
            SparseArray<Object> param, byte[] data, int value
    );

    public static native SparseArray<Object> g209305_A80E4D59D7D29958(
            SparseArray<Object> param, Context context, Map<String, String> extras, int value
    );

    public static native SparseArray<Object> h209305_A80E4D59D7D29958(
            SparseArray<Object> param, Context context, Map<String, String> extras, int value
    );

    public static native SparseArray<Object> i209305_A80E4D59D7D29958(
            SparseArray<Object> param, Context context, Map<String, String> extras,
            Object environment, Object runtimeInspector, Object pathMapper
    );

    public static native String j209305_A80E4D59D7D29958();

    /**
     * Returns void, so it can report only through the objects passed in.
     */
    public static native void l209305_A80E4D59D7D29958(InvocationHandler handler, AtomicReference<Object> holder, ClassLoader loader);

    public static native SparseArray<Object> m209305_A80E4D59D7D29958(
            SparseArray<Object> param, Context context, Map<String, String> extras
    );

    public static native SparseArray<Object> n209305_A80E4D59D7D29958(
            SparseArray<Object> param, byte[] data, int offset, String path, long size
    );

    public static native SparseArray<Object> o209305_A80E4D59D7D29958(
            SparseArray<Object> param, String path, String method, byte[] body, Map<String, String> header,
            String acceptEnc, byte[] signature, byte[] keyMaterial, byte[] aesIv, String payloadB64
    );

    public static native SparseArray<Object> p209305_A80E4D59D7D29958(
            SparseArray<Object> param, byte[] sign, byte[] seed, byte[] nonce, byte[] aad
    );

    public static native byte[] k209305_A80E4D59D7D29958(byte[] msg);

    /**
     * ServiceConnection whose connect callback is native; disconnection is ignored on the Java
     * side.
     */
    public static class bb implements ServiceConnection {

        @Override
        public native void onServiceConnected(ComponentName name, IBinder service);
        @Override
        public void onServiceDisconnected(ComponentName name) {}
    }
}
