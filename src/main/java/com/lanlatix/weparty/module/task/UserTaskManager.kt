/*
 * Keeps the app-wide task state in LiveData fields filled from two sources: the task config
 * fetched by refreshTaskConfig, and server push topics subscribed in init. Each non-null config
 * set on observerConfigLiveData runs observer. For a normal account, observer batch-fetches daily
 * task info for three activity codes and sorts every task by its user dimension into single-task
 * fields and rebuilt lists. For the newbie activity it also either queues a welcome dialog or
 * updates the home countdown. The reward push receiver later removes finished tasks from those
 * same fields and lists and queues a reward dialog, while clearAllTaskData resets every task field
 * to empty or default.
 */
package com.lanlatix.weparty.module.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.FrameListener
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.network.TopicListener
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.dialogchain.DialogTaskManager
import com.lanlatix.weparty.commonui.dialogchain.dialogtask.CommonTaskRewardDialogTask
import com.lanlatix.weparty.commonui.dialogchain.dialogtask.WelcomeRewardDialogTask
import com.lanlatix.weparty.module.message.dialog.ConversationWelcomeRewardReminderDialogTask
import com.lanlatix.weparty.module.operation.data.BindPhoneRewardInfo
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.im.log.Logger
import app.notification.RewardDiamondNotify
import java.util.Date

/**
 * The kotlinx launch used below needs a CoroutineScope receiver, so the unqualified calls start
 * coroutines on this object itself through its supertypes.
 */
object UserTaskManager : BaseFrame<Any>(), FrameListener {
    val instance get() = this

    /**
     * Lazy, so App.instance.networkService is first touched when a request is actually made rather
     * than when the object loads.
     */
    private val taskHttpServiceLazy: Lazy<TaskApi> = lazy {
        App.instance.networkService.createService(TaskApi::class.java)
    }

    /**
     * observer runs on every value set here, by refreshTaskConfig or by clearAllTaskData; it
     * ignores null, so clearing never triggers a fetch.
     */
    val observerConfigLiveData: NoSendCacheMutableLiveData<TaskConfig?> = NoSendCacheMutableLiveData()
    /**
     * Set by the observer's newbie branch or by postActivityProgress; whenever it gets a non-null
     * value in this file, femaleTipLiveData is set to null, though both can be null together.
     */
    val dailyProgressLiveData: NoSendCacheMutableLiveData<HomeTaskCountDownData?> = NoSendCacheMutableLiveData()

    /**
     * An empty HomeIncomeFloatItem means show and null means hide; checkFemaleGenderPrompt and the
     * newbie branch only ever set it, and never clear it, for female users.
     */
    val femaleTipLiveData: NoSendCacheMutableLiveData<HomeIncomeFloatItem?> = NoSendCacheMutableLiveData()


    /**
     * Single-task fields like this hold the last task of their dimension seen in the batch
     * response, so a dimension repeated across activities keeps the later one; the reward push
     * sets them to null, except joinFamilyTaskLiveData, which gets the push-built item.
     */
    val personalProfileTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()

    // 新手任务：仅用于首页等 UI 展示
    val dailyTaskListLiveData: NoSendCacheMutableLiveData<List<TaskItemReward>> = NoSendCacheMutableLiveData()

    val publicAlbumTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()

    val postMomentTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()

    val userDataPerfectionLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()

    // 个人中心任务列表
    val profileTaskListLiveData: NoSendCacheMutableLiveData<List<TaskItemReward>> = NoSendCacheMutableLiveData()

    //职业任务
    val occupationTaskListLiveData: NoSendCacheMutableLiveData<List<TaskItemReward>> = NoSendCacheMutableLiveData()


    val phoneAuthTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()
    val avatarAuthTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()
    val genderAuthTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()
    val identityAuthTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()

    //任务 直播间任务 开播时间
    val roomLiveTimeTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()

    //任务 直播间任务 上麦时间
    val roomMicTimeTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()

    //任务 直播间任务 送礼人次
    val giftSendTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()

    /**
     * Holds only unfinished mic-time tasks and live-time tasks from the daily-other activity; the
     * observer rebuilds it, and the reward push and the two refresh methods prune it.
     */
    val roomTaskListLiveData: NoSendCacheMutableLiveData<List<TaskItemReward>> = NoSendCacheMutableLiveData()
    /**
     * Written only by setRewardWindowMillis and clearAllTaskData, which resets it to 5 * 60 * 1000
     * = 300000 ms; countdownLiveData likewise resets to 600000 ms.
     */
    val rewardWindowLiveData: NoSendCacheMutableLiveData<Long> = NoSendCacheMutableLiveData()
    // 任务倒计时，单位毫秒
    val countdownLiveData: NoSendCacheMutableLiveData<Long> = NoSendCacheMutableLiveData()

    //私密照
    val privateAlbumsTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()

    //加入部落
    val joinFamilyTaskLiveData: NoSendCacheMutableLiveData<TaskItemReward?> = NoSendCacheMutableLiveData()
    // 女性专线奖励通知
    val femaleOrientationRewardLiveData: NoSendCacheMutableLiveData<FemaleOrientationRewardNotify?> = NoSendCacheMutableLiveData()
    // 男性消息通知
    val maleMessageLiveData: NoSendCacheMutableLiveData<MaleMessageNotify?> = NoSendCacheMutableLiveData()
    // 优质交友任务进度通知
    val deepChatProgressLiveData: NoSendCacheMutableLiveData<DeepChatTaskProgressNotify?> = NoSendCacheMutableLiveData()
    // 绑定手机号奖励信息
    val bindPhoneRewardLiveData: NoSendCacheMutableLiveData<BindPhoneRewardInfo?> = NoSendCacheMutableLiveData()
    // 任务配置中的开关
    private var taskEnabled: Boolean = true

    /**
     * Handles the task-complete push by dropping the finished dimension from every field and list
     * the observer put it in, then queueing a reward dialog.
     */
    private val commonTaskRewardReceiver = object : TopicListener<CommonTaskCompleteRewardNotify> {
        private val uri = "URI_COMMON_TASK_REWARD_NOTIFY"

        override fun getTopic(): String = uri

        override fun accepts(notify: CommonTaskCompleteRewardNotify) = notify != null

        override fun onData(data: CommonTaskCompleteRewardNotify) {
            Logger.info("UserTaskManager", "URI_COMMON_TASK_REWARD_NOTIFY data: $data")
            //有些数据为空 不要使用它
            val taskProgressInfo = TaskItemReward(
                data.userDimension,
                data.taskId,
                MultiLanguageString(),//标题传空 不要使用它
                "",
                0,
                1,
                0L,
                0L,
                data.rewardItems ?: emptyList()
            )

            // taskProgressInfo keeps only the push's dimension, task id and reward items; its
            // title is empty and its counts are placeholders. The filtering uses only its
            // dimension, and only the TASK_JOIN_FAMILY branch stores the whole item. A dimension
            // that matches no branch falls to else, and only the dialog is queued.
            when (TaskType.fromUserDimension(data.userDimension)) {
                TaskType.TASK_USER_IMPROVE_THE_VOICE_INTRODUCTION,
                TaskType.TASK_USER_PROFILE_OCCUPATION -> {
                    // Voice introduction and occupation are the only dimensions the observer puts
                    // in all three lists, so all three are pruned. For example, [occupation,
                    // public album] with an occupation push becomes [public album].
                    dailyTaskListLiveData.value = filterTasksByDimension(
                        dailyTaskListLiveData,
                        taskProgressInfo.userDimension
                    )
                    val newProfileList = filterTasksByDimension(
                        profileTaskListLiveData,
                        taskProgressInfo.userDimension
                    )
                    profileTaskListLiveData.value = newProfileList
                    //上面会有一个把完成的移除掉
                    occupationTaskListLiveData.value = filterTasksByDimension(
                        occupationTaskListLiveData,
                        taskProgressInfo.userDimension
                    )
                }
                // The observer puts personal profile in the profile and occupation lists only, so
                // dailyTaskListLiveData isn't touched.
                TaskType.TASK_USER_PROFILE_PERSONAL_PROFILE -> {
                    personalProfileTaskLiveData.value = null
                    profileTaskListLiveData.value = filterTasksByDimension(
                        profileTaskListLiveData,
                        taskProgressInfo.userDimension
                    )
                    occupationTaskListLiveData.value =
                        filterTasksByDimension(
                            occupationTaskListLiveData,
                            taskProgressInfo.userDimension
                        )
                }
                // The public album task is only ever added to the profile list.
                TaskType.TASK_NUMBER_OF_PUBLIC_ALBUM -> {
                    publicAlbumTaskLiveData.value = null
                    profileTaskListLiveData.value = filterTasksByDimension(
                        profileTaskListLiveData,
                        taskProgressInfo.userDimension
                    )
                }
                // The observer adds post-moment tasks to no list, so clearing the field is enough.
                TaskType.TASK_POST_MOMENT_NUMBER -> {
                    postMomentTaskLiveData.value = null
                }
                // Data perfection goes to both the occupation and profile lists in the observer,
                // hence both filters.
                TaskType.TASK_USER_DATA_PERFECTION -> {
                    userDataPerfectionLiveData.value = null
                    profileTaskListLiveData.value = filterTasksByDimension(
                        profileTaskListLiveData,
                        taskProgressInfo.userDimension
                    )
                    occupationTaskListLiveData.value =
                        filterTasksByDimension(
                            occupationTaskListLiveData,
                            taskProgressInfo.userDimension
                        )
                }
                // Phone, avatar and all-authentication tasks live only in their single fields, so
                // no list is pruned for them.
                TaskType.TASK_USER_PHONE_AUTHENTICATION_TIMES -> {
                    phoneAuthTaskLiveData.value = null
                }
                TaskType.TASK_USER_AVATAR_AUTHENTICATION_TIMES -> {
                    avatarAuthTaskLiveData.value = null
                }
                // The gender task is only added to the profile list.
                TaskType.TASK_GENDER_AUTH_TIMES -> {
                    genderAuthTaskLiveData.value = null
                    profileTaskListLiveData.value = filterTasksByDimension(
                        profileTaskListLiveData,
                        taskProgressInfo.userDimension
                    )
                }
                TaskType.TASK_USER_ALL_AUTHENTICATION_TIMES -> {
                    identityAuthTaskLiveData.value = null
                }

                //任务 直播间任务 开播时间
                TaskType.TASK_ROOM_LIVE_TIME -> {
                    // data.userDimension equals taskProgressInfo.userDimension, so this filter
                    // matches the other branches.
                    roomLiveTimeTaskLiveData.value = null
                    roomTaskListLiveData.value = filterTasksByDimension(
                        roomTaskListLiveData,
                        data.userDimension
                    )
                }

                //任务 直播间任务 上麦时间
                TaskType.TASK_ROOM_MIC_TIME -> {
                    // Removing the dimension from roomTaskListLiveData mirrors
                    // refreshRoomMicTimeTask, which does the same without a dialog.
                    roomMicTimeTaskLiveData.value = null
                    roomTaskListLiveData.value = filterTasksByDimension(
                        roomTaskListLiveData,
                        data.userDimension
                    )
                }

                //任务 直播间任务 送礼人次
                TaskType.TASK_GIFT_SEND_TIMES -> {
                    // Gift-send tasks never enter roomTaskListLiveData, so only the field is
                    // cleared.
                    giftSendTaskLiveData.value = null
                }

                // Private album tasks sit in the profile list alongside their single field.
                TaskType.TASK_PRIVATE_ALBUMS -> {
                    privateAlbumsTaskLiveData.value = null
                    profileTaskListLiveData.value = filterTasksByDimension(
                        profileTaskListLiveData,
                        taskProgressInfo.userDimension
                    )
                }
                TaskType.TASK_JOIN_FAMILY -> {
                    // Stores the push-built item rather than null, so observers of this field
                    // receive a blank title and placeholder counts with the real dimension and
                    // rewards.
                    joinFamilyTaskLiveData.value = taskProgressInfo
                }

                else -> {}
            }
            // Reached for every push, including dimensions that hit the else branch.
            DialogTaskManager.addTask(CommonTaskRewardDialogTask(data))
        }
    }

    // 女生新手任务完成通知
    private val femaleOrientationCompleteReceiver = object : TopicListener<RewardDiamondNotify> {
        private val uri = "URI_FEMALE_ORIENTATION_COMPLETE"
        override fun getTopic(): String = uri
        override fun accepts(notify: RewardDiamondNotify) = notify != null
        override fun onData(data: RewardDiamondNotify) {
            // Only the diamond amount reaches the reminder dialog; the rest of the notify is
            // dropped.
            DialogTaskManager.addTask(ConversationWelcomeRewardReminderDialogTask(data.rewardDiamond))
        }
    }

    // 女性专线奖励通知
    private val femaleOrientationRewardReceiver = object : TopicListener<FemaleOrientationRewardNotify> {
        private val uri = "URI_FEMALE_ORIENTATION_REWARD_NOTIFY"
        override fun getTopic(): String = uri
        override fun accepts(notify: FemaleOrientationRewardNotify) = notify != null
        override fun onData(data: FemaleOrientationRewardNotify) {
            // Forwarded unchanged; the male-message and deep-chat receivers below work the same
            // way for their own LiveData.
            femaleOrientationRewardLiveData.value = data
        }
    }

    // 男性消息通知
    private val maleMessageReceiver = object : TopicListener<MaleMessageNotify> {
        private val uri = "MALE_MESSAGE_NOTIFY"
        override fun getTopic(): String = uri
        override fun accepts(notify: MaleMessageNotify) = notify != null
        override fun onData(data: MaleMessageNotify) {
            maleMessageLiveData.value = data
        }
    }

    // 优质交友任务进度通知
    private val deepChatProgressReceiver = object : TopicListener<DeepChatTaskProgressNotify> {
        private val uri = "URI_DEEP_CHAT_TASK_PROGRESS_NOTIFY"
        override fun getTopic(): String = uri
        override fun accepts(notify: DeepChatTaskProgressNotify) = notify != null
        override fun onData(data: DeepChatTaskProgressNotify) {
            deepChatProgressLiveData.value = data
        }
    }

    /**
     * Rebuilds all task state from the server for each non-null config.
     */
    private val observer = Observer<TaskConfig?> { config ->
        if (config != null) {
            // Each config value starts its own coroutine, so the ten-second delay further down
            // doesn't hold up the observer callback.
            launch {
                // 只有正常账号才请求每日任务信息
                if (!config.isNormalAccount()) return@launch

                // List order doesn't decide routing; each returned info is matched by its
                // activityCode wherever that matters below.
                val activityCodes = listOf(
                    config.getNewbieTaskActivityCode(),
                    config.getAdvancedTaskActivityCode(),
                    config.getDailyOtherTasksActivityCode()
                )
                // A failed call or a null payload returns early and leaves every field and list at
                // its previous value.
                val res = taskHttpService().batchGetDailyTaskInfo(activityCodes)
                if (res !is Result2.Success) return@launch
                val data = res.data.data ?: return@launch
                // A null task list counts as empty, so the loop does nothing but the four lists
                // are still replaced with empty lists at the end.
                val dailyTaskInfoList = data.getDailyTaskInfoList() ?: emptyList()

                // The lists are built locally and published only after the loop, so each list gets
                // one replacement. Single-task fields are set as each task is found.
                val newProfileTaskList = mutableListOf<TaskItemReward>()
                val newDailyTaskList = mutableListOf<TaskItemReward>()
                val newOccupationList = mutableListOf<TaskItemReward>()
                // 收集直播间任务（开播时间/上麦时间）
                val newRoomTaskList = mutableListOf<TaskItemReward>()

                dailyTaskInfoList.forEach { info ->
                    info.dailyTaskItems?.forEach { task ->
                        when (TaskType.fromUserDimension(task.userDimension)) {
                            TaskType.TASK_USER_PROFILE_PERSONAL_PROFILE -> {
                                personalProfileTaskLiveData.value = task
                                newProfileTaskList.add(task)
                                newOccupationList.add(task)
                            }

                            TaskType.TASK_NUMBER_OF_PUBLIC_ALBUM -> {
                                publicAlbumTaskLiveData.value = task
                                newProfileTaskList.add(task)
                            }

                            // These two dimensions are the only ones placed in
                            // dailyTaskListLiveData, which is why the home list holds nothing
                            // else.
                            TaskType.TASK_USER_IMPROVE_THE_VOICE_INTRODUCTION,
                            TaskType.TASK_USER_PROFILE_OCCUPATION -> {
                                // 其他任务
                                newDailyTaskList.add(task)
                                newProfileTaskList.add(task)
                                newOccupationList.add(task)
                            }

                            TaskType.TASK_POST_MOMENT_NUMBER -> {
                                postMomentTaskLiveData.value = task
                            }

                            TaskType.TASK_USER_DATA_PERFECTION -> {
                                userDataPerfectionLiveData.value = task
                                newOccupationList.add(task)
                                newProfileTaskList.add(task)
                            }

                            TaskType.TASK_GENDER_AUTH_TIMES -> {
                                genderAuthTaskLiveData.value = task
                                newProfileTaskList.add(task)
                            }

                            TaskType.TASK_USER_PHONE_AUTHENTICATION_TIMES -> {
                                phoneAuthTaskLiveData.value = task
                            }

                            TaskType.TASK_USER_AVATAR_AUTHENTICATION_TIMES -> {
                                avatarAuthTaskLiveData.value = task
                            }

                            TaskType.TASK_USER_ALL_AUTHENTICATION_TIMES -> {
                                identityAuthTaskLiveData.value = task
                            }

                            // A completed mic-time task is skipped, so roomMicTimeTaskLiveData
                            // keeps whatever value it had before this fetch.
                            TaskType.TASK_ROOM_MIC_TIME -> {
                                // 未完成的才进房间任务列表
                                if (!task.isCompleted()) {
                                    roomMicTimeTaskLiveData.value = task
                                    newRoomTaskList.add(task)
                                }
                            }

                            // Live-time tasks returned under the newbie or advanced codes are
                            // ignored entirely, both for the field and for the list.
                            TaskType.TASK_ROOM_LIVE_TIME -> {
                                // 只有 dailyOtherTasksActivityCode 里的才进房间任务列表
                                if (info.activityCode == config.getDailyOtherTasksActivityCode()) {
                                    roomLiveTimeTaskLiveData.value = task
                                    newRoomTaskList.add(task)
                                }
                            }

                            // Gift-send sets only its field, matching the push handler, which
                            // prunes no list for it.
                            TaskType.TASK_GIFT_SEND_TIMES -> {
                                giftSendTaskLiveData.value = task
                            }
                            // 私密照
                            TaskType.TASK_PRIVATE_ALBUMS -> {
                                privateAlbumsTaskLiveData.value = task
                                newProfileTaskList.add(task)
                            }

                            //家族
                            TaskType.TASK_JOIN_FAMILY -> {
                                joinFamilyTaskLiveData.value = task
                            }

                            else -> {}
                        }
                    }

                    // 新手任务：派发欢迎弹窗或更新首页进度
                    if (info.activityCode == config.getNewbieTaskActivityCode()) {
                        // Runs for each info whose code equals the newbie code. A getNewUserTime
                        // above zero chooses between the dialog and the countdown; zero or less
                        // takes the else branch below.
                        if (config.getNewUserTime() > 0) {
                            // Counts unfinished newbie tasks, for example five items with two
                            // completed gives 3, and a null item list gives 0.
                            val hasCertifiedTask = info.dailyTaskItems?.count { !it.isCompleted() } ?: 0
                            // 距上次弹窗已隔天并且首页访问次数大于 1 才弹窗
                            val isToday =
                                DateUtils.daysBetween(
                                    Date(DialogLocalService.lastShowWelcomeDialogTime),
                                    Date(System.currentTimeMillis())
                                ) > 0
                            // isToday is true when daysBetween(last welcome time, now) is above 0;
                            // for example, last shown yesterday gives 1. With a visit count of at
                            // least 2, the dialog is queued after 10 * 1000 = 10000 ms, and the
                            // countdown and tip fields are left untouched on this path.
                            if (isToday && HomeLocalService.homeTabVisitCount > 1) {
                                delay(10 * 1000.toLong())
                                DialogTaskManager.addTask(
                                    WelcomeRewardDialogTask(
                                        config.getNewUserTime(),
                                        info
                                    )
                                )
                            } else {
                                // Zero unfinished tasks hides the countdown and shows the tip;
                                // otherwise the countdown gets the new-user time and the
                                // unfinished count, for example 3.
                                if (hasCertifiedTask == 0) {
                                    dailyProgressLiveData.value = null
                                    femaleTipLiveData.value = HomeIncomeFloatItem()
                                } else {
                                    dailyProgressLiveData.value = HomeTaskCountDownData(
                                        config.getNewUserTime(),
                                        hasCertifiedTask
                                    )
                                    femaleTipLiveData.value = null
                                }
                            }
                        } else {
                            // Non-female users keep whatever tip value they had, and only the
                            // countdown is hidden.
                            val userInfo = ProfileModule.getCurrentUserInfo()
                            // 女性显示认证引导，其余隐藏
                            if (Gender.findByValue(userInfo?.gender) == Gender.FEMALE) {
                                femaleTipLiveData.value = HomeIncomeFloatItem()
                            }
                            dailyProgressLiveData.value = null
                        }
                    }
                }

                // Replaces all four lists, even with empty ones, after every info has been
                // processed.
                dailyTaskListLiveData.value = newDailyTaskList
                profileTaskListLiveData.value = newProfileTaskList
                occupationTaskListLiveData.value = newOccupationList
                roomTaskListLiveData.value = newRoomTaskList
            }
        }
    }

    // 任务配置是否启用
    val isTaskEnabled: Boolean get() = taskEnabled

    private fun taskHttpService(): TaskApi {
        return taskHttpServiceLazy.value
    }

    /**
     * Returns a new list without entries of that dimension and leaves the LiveData unchanged, so
     * callers must assign the result. A null value gives an empty list, and an absent dimension
     * gives a copy of every entry.
     */
    fun filterTasksByDimension(
        taskList: LiveData<List<TaskItemReward>>,
        userDimension: String
    ): List<TaskItemReward> {
        return taskList.value?.filterNot { it.userDimension == userDimension } ?: emptyList()
    }

    fun setCountdownMillis(mills: Long) {
        countdownLiveData.value = mills
    }

    fun setRewardWindowMillis(mills: Long) {
        rewardWindowLiveData.value = mills
    }

    /** 更新任务配置开关 */
    fun setTaskEnabled(enabled: Boolean) {
        taskEnabled = enabled
    }

    // 设置首页活动任务的进度和时间
    fun postActivityProgress(endTime: Long, dotCount: Int) {
        // Same state change as the observer's unfinished-task branch: countdown shown, tip hidden.
        dailyProgressLiveData.value = HomeTaskCountDownData(endTime, dotCount)
        femaleTipLiveData.value = null
    }

    // 上报用户行为
    // 行为类型
    fun reportUserAction(actionType: Int, extra: Map<String, String>?) {
        // Every other action type is sent with only its type set.
        val req = UserTaskActionReq(actionType)
        // 直播任务上报传房间 id / 上麦时长
        if (actionType == 11 || actionType == 12) {
            // Missing or non-numeric extras become 0; for example, extra_on_mic_time "abc" sends
            // 0, and a null map sends 0 for both.
            req.setActionObjectId(extra?.get("extra_room_id")?.toLongOrNull() ?: 0L)
            req.setActionValue(extra?.get("extra_on_mic_time")?.toLongOrNull() ?: 0L)
        }
        // The response isn't read, so a failed report leaves no trace in any LiveData.
        launch {
            taskHttpService().reportUserAction(req)
        }
    }

    // 检查并显示女性用户性别提示
    fun checkFemaleGenderPrompt() {
        // A null user info maps through Gender.findByValue(null), which only shows the tip if that
        // lookup returns FEMALE.
        val userInfo = ProfileModule.getCurrentUserInfo()
        // 女性仅显示认证引导
        if (Gender.findByValue(userInfo?.gender) == Gender.FEMALE) {
            femaleTipLiveData.value = HomeIncomeFloatItem()
        }
    }


    // 刷新直播间开播时长任务
    fun refreshRoomLiveTimeTask() {
        // Same pruning as the reward push for this dimension, without queuing any dialog.
        roomLiveTimeTaskLiveData.value = null
        roomTaskListLiveData.value =
            filterTasksByDimension(roomTaskListLiveData, TaskType.TASK_ROOM_LIVE_TIME.userDimension)
    }

    // 刷新直播间上麦时长任务
    fun refreshRoomMicTimeTask() {
        // Mirrors refreshRoomLiveTimeTask for the mic-time dimension.
        roomMicTimeTaskLiveData.value = null
        roomTaskListLiveData.value =
            filterTasksByDimension(roomTaskListLiveData, TaskType.TASK_ROOM_MIC_TIME.userDimension)
    }

    fun refreshTaskConfig() {
        launch {
            // On failure nothing changes. On success the config is published, which runs observer
            // for non-null data, and taskEnabled follows isWomenPrivateChatShow, defaulting to
            // true when the data is null.
            val res = taskHttpService().getTaskConfig()
            if (res is Result2.Success) {
                observerConfigLiveData.value = res.data.data
                // 同步配置中的开关到本地
                setTaskEnabled(res.data.data?.isWomenPrivateChatShow() ?: true)
            }
        }
    }

    /**
     * 拉取绑定手机号奖励信息，失败时清空。
     */
    fun fetchBindPhoneRewardInfo() {
        launch {
            val res = taskHttpService().getBindPhoneRewardInfo()
            // A success carrying null data also yields null, the same as a failed call.
            bindPhoneRewardLiveData.value = if (res is Result2.Success) res.data.data else null
        }
    }

    fun init() {
        // Each receiver is subscribed once per call here, and the five topics are handled only
        // after this runs.
        App.instance.networkService.subscribe(commonTaskRewardReceiver)
        App.instance.networkService.subscribe(femaleOrientationCompleteReceiver)
        App.instance.networkService.subscribe(femaleOrientationRewardReceiver)
        App.instance.networkService.subscribe(maleMessageReceiver)
        App.instance.networkService.subscribe(deepChatProgressReceiver)
        // observeForever has no lifecycle owner, so observer stays registered until removed. It is
        // posted to the UI thread because LiveData requires observers to be added on the main
        // thread.
        runOnUiThread { observerConfigLiveData.observeForever(observer) }
    }

    // 清空所有任务相关数据
    fun clearAllTaskData() {
        // observer ignores null, so clearing the config doesn't start a refetch.
        observerConfigLiveData.value = null
        dailyProgressLiveData.value = null
        femaleTipLiveData.value = null
        personalProfileTaskLiveData.value = null
        // Lists are reset to empty rather than null, so filterTasksByDimension and list observers
        // keep seeing a non-null list.
        dailyTaskListLiveData.value = emptyList()
        publicAlbumTaskLiveData.value = null
        postMomentTaskLiveData.value = null
        userDataPerfectionLiveData.value = null
        profileTaskListLiveData.value = emptyList()
        occupationTaskListLiveData.value = emptyList()
        phoneAuthTaskLiveData.value = null
        avatarAuthTaskLiveData.value = null
        genderAuthTaskLiveData.value = null
        identityAuthTaskLiveData.value = null
        roomLiveTimeTaskLiveData.value = null
        roomMicTimeTaskLiveData.value = null
        giftSendTaskLiveData.value = null
        roomTaskListLiveData.value = emptyList()
        // Timer fields go back to non-null defaults: 5 * 60 * 1000 = 300000 ms and 10 * 60 * 1000
        // = 600000 ms.
        rewardWindowLiveData.value = 5 * 60 * 1000L
        countdownLiveData.value = 10 * 60 * 1000L
        // Returns taskEnabled to its initial true until the next config arrives.
        setTaskEnabled(true)
        privateAlbumsTaskLiveData.value = null
        joinFamilyTaskLiveData.value = null
    }
}
