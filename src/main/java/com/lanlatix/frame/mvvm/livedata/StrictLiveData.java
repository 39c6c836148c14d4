/*
 * Restricts VersionedLiveData so that values can only be observed through its keyed methods.
 * observe and observeForever both throw IllegalArgumentException. observeWithKey still works
 * because it calls LiveData.observe through super, which bypasses these overrides. A Builder sets
 * whether null values are published.
 */
package com.lanlatix.frame.mvvm.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * 更严格的数据通信/回流LiveData
 */
public class StrictLiveData<T> extends VersionedLiveData<T> {

    @Deprecated
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        throw new IllegalArgumentException("请不要在 UnPeekLiveData 中使用 observe 方法。取而代之的是在 Activity 和 Fragment 中分别使用 observeInActivity 和 observeInFragment 来观察。\n"
            + "\nTaking into account the normal permission of preventing backflow logic,"
            + "  do not use observeForever to communicate between pages.Instead, you can use"
            + " ObserveInActivity and ObserveInFragment methods to observe in Activity and Fragment respectively.");
    }

    @Deprecated
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        throw new IllegalArgumentException("出于生命周期安全的考虑，请不要在 UnPeekLiveData 中使用 observeForever 方法。\n"
            + "\nConsidering avoid lifecycle security issues, do not use observeForever"
            + " for communication between pages.");
    }

    public static class Builder<T> {
        /**
         * 是否允许空数据
         *
         * <p>默认为不允许
         */
        public boolean allowNullValue;

        public StrictLiveData<T> build() {
            StrictLiveData<T> result = new StrictLiveData<>();
            result.allowNullValue = this.allowNullValue;
            return result;
        }
    }

    @Override
    public void postValue(T value) {
        // LiveData delivers a posted value on the main thread through setValue, so the null check
        // and the flag reset in VersionedLiveData.setValue apply here as well.
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        // Delegates unchanged, so the null filtering and flag clearing of VersionedLiveData apply.
        super.setValue(value);
    }
}
