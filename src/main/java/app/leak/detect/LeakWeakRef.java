/*
 * Weak reference to a watched object that carries its key, class name, description and watch time,
 * and is enqueued on the given queue once the object is collected.
 */
package app.leak.detect;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import stacktrace.UptimeClock;

public final class LeakWeakRef extends WeakReference<Object> {
    // 弱引用的对象的标记（UUID），因为可能有不同对象同名
    public final String key;
    // 弱引用的对象名字
    public final String name;
    // 弱引用对象的描述
    public final String description;
    // 弱引用时间
    public final long watchUptimeMillis;
    // 判断为泄漏时刻的时间，-1 代表未判定泄漏
    public volatile long retainedUptimeMillis = -1;

    public LeakWeakRef(Object referent, String key, String name, String description, ReferenceQueue<Object> q) {
        // Stamps the watch time with the current uptime from UptimeClock.
        this(referent, key, name, description, UptimeClock.nowMillis(),q);
    }

    public LeakWeakRef(Object referent, String key, String name, String description, long watchUptimeMillis, ReferenceQueue<Object> q) {
        super(referent, q);
        this.key = key;
        this.name = name;
        this.description = description;
        this.watchUptimeMillis = watchUptimeMillis;
    }

    @Override
    public String toString() {
        return "KeyedWeakReference{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", watchUptimeMillis=" + watchUptimeMillis +
                ", retainedUptimeMillis=" + retainedUptimeMillis +
                '}';
    }
}
