package com.obdarel.sdk.pri_mini;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands the bound binder to a waiting thread through the shared references and wakes every waiter
 * on lock.
 */
public final class ServiceConnector implements ServiceConnection {
    public final AtomicReference binderRef;
    public final AtomicReference connectorRef;
    public final Object lock;

    public ServiceConnector(AtomicReference binderRef, AtomicReference connectorRef, Object lock) {
        this.binderRef = binderRef;
        this.connectorRef = connectorRef;
        this.lock = lock;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Both references are set before notifyAll, so a woken waiter sees them.
        binderRef.set(binder);
        connectorRef.set(this);
        synchronized (lock) {
            try {
                lock.notifyAll();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

    }
}
