/*
 * Watches destroyed activities for leaks. Each onActivityDestroyed stores a LeakWeakRef under a
 * random key in retainedObjects and registers a CheckRetainedTask with GcWatcher. On a lazily
 * created background handler it then schedules a forced collection after 1 s and a detectLeaks
 * pass after 5 s. detectLeaks drops references the collector has enqueued, then reports as leaks
 * those still held more than 5 s after being watched, once a collection has been seen since. It
 * runs on both the handler thread and the GC listener thread, so shared state lives in a
 * ConcurrentHashMap and a volatile timestamp.
 */
package app.leak.detect;

import app.apm.APM;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.frame.apm.plugins.memory.memoryleak.LeakStat;
import com.lanlatix.frame.base.AppBase;
import com.lanlatix.frame.util.ActivityCallback;
import com.lanlatix.frame.util.AppUtil;

import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import plugin.ApmPlugin;
import stacktrace.UptimeClock;

public class MemoryLeakDetector extends ApmPlugin {
    // 弱引用队列，当一个弱引用对象被 GC 后，弱引用会被添加到这个队列中
    public static final ReferenceQueue<Object> leakQueue = new ReferenceQueue<>();
    // 正在被追踪的对象，但不一定是内存泄漏
    public static final Map<String, LeakWeakRef> retainedObjects = new ConcurrentHashMap<>();
    public static HandlerThread detectThread;
    public static Handler detectHandler;
    public static boolean detectionPaused = false;
    public final LeakConfig config;
    public MemoryLeakDetector(LeakConfig config) {
        this.config = config;
    }
    @Override
    public boolean setup(Context context) {
        AppBase.INSTANCE.getLogger().i("MemoryLeakPlugin", "setup, enable:" + config.isEnabled());
        // When disabled no callback is registered and false is returned, so nothing is ever
        // watched.
        if (!config.isEnabled()) {
            return false;
        }

        AppUtil.INSTANCE.addActivityCallback(new ActivityCallback() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // 追踪 Activity
                String watchKey = watch(activity, activity.getClass().getName() + " received Activity#onDestroy() callback");
                // The thread and handler are created on the first destroy and reused for every
                // later one.
                if (detectThread == null) {
                    detectThread = new HandlerThread("MemoryLeakPlugin-detect");
                    detectThread.start();
                }
                if (detectHandler == null) {
                    detectHandler = new Handler(detectThread.getLooper());
                }
                // While paused the activity is still watched but nothing is scheduled, so it is
                // judged only by a later detectLeaks pass.
                if (detectionPaused) {
                    return;
                }
                // 添加 GC 监听器，等待 1s 内进行 GC 并判断该对象是否泄漏
                GcWatcher.addGcListener(new CheckRetainedTask(watchKey));
                // Removing first coalesces bursts: three activities destroyed within a second get
                // one GC, 1 s after the last. Detection tasks are not removed, so each destroy
                // posts its own.
                detectHandler.removeCallbacks(gcTask);
                detectHandler.postDelayed(gcTask, 1_000);
                // 一定时间后进行内存泄漏检测
                detectHandler.postDelayed(detectTask, 5_000);
            }

            @Override
            public void onEnterForeGround() {

            }

            @Override
            public void onEnterBackGround() {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }
        });

        return true;
    }

    // 进行泄漏检测的任务
    public Runnable detectTask = new Runnable() {
        @Override
        public void run() {
            detectLeaks();
        }
    };
    /**
     * Uptime of the last GC seen by a CheckRetainedTask; written on the GC listener thread and
     * read by detectLeaks on the handler thread.
     */
    public volatile long gcUptimeMillis;
    // 触发 GC 的任务
    public Runnable gcTask = new Runnable() {
        @Override
        public void run() {
            triggerGc();
        }
    };

    public void stop() {

    }

    public final void detectLeaks() {
        removeGoneReferences();
        if (retainedObjects.isEmpty()) {
            return;
        }
        final long uptimeMillis = UptimeClock.nowMillis();
        List<LeakWeakRef> leakingObjects = new LinkedList<>();
        Iterator<Map.Entry<String, LeakWeakRef>> iterator = retainedObjects.entrySet().iterator();
        while (iterator.hasNext()) {
            LeakWeakRef leakWeakRef = iterator.next().getValue();
            if (leakWeakRef == null) {
                iterator.remove();
                continue;
            }
            // An object that has not yet been through a GC since it was watched is not judged.
            if (gcUptimeMillis <= leakWeakRef.watchUptimeMillis) {
                continue;
            }
            // Example: watched at 10 000 ms, GC at 11 200 and check at 15 100 gives 5 100 > 5 000,
            // so it is reported; a check at 15 000 gives exactly 5 000 and keeps waiting.
            long waitingTIme = uptimeMillis - leakWeakRef.watchUptimeMillis;
            if (waitingTIme > 5_000) { // 是否超过检测时间
                iterator.remove();
                leakingObjects.add(leakWeakRef);
            }
        }
        for (LeakWeakRef leakWeakRef : leakingObjects) {
            // Stamped before dispatch so the reference handed to LeakStat already carries the time
            // it was judged leaking.
            leakWeakRef.retainedUptimeMillis = uptimeMillis;

            LeakStat leakStat = new LeakStat(leakWeakRef);
            APM.requireInstance()
                    .getReporter()
                    .dispatch(this, leakStat);
        }
    }

    public final void removeGoneReferences() {
        LeakWeakRef lw;
        // poll never blocks; each reference it returns had its referent collected, so its key
        // stops being tracked. The cast holds for references made in watch, which register with
        // this queue.
        while ((lw = (LeakWeakRef) leakQueue.poll()) != null) {
            new StringBuilder().append("remove ").append(lw.name);
            retainedObjects.remove(lw.key);
        }
    }

    // 将对象进行追踪
    public final String watch(Object object, String description) {
        // 生成对象唯一标记
        String key = UUID.randomUUID().toString();
        // 加入到弱引用中
        LeakWeakRef leakWeakRef = new LeakWeakRef(object, key, object.getClass().getName(), description, leakQueue);
        // The key goes back to the caller; the same object watched twice gets two separate
        // entries.
        retainedObjects.put(key, leakWeakRef);
        return key;
    }

    // 触发 GC
    public final void triggerGc() {
        // Delegates to HeapDumpTrigger; a collection that reclaims the Sentinel then runs the
        // pending CheckRetainedTasks.
        HeapDumpTrigger.INSTANCE.runGc();
    }

    public class CheckRetainedTask implements Runnable {
        /**
         * Holds the watch key given by onActivityDestroyed; it is used only in the log line.
         */
        public String description;

        public CheckRetainedTask(String description) {
            this.description = description;
        }

        @Override
        public void run() {
            Log.i("MemoryLeakPlugin", "CheckRetainedObjectTask: " + description);
            // Records the GC time before detecting so entries watched before this GC become
            // eligible, then unregisters so the task runs once.
            gcUptimeMillis = UptimeClock.nowMillis();
            detectLeaks();
            GcWatcher.removeGcListener(this);
        }
    }
}
