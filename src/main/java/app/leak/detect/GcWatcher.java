/*
 * Detects garbage collections through a Sentinel held only weakly. When a collection reclaims it,
 * its finalizer records the uptime, runs the registered listeners and plants a fresh Sentinel for
 * the next collection. Listeners are added and removed under the list's lock.
 */
package app.leak.detect;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GcWatcher {
    public static final class Sentinel {
        @Override
        public void finalize() {
            lastGcUptimeMillis = SystemClock.uptimeMillis();

            // toArray fills the cached array when it is big enough and nulls the slot after the
            // last listener, hence the null check below; a listener may remove itself while
            // running because only this copy is iterated.
            synchronized (getGcListeners()) {
                listenersSnapshot =
                        (Runnable[]) getGcListeners().toArray(listenersSnapshot);
            }
            for (int i = 0; i < listenersSnapshot.length; i++) {
                Runnable listener = listenersSnapshot[i];
                if (listener != null) {
                    listener.run();
                }
            }

            sentinelRef = new WeakReference<>(new Sentinel());
        }
    }

    // Sentinel 的弱引用，Sentinel 被回收即表示发生了 GC
    public static WeakReference<Sentinel> sentinelRef = new WeakReference<>(new Sentinel());
    public static final ArrayList<Runnable> gcListeners = new ArrayList<>();
    // 用来缓存快照的，减少 GC 时的对象分配
    public static Runnable[] listenersSnapshot = new Runnable[1];
    // 最近一次 GC 的时间点
    public static long lastGcUptimeMillis;

    public static void addGcListener(Runnable listener) {
        synchronized (gcListeners) {
            gcListeners.add(listener);
        }
    }

    public static void removeGcListener(Runnable listener) {
        synchronized (gcListeners) {
            gcListeners.remove(listener);
        }
    }

    public static ArrayList getGcListeners() {
        return gcListeners;
    }
}
