package com.lanlatix.frame.apmnew.system.data

import android.os.Debug

/** Bytes allocated on the native heap now. */
class NativeMemInfo {
    val usedByte: Long = Debug.getNativeHeapAllocatedSize()
}
