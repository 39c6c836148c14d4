// Part of the app's server stand-in (LocalServer): user tasks. The server holds the task config (the
// activity codes of the newbie, advanced and daily tasks), each activity's tasks with the user's
// progress, and the activity of each mission type's fixed-progress daily tasks. A reported user action
// advances the tasks of its dimension; a task that reaches its target is completed and its reward pushed
// to the app (URI_COMMON_TASK_REWARD_NOTIFY).
package localserver

import java.util.concurrent.CopyOnWriteArrayList

class TaskDesk(private val server: LocalServer) {
    class Task(val activityCode: Int, val userDimension: String, val taskId: Long, val target: Long, val rewards: List<Map<String, Any>>) {
        @Volatile var progress = 0L
        val completed: Boolean get() = progress >= target
    }

    @Volatile var newbieCode = 1
    @Volatile var advancedCode = 2
    @Volatile var dailyCode = 3
    @Volatile var normalAccount = true
    @Volatile var newUserTime = 0L
    @Volatile var womenPrivateChatShow = true

    val tasks = CopyOnWriteArrayList<Task>()

    /** The activity whose tasks are each mission type's fixed-progress daily tasks (2: the game tasks). */
    val missionCodes = java.util.concurrent.ConcurrentHashMap(mapOf(2 to 4))

    /** The user actions reported, as (actionType, actionObjectId, actionValue). */
    val actions = CopyOnWriteArrayList<Triple<Int, Long, Long>>()

    init {
        server.http("activity/getTaskConfig") {
            mapOf("newbieTaskActivityCode" to newbieCode, "advancedTaskActivityCode" to advancedCode,
                "dailyOtherTasksActivityCode" to dailyCode, "normalAccount" to normalAccount,
                "newUserTime" to newUserTime, "womenPrivateChatShow" to womenPrivateChatShow)
        }
        server.http("activity/batchGetDailyTaskInfo") { req ->
            val codes = req.query["codes"].orEmpty().flatMap { it.split(',') }.mapNotNull { it.trim().toIntOrNull() }
            if (codes.isEmpty()) throw ApiError(400, "no codes")
            mapOf("dailyTaskInfoList" to codes.map { code ->
                mapOf("activityCode" to code, "activityId" to code, "activityTag" to "", "dailyCountdown" to 0,
                    "endTime" to 0, "endTimeOfToday" to 0,
                    "dailyTaskItems" to tasks.filter { it.activityCode == code }.map(::item))
            })
        }
        server.http("activity/getFixedProgressDailyTaskInfo") { req ->
            val type = req.query["missionType"]?.firstOrNull()?.toIntOrNull() ?: throw ApiError(400, "no missionType")
            val code = missionCodes[type] ?: throw ApiError(404, "no tasks of mission type $type")
            mapOf("activityCode" to code, "activityId" to code, "activityTag" to "", "taskStatus" to 1,
                "dailyTaskItems" to tasks.filter { it.activityCode == code }.map(::item))
        }
        server.http("activity/reportUserAction") { req ->
            val body = req.body ?: throw ApiError(400, "no body")
            val type = body.get("actionType")?.asInt ?: throw ApiError(400, "no actionType")
            val value = body.get("actionValue")?.asLong ?: 0L
            actions.add(Triple(type, body.get("actionObjectId")?.asLong ?: 0L, value))
            val dimension = ACTION_DIMENSIONS[type] ?: return@http null
            tasks.filter { it.userDimension == dimension && !it.completed }.forEach { task ->
                task.progress += value
                if (task.completed) {
                    server.push("URI_COMMON_TASK_REWARD_NOTIFY", mapOf("activityId" to task.activityCode, "taskId" to task.taskId,
                        "userDimension" to task.userDimension, "rewardItems" to task.rewards))
                }
            }
            null
        }
    }

    private fun item(task: Task) = mapOf("userDimension" to task.userDimension, "taskId" to task.taskId, "taskDesc" to "",
        "rewardStatus" to 0, "completedPerDay" to if (task.completed) 1 else 0, "taskDimensionProgress" to task.progress,
        "taskDimensionTarget" to task.target, "rewardInfo" to task.rewards)

    private companion object {
        // the actions the app reports (UserTaskManager.reportUserAction): 11 time stayed in a room, 12 time on the mic
        val ACTION_DIMENSIONS = mapOf(11 to "daily_live_time", 12 to "daily_mic_time")
    }
}
