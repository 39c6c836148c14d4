// Stand-in for MMKV's MMKVRecoverStrategic (see MMKV.java in this folder).
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
