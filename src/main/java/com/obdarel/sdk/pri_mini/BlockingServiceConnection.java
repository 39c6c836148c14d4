/*
 * Hands a bound service's binder from the connection callback to one waiting caller through a
 * one-slot queue; takeBinder blocks until onServiceConnected has put the binder.
 */
package com.obdarel.sdk.pri_mini;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingServiceConnection implements ServiceConnection {
    public boolean bound = false;
    /**
     * Capacity 1 holds a single binder; a further put waits until the first one has been taken.
     */
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // If the thread is interrupted here, the binder is dropped and takeBinder keeps
            // waiting.
            this.binderQueue.put(service);
        } catch (InterruptedException localInterruptedException) {}
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {}

    /** @return the connected binder, waiting until it arrives; may be called only once */
    public final IBinder takeBinder() throws InterruptedException {
        // Only the first call goes on to wait; every later call throws.
        if (this.bound)
            throw new IllegalStateException();
        this.bound = true;
        return (IBinder)this.binderQueue.take();
    }
}
