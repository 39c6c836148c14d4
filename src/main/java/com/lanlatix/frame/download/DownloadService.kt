/*
 * Schedules file downloads on one shared HttpDownloader: normal tasks wait in a priority queue and
 * at most five run at once, while a priority task runs alone after every downloading task is
 * marked paused. addTask and the re-queue paths feed taskQueue and call startNextDownloads, which
 * claims a task under the mutex and counts it in downloadingTaskNum; when that download ends, the
 * slot is freed and startNextDownloads is called again. downloadTask moves a finished temp file to
 * its save path, sets the final status and drops the task from taskMap. For the current priority
 * task it then hands over to the next queued priority task or re-queues the paused ones. The
 * companion builds the shared instance from factory, which has to be set before instance is first
 * read.
 */
package com.lanlatix.frame.download

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.constant.DownloadResOffError
import com.lanlatix.frame.download.constant.DownloadSaveRenameError
import com.lanlatix.frame.download.constant.DownloadTaskPauseError
import com.lanlatix.frame.download.downloader.HttpDownloader
import com.lanlatix.frame.download.task.DownloadStatus
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.util.FileUtils
import network.NetworkService2
import report.ReportLogRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * description: 下载服务模块，支持优先级下载、并发控制及资源可用性校验。
 *
 * 核心特性：
 * - 普通任务使用优先级队列（`PriorityBlockingQueue`）排序，默认最大并发 5。
 * - 优先任务独立队列，同时仅允许一个优先任务队列在执行；开始优先任务时会暂停全部进行中
 *   任务并在优先任务队列清空后恢复。
 * - 启动前校验资源可用性，不可用直接返回业务错误。
 * - 支持追加监听、修改优先级、任务查询、删除文件以及全局暂停/恢复。
 */
class DownloadService(private val config: NetworkService2) : BaseFrame<DnsFrameContext>(), DownloadController {

    /**
     * 当前正在执行的优先任务。
     */
    private var priorityTask: Task? = null

    /**
     * 共用的 [HttpDownloader]。
     */
    private val downloader = HttpDownloader(config.httpClient)

    /**
     * 任务映射表，key 为 taskId，便于查找与状态管理。
     */
    private val taskMap = ConcurrentHashMap<String, Task>()

    /**
     * 普通任务队列，按照优先级排序。
     */
    private val taskQueue = PriorityBlockingQueue<Task>(200) { t1, t2 ->
        comparePriority(t1, t2)
    }

    /**
     * 当前正在下载的普通任务数量。
     */
    private var downloadingTaskNum = AtomicInteger(0)

    /**
     * 统一任务拉起入口，防止并发条件下重复读取导致的竞态。
     */
    private val mutex = Mutex()

    /**
     * 标记下载调度是否允许自动拉起。
     */
    private var running = AtomicBoolean(true)

    /**
     * 待执行的优先任务队列。
     */
    private val priorityTaskQueue: PriorityBlockingQueue<Task> = PriorityBlockingQueue(5) { t1, t2 ->
        if (t1 == null && t2 == null) {
            // Same ordering as comparePriority, written inline for the priority-task queue.
            0
        } else if (t1 == null) {
            1
        } else if (t2 == null) {
            -1
        } else {
            (t2.priority - t1.priority).toInt()
        }
    }

    /**
     * 是否正在执行优先任务队列，防止多个优先任务同时进行。
     */
    private var priorityTaskActive = AtomicBoolean(false)

    /**
     * 暂停的任务集合，便于在优先任务队列结束后恢复。
     */
    private val pausedTasks = ConcurrentLinkedQueue<Task>()

    /**
     * 尝试启动下一批下载任务，确保并发数不超过上限。
     *
     * 流程：校验是否允许启动 -> 根据当前下载数量决定是否继续 -> 从队列取任务上锁 ->
     * 通知开始并开启独立协程执行 -> 结束后递归触发下一批。
     */
    private fun startNextDownloads() {
        // While a priority task is active nothing normal starts; resumePausedTasks refills the
        // slots once the priority queue is empty.
        if (priorityTaskActive.get()) {
            return
        }
        launch(Dispatcher.threadPool) {
            // This check outside the lock is repeated under the mutex: two launches can both see 4
            // here, and only the first to lock may raise the count to 5.
            if (downloadingTaskNum.get() >= DOWNLOAD_MAX_NUM) {
                AppBase.instance.logger.d(TAG, "downloadStart, reach max task num, current:${downloadingTaskNum.get()}")
                return@launch
            }
            // With running false, as set by clearAll, a LOW-priority task at the head stops this
            // start; the queue is ordered by priority, so nothing behind it ranks higher, and only
            // higher-priority heads still get a slot.
            if (!running.get()) {
                val priorityTask = taskQueue.peek()
                if (priorityTask != null && priorityTask.priority == TaskPriority.LOW.priority) {
                    AppBase.instance.logger.d(TAG, "low priority task can't run, task:$priorityTask")
                    return@launch
                }
            }
            val task = mutex.withLock {
                var task: Task? = null
                if (downloadingTaskNum.get() >= DOWNLOAD_MAX_NUM) {
                    return@withLock null
                }
                val skipped = ArrayList<Task>()
                // Polls until it finds a task not already Downloading. Such tasks are held in
                // skipped and offered back only after a task is picked or the queue runs dry, so
                // the loop never polls the same one twice.
                while (true) {
                    task = taskQueue.poll() ?: run {
                        skipped.forEach { taskQueue.offer(it) }
                        AppBase.instance.logger.d(TAG, "downloadStart, no task in queue")
                        return@withLock null
                    }
                    if (task.status !is DownloadStatus.Downloading){
                        // The slot is counted and the status set inside the lock, so a parallel
                        // call sees both before it picks its own task.
                        val downloadingNum = downloadingTaskNum.incrementAndGet()
                        task.status = DownloadStatus.Downloading
                        AppBase.instance.logger.d(TAG, "downloadStart, downloadingTaskNum:$downloadingNum, task:$task")
                        skipped.forEach { taskQueue.offer(it) }
                        break
                    } else {
                        AppBase.instance.logger.d(TAG, "task already downloading, re-enqueue, task:$task")
                        skipped.add(task)
                    }
                }
                task
            }
            if (task == null) {
                return@launch
            }
            task.notifyStart()
            // The finally block frees the slot and chains the next start however downloadTask
            // ends, including by an exception.
            launch(Dispatcher.threadPool) {
                try {
                    downloadTask(task)
                } finally {
                    val downloadingNum = downloadingTaskNum.decrementAndGet()
                    AppBase.instance.logger.d(TAG, "task finished, downloadingTaskNum:$downloadingNum")
                    startNextDownloads()
                }
            }
        }
    }

    /**
     * 当前优先任务完成或失败后执行继续队列。
     */
    private fun onPriorityTaskCompleted() {
        AppBase.instance.logger.d(TAG, "onPriorityTaskCompleted")
        // A queued priority task enters taskMap only here, when it starts, so findTask does not
        // see it while it waits. With the priority queue empty, normal scheduling resumes.
        val nextTask = priorityTaskQueue.poll()
        if (nextTask != null) {
            priorityTask = nextTask
            taskMap[nextTask.taskId] = nextTask
            downloadPriorityTask()
        } else {
            resumePausedTasks()
        }
    }

    /**
     * 添加下载任务，去重、合并优先级并拉起下一批下载。
     */
    override fun addTask(task: Task) {
        // A task whose resType is not downloadable fails at once through its own listeners and is
        // never stored.
        if (!task.resType.isDownload()) {
            task.notifyError(DownloadResOffError())
            return
        }
        val existTask = taskMap[task.taskId]
        if (existTask != null) {
            // A duplicate id can only raise the priority, and only while the existing task is
            // still Waiting. For example, existing 2 and new 5 gives 5, but new 1 leaves it at 2.
            if (existTask.status is DownloadStatus.Waiting && task.priority > existTask.priority) {
                AppBase.instance.logger.d(TAG, "addTask, update priority, existTask:$existTask, task:$task")
                existTask.priority = task.priority
                // 优先级更新需要重新排序，移除并重新放入队列
                taskQueue.remove(existTask)
                taskQueue.offer(existTask)
            }
            // The new task's listeners are merged into the stored task and the new object is
            // dropped; a duplicate triggers no start.
            existTask.listeners.addAllIfAbsent(task.listeners.snapshot())
            return
        }
        AppBase.instance.logger.d(TAG, "addTask, add task, task:$task")
        taskQueue.offer(task)
        taskMap[task.taskId] = task
        startNextDownloads()
    }

    /**
     * 下载单个任务，成功后将临时文件保存到目标路径并更新任务状态。
     */
    private suspend fun downloadTask(task: Task) {
        // A leftover file at the save path is removed before the download begins.
        if (FileUtils.pathExists(task.savePath)) {
            FileUtils.deletePath(task.savePath)
        }
        AppBase.instance.logger.d(TAG, "downloadTask, tempFilePath:${task.absolutePath}")
        // On Success, the result's data is reported after the save; on Failure, the error decides
        // between pause and failure below.
        val downloadResult = DownloadCoroutineManager(task).download(downloader)
        if (downloadResult is Result2.Success) {
            val saveResult = withContext(Dispatcher.threadPool) {
                // config.cacheOrFetch gets the save path and a fetcher that moves the temp file to
                // whatever path it is given. If it reports Failure, the temp file is moved
                // straight to the save path, and that move's result decides success.
                val cacheOrFetchResult = object : RemoteFetcher {
                    override fun fetch(savePath: String): Result2<Any> {
                        return FileUtils.moveFileByPath(task.absolutePath, savePath)
                    }
                }.let { config.cacheOrFetch(task.savePath, it) }
                if (cacheOrFetchResult is Result2.Failure) {
                    FileUtils.moveFileByPath(task.absolutePath, task.savePath)
                } else {
                    cacheOrFetchResult
                }
            }
            // After a successful save, the temp file and chunk directory are deleted and the task
            // leaves taskMap, so a later addTask with the same id starts afresh.
            if (saveResult is Result2.Success) {
                FileUtils.deletePath(task.absolutePath)
                FileUtils.deletePath(task.chunkDir)
                AppBase.instance.logger.d(TAG, "downloadTask-${task.url}, saveFile success, savePath:${task.savePath}")
                task.status = DownloadStatus.Succeed
                task.notifyFinished()
                // 任务完成后从映射中移除
                taskMap.remove(task.taskId)
                config.reportLog(downloadResult.data)
                // Only the current priority task advances the priority chain; normal tasks
                // continue through the finally block in startNextDownloads.
                if (priorityTaskActive.get() && priorityTask?.taskId == task.taskId) {
                    onPriorityTaskCompleted()
                }
            } else if (saveResult is Result2.Failure) {
                val error = DownloadSaveRenameError(saveResult.error.exception)
                AppBase.instance.logger.error(TAG, "downloadTask-${task.url}, saveFile failed, error:$error")
                task.status = DownloadStatus.Failed
                task.notifyError(error)
                taskMap.remove(task.taskId)
                if (priorityTaskActive.get() && priorityTask?.taskId == task.taskId) {
                    onPriorityTaskCompleted()
                }
            }
        } else if (downloadResult is Result2.Failure) {
            val error = downloadResult.error
            // A pause keeps the task in taskMap with status Pause and notifies no listener, so
            // cancelTask can queue it again; a paused priority task does not call
            // onPriorityTaskCompleted.
            if (error is DownloadTaskPauseError) {
                AppBase.instance.logger.error(TAG, "downloadTask-${task.url}, download pause, error:$error")
                task.status = DownloadStatus.Pause
            } else {
                AppBase.instance.logger.error(TAG, "downloadTask-${task.url}, download failed, error:$error")
                task.status = DownloadStatus.Failed
                task.notifyError(error)
                // 下载失败时同样移除，后续允许重新排队
                taskMap.remove(task.taskId)
                // The error may carry a ReportLogRequest, which is reported just like the data of
                // a successful download.
                val data = error.data
                if (data is ReportLogRequest) {
                    config.reportLog(data)
                }
                if (priorityTaskActive.get() && priorityTask?.taskId == task.taskId) {
                    onPriorityTaskCompleted()
                }
            }
        }
        AppBase.instance.logger.d(TAG, "downloadNext, finished, downloadingTaskNum:$downloadingTaskNum")
    }

    /**
     * 移除任务并删除其临时文件、分片目录及保存文件。
     */
    override fun hasTask(taskId: String): Boolean {
        // The task is taken out of the map and the queue first, so a waiting one never starts. An
        // unknown id returns true. The deletions short-circuit: once one fails, the rest are not
        // attempted.
        val task = taskMap.remove(taskId)
        if (task == null) {
            AppBase.instance.logger.d(TAG, "task not exist")
            return true
        }
        taskQueue.remove(task)
        return FileUtils.deletePath(task.absolutePath)
            && FileUtils.deletePath(task.chunkDir)
            && FileUtils.deletePath(task.savePath)
    }

    override fun cancelAll() {
        // Only a switch of running from false to true has any effect. It then makes five start
        // attempts, one per slot, and each attempt stops itself once the limit is reached.
        if (!running.compareAndSet(false, true)) {
            // 已经在运行，直接返回
            return
        }
        (0 until DOWNLOAD_MAX_NUM).forEach { _ ->
            startNextDownloads()
        }
    }


    override fun cancelTask(taskId: String) {
        val task = taskMap[taskId] ?: return
        // Only a paused task is queued again, as Waiting with resumable set to false; a waiting or
        // downloading one is already queued or running.
        if (task.status !is DownloadStatus.Pause) return
        task.resumable = false
        task.status = DownloadStatus.Waiting
        taskQueue.offer(task)
        startNextDownloads()
    }

    override fun findTask(taskId: String): Task? {
        return taskMap[taskId]
    }

    override fun removeTask(taskId: String) {
        // Unknown ids are ignored; for a known task only resumable is set to true, and its status
        // and place in the queue stay as they are.
        val task = taskMap[taskId] ?: return
        task.resumable = true
    }

    override fun addTaskFirst(task: Task) {
        if (!task.resType.isDownload()) {
            task.notifyError(DownloadResOffError())
            return
        }
        // While a priority task runs, others wait in priorityTaskQueue in priority order and start
        // one at a time from onPriorityTaskCompleted.
        if (priorityTaskActive.get()) {
            // 如果当前已经有优先任务在执行，则将新任务加入优先任务队列
            priorityTaskQueue.offer(task)
            return
        }
        // 暂停所有正在下载的任务
        pauseAllTasks()
        // pauseAllTasks runs before the new task enters taskMap, so the new task is not swept into
        // pausedTasks. The flag is set before the start, so any startNextDownloads call from now
        // on returns at once.
        priorityTaskActive.set(true)
        priorityTask = task
        taskMap[task.taskId] = task
        downloadPriorityTask()
    }

    /**
     * A priority task is not counted in downloadingTaskNum, and its end does not call
     * startNextDownloads; the chain moves on only through onPriorityTaskCompleted in downloadTask.
     */
    private fun downloadPriorityTask() {
        val pt = priorityTask ?: return
        pt.status = DownloadStatus.Downloading
        pt.notifyStart()
        launch(Dispatcher.threadPool) {
            downloadTask(pt)
        }
    }

    /**
     * Only tasks in taskMap with status Downloading are marked Pause and collected. The lock
     * serialises callers, so a second call sees Pause and does not collect the same task twice.
     */
    private fun pauseAllTasks() = synchronized(this) {
        AppBase.instance.logger.d(TAG, "pauseAllTasks")
        taskMap.forEach {
            val task = it.value
            if (task.status is DownloadStatus.Downloading) {
                task.status = DownloadStatus.Pause
                task.resumable = true // 设置为可恢复
                pausedTasks.offer(task)
            }
        }
    }

    private fun resumePausedTasks() {
        AppBase.instance.logger.d(TAG, "resumePausedTasks, paused tasks count: ${pausedTasks.size}")
        // size is read before the clear, for the count of start attempts below.
        val size = pausedTasks.size
        pausedTasks.forEach { task ->
            task.resumable = false
            task.status = DownloadStatus.Waiting
            // 重新加入普通任务队列
            taskQueue.offer(task)
        }
        pausedTasks.clear()
        // The flag is cleared only after the paused tasks are back in taskQueue, so the start
        // attempts that follow can pick them up.
        priorityTaskActive.set(false)
        priorityTask = null
        // Makes max(size, 5) start attempts: 2 paused tasks give 5 attempts and 8 give 8. Extra
        // attempts return at the limit or on an empty queue.
        val businessNum = max(size, DOWNLOAD_MAX_NUM)
        (0 until businessNum).forEach { _ ->
            startNextDownloads()
        }
    }

    override fun clearAll() {
        // Running downloads go on. startNextDownloads then refuses to start while the queue head
        // is LOW priority, until cancelAll sets running back.
        running.compareAndSet(true, false)
    }

    companion object {
        private const val TAG = "tag_download"

        /**
         * Limit on counted normal downloads; priority tasks run outside it.
         */
        private const val DOWNLOAD_MAX_NUM = 5

        /**
         * 按优先级降序比较，空任务排在最后。
         */
        private fun comparePriority(t1: Task?, t2: Task?): Int {
            // For t1 priority 3 and t2 priority 1 this gives 1 - 3 = -2, so t1 comes first.
            return if (t1 == null && t2 == null) {
                0
            } else if (t1 == null) {
                1
            } else if (t2 == null) {
                -1
            } else {
                (t2.priority - t1.priority).toInt()
            }
        }

        private var instanceFactory: (() -> DownloadController)? = null

        /**
         * The factory runs once, on the first read of instance, and throws if factory is still
         * null at that point; setting factory later does not replace an instance that is already
         * built.
         */
        private val lazyInstance = lazy { instanceFactory!!.invoke() }

        val instance: DownloadController
            get() = lazyInstance.value

        var factory: (() -> DownloadController)?
            get() = instanceFactory
            set(value) {
                instanceFactory = value
            }
    }

}
