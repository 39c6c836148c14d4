/*
 * Contract for a download queue keyed by task id: tasks can be queued at the tail or front, looked
 * up, cancelled singly or all at once, removed, or cleared.
 */
package com.lanlatix.frame.download

import com.lanlatix.frame.download.task.Task

interface DownloadController {
    //添加到队尾
    fun addTask(task: Task)
    //优先添加
    fun addTaskFirst(task: Task)
    //指定taskId找任务
    fun findTask(taskId: String): Task?
    //调暂停
    fun cancelTask(taskId:String)
    //全部暂停
    fun cancelAll()

    //是否有task
    fun hasTask(taskId: String): Boolean
    //移除暂停状态task（taskId）
    fun removeTask(taskId: String)
    //清全部
    fun clearAll()
}
