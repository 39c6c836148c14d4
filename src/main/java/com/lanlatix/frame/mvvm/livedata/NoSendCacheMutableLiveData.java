package com.lanlatix.frame.mvvm.livedata;

/**
 * NoSendCacheValueLiveData whose value anyone may set.
 */
public class NoSendCacheMutableLiveData<T> extends NoSendCacheValueLiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
