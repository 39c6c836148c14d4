// Stand-in for MMKV's MMKVLogLevel (MMKV's jar loads its native library at once, which can't run
// under Robolectric; this stand-in takes the served AAR's place).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
