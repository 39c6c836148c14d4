package com.lanlatix.frame.mvvm.livedata

import android.os.Looper

/**
 * Sets the value of a settable one (NoSendCacheMutableLiveData held under its read-only type) at once
 * on the main thread, else posts it there.
 */
fun <T> NoSendCacheValueLiveData<T>.setValueSafely(value: T) {
    val live = this as? NoSendCacheMutableLiveData<T> ?: return
    if (Looper.myLooper() == Looper.getMainLooper()) live.setValue(value) else live.postValue(value)
}
