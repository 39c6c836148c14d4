/*
 * Widens setValue and postValue of NoSendCacheValueLiveData to public, so callers can set values;
 * each value still reaches only observers registered before it was set.
 */
package com.lanlatix.frame.mvvm.livedata;

/**
 * NoSendCacheValueLiveData whose value anyone may set.
 */
public class NoSendCacheMutableLiveData<T> extends NoSendCacheValueLiveData<T> {
    public NoSendCacheMutableLiveData() {
    }

    public NoSendCacheMutableLiveData(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
