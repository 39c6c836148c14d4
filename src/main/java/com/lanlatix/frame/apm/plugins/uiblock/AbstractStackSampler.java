/*
 * Samples the stack of the thread behind a monitored Looper on a private HandlerThread and reports
 * long blocks as monitor events. startSampling and stopSampling post start (1) and stop (2)
 * messages. handleMessage then schedules repeated sample messages (3), each adding a pooled
 * BlockStat to one shared list, until a stop arrives or 5000 ms pass. Lists from sessions longer
 * than getAnrThresholdMs go to onBlockStatsReady on an analysis executor and are then recycled
 * into the pool. At 5000 ms a poll message (4) checks the system's process error list once a
 * second. Subclasses supply the delays, the threshold and the analysis.
 */
package com.lanlatix.frame.apm.plugins.uiblock;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.apm.APM;

import com.lanlatix.frame.apm.core.base.MonitorEvent;
import com.lanlatix.frame.apm.plugins.anr.AnrReportCollect;
import com.lanlatix.frame.apm.plugins.anr.item.AnrStat;
import com.lanlatix.frame.util.AppUtil;
import com.lanlatix.frame.util.ProcessNameUtil;

import event.AnrEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import memory.MemoryStats;

import stacktrace.MemInfoFactory;

import xcrash.AnrTraceDumper;

public abstract class AbstractStackSampler implements Handler.Callback {
    private static final String TAG = "AbstractStackSampler";

    public final
    @NonNull
    UIBlockConfig config;
    /**
     * Number of top frames that joinMethodNames keeps.
     */
    public final int maxStackDepth = 4;
    public final Looper monitoredLooper;
    /**
     * Set from the constructor's sampleInterval and only exposed by getSampleIntervalMs; the
     * scheduling delays come from getStartDelayMs and getSampleDelayMs.
     */
    public final int timeoutInterval;
    /**
     * Created lazily by ensureHandler; startSampling and stopSampling use it directly, so
     * ensureHandler must have run first.
     */
    public Handler handler;
    public final HandlerThread samplerThread;
    /**
     * The list sent with the latest start message, reused by stopSampling so its stop message
     * carries the same object that removeMessages matches on.
     */
    public Object lastMessageObj;
    /**
     * Fixed at construction; sample ages are measured as offsets from it.
     */
    public long blockStartTime;
    /**
     * Recycled sample lists, at most 16 kept; a list released while the pool is full is not kept.
     */
    public androidx.core.util.Pools.Pool<ArrayList<BlockStat>> blockListPool = new androidx.core.util.Pools.SynchronizedPool<>(16);
    /**
     * Set and cleared on the sampler thread by start and stop messages, so a repeated start or
     * stop message is ignored.
     */
    public boolean sampling = false;
    /**
     * Set and cleared by startSampling and stopSampling on the calling side, so a second start or
     * stop call does nothing.
     */
    public boolean running = false;
    /**
     * Milliseconds from blockStartTime to the latest startSampling; stopSampling subtracts it to
     * get the session length.
     */
    public int sampleElapsedMs = 0;
    /**
     * Shared by every joinMethodNames call, so those calls must not overlap.
     */
    public final StringBuilder traceBuilder = new StringBuilder(64);

    public AbstractStackSampler(Looper monitoredLooper, @NonNull UIBlockConfig config, int sampleInterval) {
        this.monitoredLooper = monitoredLooper;
        this.config = config;
        this.timeoutInterval = sampleInterval;
        samplerThread = new HandlerThread("stack-sampler");
        samplerThread.start();
        blockStartTime = SystemClock.elapsedRealtime();
    }

    public final boolean isAnr(BlockStat stat) {
        // Always false while no trace dump is available, whatever the stat holds.
        if (!AnrTraceDumper.isAvailable()) {
            return false;
        }
        // Needs the ANR flag set during sampling plus either a native-method frame or a BLOCKED,
        // WAITING or TIMED_WAITING state.
        return stat.isANR && (stat.isBlockedInNativeMethod() || isBlockedThreadState(stat.threadState));
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Compares against enum names, so RUNNABLE, NEW and TERMINATED give false; a null argument
     * throws, which fillMemInfo checks for first.
     */
    public final boolean isBlockedThreadState(String threadState) {
        return threadState.equals(Thread.State.BLOCKED.toString()) ||
               threadState.equals(Thread.State.TIMED_WAITING.toString()) ||
               threadState.equals(Thread.State.WAITING.toString());
    }

    public void ensureHandler() {
        if (handler == null) {
            // Binds to the sampler thread's looper with this object as callback, so every message
            // is handled by handleMessage on that thread.
            handler = new Handler(samplerThread.getLooper(), this);
        }
    }

    public final void invokeBlockMainThread(MonitorEvent event) {
        try {
            LinkedHashMap<Long, AnrStat> anrStatMap = AnrReportCollect.anrStatMap;
            Class<?> cls = AnrReportCollect.class;
            // Looks up AnrReportCollect's static blockMainThread(AnrEvent), even if not public,
            // and calls it with no receiver; any failure, including an event that is not an
            // AnrEvent, is swallowed.
            Method method = cls.getDeclaredMethod("blockMainThread", AnrEvent.class);
            method.setAccessible(true);
            method.invoke(null, event);
        } catch (Exception e) {
        }
    }

    public final void startSampling() {
        if (running) {
            return;
        }
        running = true;
        Message message = Message.obtain();
        message.what = 1;
        message.obj = obtainBlockList();
        // Offset of this start from blockStartTime; samples and the stop message subtract it to
        // get time since this start, e.g. blockStartTime 1000 and a start at 3000 give 2000.
        sampleElapsedMs =(int)( SystemClock.elapsedRealtime() - blockStartTime);
        message.arg1 = sampleElapsedMs;
        lastMessageObj = message.obj;
        handler.sendMessage(message);
    }

    public final int getSampleIntervalMs() {
        return timeoutInterval;
    }

    public final void dispatchEvent(final MonitorEvent event) {

        // The plugin may be absent, yet the reflective report below still runs.
        UIBlockMonitor apm = APM.requireInstance().getPlugin(UIBlockMonitor.class);
        if (apm != null) {
            apm.dispatchEvent(event);
        }
        invokeBlockMainThread(event);
    }

    public final void recycleBlockStats(ArrayList<BlockStat> list) {
        // Recycles every BlockStat, empties the list and returns it to the pool; afterwards
        // neither the list nor its stats may be used.
        if (list.size() > 0) {
            for (Iterator<BlockStat> iterator = list.iterator(); iterator.hasNext(); ) {
                BlockStat stat = iterator.next();
                stat.recycle();
                iterator.remove();
            }
        }
        blockListPool.release(list);
    }

    public final String joinMethodNames(StackTraceElement[] stacks) {
        if (stacks == null) {
            return "";
        }
        traceBuilder.setLength(0);
        // Concatenates the method names of at most four top frames with no separator, e.g. frames
        // run, loop, main, invoke, start give runloopmaininvoke.
        for (int i = 0; i < stacks.length && i != maxStackDepth; i++) {
            traceBuilder.append(stacks[i].getMethodName());
        }
        return traceBuilder.toString();
    }

    /**
     * Delay before the first sample after a start message.
     */
    public abstract int getStartDelayMs();

    /**
     * Delay between later samples while the session is under 5000 ms.
     */
    public abstract int getSampleDelayMs();

    @Override
    public boolean handleMessage(Message message) {
        // Only poll messages (4) may lack an obj; every other message carries the session list and
        // is dropped without one.
        if (message.obj == null && message.what != 4) {
            Log.w(TAG, "message't obj is null");
            return true;
        }
        switch (message.what) {
            case 1: { //start sampler
                if (sampling) {
                    return true;
                }
                sampling = true;
                // A new session cancels any pending process error poll.
                message.getTarget().removeMessages(4);
                // The copy keeps arg1 and the list, so every later sample shares them.
                Message copy = Message.obtain(message);
                copy.what = 3;
                message.getTarget().sendMessageDelayed(copy, getStartDelayMs());
                break;
            }
            case 2: { //stop sampler
                if (!sampling) {
                    return true;
                }
                sampling = false;
                // Removes only pending samples and stops for this list, matched by identity of
                // obj.
                message.getTarget().removeMessages(3, message.obj);
                message.getTarget().removeMessages(2, message.obj);
                final ArrayList<BlockStat> blocks = (ArrayList<BlockStat>) message.obj;

                //analyze stack if blockTime > ANR threshold
                if (message.arg2 > getAnrThresholdMs()) {
                    // Analysis runs off the sampler thread, and the list is recycled only after
                    // onBlockStatsReady returns.
                    AnalyzeExecutor.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onBlockStatsReady(blocks);
                            AbstractStackSampler.this.recycleBlockStats(blocks);
                        }
                    });
                } else { //recycle if block Time <= anr time
                    recycleBlockStats(blocks);
                }
                break;
            }
            case 3: {  //sample
                if (sampling) {
                    Thread thread = monitoredLooper.getThread();
                    BlockStat stat = BlockStat.obtain();
                    stat.activity = AppUtil.INSTANCE.getCurrentClassName();
                    stat.stackTraceElements = thread.getStackTrace();
                    stat.threadState = thread.getState().name();
                    stat.recordTime = SystemClock.elapsedRealtime();

                    // Time since the matching start, e.g. blockStartTime 1000, arg1 2000 and now
                    // 8100 give 5100, which flags the sample as ANR and ends the session.
                    int blockTime = (int) (SystemClock.elapsedRealtime() - blockStartTime - message.arg1);
                    boolean isAnr = blockTime >= 5000;
                    if (isAnr) {
                        stat.isANR = true;
                    }
                    ((ArrayList<BlockStat>) message.obj).add(stat);
                    Message copy = Message.obtain(message);
                    if (isAnr) {
                        // The session stops itself with the block time as arg2 and process polling
                        // begins; a later stopSampling then finds sampling false and its stop is
                        // ignored.
                        copy.what = 2;
                        copy.arg2 = blockTime;
                        message.getTarget().sendMessage(copy);
                        message.getTarget().sendEmptyMessage(4);
                    } else {
                        copy.what = 3;
                        // Under 5000 ms, samples again after getSampleDelayMs.
                        message.getTarget().sendMessageDelayed(copy, getSampleDelayMs());
                    }
                }
                break;
            }
            case 4: { //poll the process error state until it is resolved
                // Repeats every 1000 ms until checkProcessAnrs returns true or a new start removes
                // it.
                if (!checkProcessAnrs()) {
                    message.getTarget().sendEmptyMessageDelayed(4, 1000);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * 使用内存监控工具收集内存信息
     */
    public final void fillMemInfo(@NonNull BlockStat stat) {
        // Collects memory only for blocked or waiting states; otherwise memInfo is left as it was.
        if (stat.threadState != null && isBlockedThreadState(stat.threadState)) {
            Map<String, String> memoryStats = MemoryStats.INSTANCE.collectStats();
            stat.memInfo = MemInfoFactory.create(memoryStats);
        }
    }

    public final boolean checkProcessAnrs() {
        // true means stop polling: when trace dumping is available, when the process name is
        // unknown, or once a non-null error list has been scanned, even with no match.
        if (AnrTraceDumper.isAvailable()) {
            return true;
        }
        String processName = ProcessNameUtil.INSTANCE.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            return true;
        }
        ActivityManager am = (ActivityManager) AppUtil.INSTANCE.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.ProcessErrorStateInfo> anrProcessList = am.getProcessesInErrorState();
        // getProcessesInErrorState gives null when no process is in an error state, the only case
        // that keeps polling.
        if (anrProcessList == null) {
            return false;
        }
        for (ActivityManager.ProcessErrorStateInfo info : anrProcessList) {
            // Keeps only NOT_RESPONDING entries whose name starts with this process's name, so
            // longer names with that prefix also match.
            if (info == null || TextUtils.isEmpty(info.processName) || !info.processName.startsWith(processName) || info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                continue;
            }
            ANRStat stat = new ANRStat();
            stat.process = info.processName;
            stat.shortMessage = info.shortMsg;
            stat.longMessage = info.longMsg;
            stat.tag = info.tag;
            stat.isBackground = AppUtil.INSTANCE.getFirstLaunch();
            // Pairs the system's messages with the main thread's current stack and state.
            Thread thread = Looper.getMainLooper().getThread();
            stat.stackTraceElements = thread.getStackTrace();
            stat.threadState = thread.getState().name();
            dispatchEvent(stat);
        }
        return true;
    }

    public void onBlockDetected(final BlockStat blockStat) {
        if (blockStat == null) {
            return;
        }
        // Drops blocks shorter than the configured timeout.
        if (blockStat.blockTime < config.getTimeoutMillis()) {
            return;
        }
        // 检查是否应该过滤掉这个BlockStat
        if (blockStat.shouldIgnore()) {
            return;
        }
        //fill meminfo when the thread is blocked or waiting
        fillMemInfo(blockStat);

        //doDumpTrace if ANR
        if (isAnr(blockStat)) {
            // 在线程中执行dump操作
            Thread dumpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Trace time runs from just before the dump starts to the callback receiving a
                    // non-empty trace.
                    long startTime = SystemClock.elapsedRealtime();
                    AnrTraceDumper.dump(trace -> {
                        if (TextUtils.isEmpty(trace)) {
                            // trace dump failed
                            blockStat.blockDumpTAG = 2;
                        } else {
                            blockStat.trace = trace;
                            // trace dump succeeded
                            blockStat.blockDumpTAG = 1;
                            blockStat.traceTime = SystemClock.elapsedRealtime() - startTime;
                        }
                        // Dispatched from the dump callback whether or not the dump succeeded.
                        dispatchEvent(blockStat);
                    });
                }
            }, "Thread-DumpStack");
            dumpThread.start();
        } else {
            // no trace dump
            blockStat.blockDumpTAG = 0;
            dispatchEvent(blockStat);
        }
    }

    public final ArrayList<BlockStat> obtainBlockList() {
        // Takes a pooled list or, when the pool is empty, a new one with capacity 12.
        ArrayList<BlockStat> list = blockListPool.acquire();
        if (list == null) {
            list = new ArrayList<>(12);
        }
        return list;
    }

    public final void stopSampling() {
        if (!running) {
            return;
        }
        running = false;
        Message msg = Message.obtain();
        msg.what = 2;
        // Session length since startSampling, e.g. blockStartTime 1000, sampleElapsedMs 2000 and
        // now 4500 give 1500.
        msg.arg2 = (int) (SystemClock.elapsedRealtime() - sampleElapsedMs - blockStartTime);
        msg.obj = lastMessageObj;
        handler.sendMessage(msg);
    }

    /**
     * Runs on an AnalyzeExecutor thread; the list and its stats are recycled as soon as it
     * returns, so they must not be kept.
     */
    public abstract void onBlockStatsReady(ArrayList<BlockStat> blocks);

    /**
     * The session length in ms must exceed this for the stats to be analyzed rather than recycled.
     */
    public abstract int getAnrThresholdMs();
}
