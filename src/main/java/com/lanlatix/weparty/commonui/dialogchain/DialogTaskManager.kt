/*
 * Queues dialog tasks by priority, and on each add polls the top task and loads its data on the
 * app thread pool. A successful load stores the data on the task and hands the task to
 * DialogShowManager; failed loads and exceptions are dropped. Whatever the outcome, the finally
 * block polls again, so the queue keeps draining until it is empty. Each add also starts a poll,
 * so several loads can run at once.
 */
package com.lanlatix.weparty.commonui.dialogchain

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.isFailure
import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import java.util.concurrent.PriorityBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.im.log.Logger

object DialogTaskManager {

    /**
     * Higher priority sorts first: task1 at 999 and task2 at 4 gives -995, which puts task1 at the
     * head.
     */
    private fun compareByPriority(task1: DialogTask<*>, task2: DialogTask<*>): Int {
        return task2.priority - task1.priority
    }

    private val priorityQueue= PriorityBlockingQueue<DialogTask<*>>(20){o1, o2 -> compareByPriority(o1, o2) }

    fun<DATA: BaseDialogData> addTask(task: DialogTask<DATA>) {
        priorityQueue.add(task)
        runNext()
    }

    private fun runNext() {
        // 获取优先级最高的任务并尝试加载
        if (priorityQueue.isEmpty()) {
            return
        }
        val task = priorityQueue.poll()
        task ?: return
        // 异步加载数据
        CoroutineScope(Dispatcher.appThreadPool).launch {
            try {
                // 加载数据
                val rlt = (task as DialogTask<BaseDialogData>).loadDialogData()
                Logger.info(tag = TAG, msg = "runNext, task:${task::class.java.simpleName},  rlt.isSuccess:${rlt.isSuccess()}, ${if (rlt.isFailure()) "failMsg:${(rlt as Result2.Failure).error.msg}" else ""}")
                // 检查加载结果并启动弹窗
                if (rlt is Result2.Success) {
                    task.dialogData = rlt.data
                    DialogShowManager.submit(task, rlt.data)
                }
            } catch (e: Exception) {
                // 忽略异常，继续执行下一个任务
            } finally {
                // 触发下一个任务
                triggerNext()
            }
        }
    }

    private fun triggerNext() {
        // 触发下一个任务的加载
        runNext()
    }

    private const val TAG = "DialogTaskManager"

}
