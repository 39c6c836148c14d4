/*
 * Keeps observers from receiving a value that was set before they subscribed, by tracking one
 * delivered flag per integer key. observeWithKey marks a new key as already delivered and wraps
 * the observer so that dispatch goes through deliverToObserver. setValue clears every flag before
 * dispatching. deliverToObserver passes a value on only while its key's flag is false, and then
 * sets the flag. observeInActivity derives the key from the activity's ViewModelStore.
 */
package com.lanlatix.frame.mvvm.livedata;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 更严格的数据通信/回流LiveData
 */
public class VersionedLiveData<T> extends LiveData<T> {
    /**
     * 是否允许空数据
     *
     * <p>默认为不允许
     */
    public boolean allowNullValue;

    // owner key -> whether the latest value was already delivered to that owner
    public final HashMap<Integer, Boolean> observerStates = new HashMap<>();

    public final void observeWithKey(@NonNull Integer key, @NonNull LifecycleOwner owner,
        @NonNull final Observer<? super T> observer) {
        final Boolean aBoolean = observerStates.get(key);
        // A key seen before keeps its flag, so an observer registered again under that key still
        // receives a value that was set but not yet delivered. Observers sharing a key share one
        // flag, so only the first one dispatched for a given value is called.
        if (aBoolean == null) {
            observerStates.put(key, true);
        }

        super.observe(owner, t -> deliverToObserver(key, observer, t));
    }

    @Override
    public void setValue(T value) {
        // A rejected null returns before any flag is cleared, so no observer is woken.
        if (value == null && !allowNullValue) {
            return;
        }

        for (Map.Entry<Integer, Boolean> entry : observerStates.entrySet()) {
            entry.setValue(false);
        }

        super.setValue(value);
    }

    public final void deliverToObserver(Integer key, Observer observer, Object t) {
        final Boolean isNotValid = observerStates.get(key);
        if (isNotValid) {
            return;
        }

        // The flag is set before the null check, so a dropped null still counts as delivered for
        // this key.
        observerStates.put(key, true);

        if (t == null && !allowNullValue) {
            return;
        }
        observer.onChanged(t);
    }

    public void observeInActivity(@NonNull AppCompatActivity activity,
        @NonNull final Observer<? super T> observer) {
        final Object viewModelStore = activity.getViewModelStore();
        // Observers registered from activities that share one ViewModelStore get the same key and
        // share its flag.
        int owner = System.identityHashCode(viewModelStore);
        observeWithKey(owner, activity, observer);
    }
}
