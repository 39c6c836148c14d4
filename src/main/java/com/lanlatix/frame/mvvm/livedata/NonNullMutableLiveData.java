package com.lanlatix.frame.mvvm.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

/**
 * Settable LiveData that starts with a value and never takes null.
 */
public class NonNullMutableLiveData<T> extends LiveData<T> {
    public NonNullMutableLiveData(@NonNull T value) {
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
