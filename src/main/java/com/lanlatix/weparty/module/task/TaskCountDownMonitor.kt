/*
 * Runs two room task countdowns as a singleton room listener. Entering a room starts the
 * stay-in-room timer, and also the on-mic timer if the user is already on mic. Leaving cancels
 * both timers and restores their default durations. Each timer starts only when its task in
 * UserTaskManager's live data exists and is not completed. It pushes the remaining milliseconds to
 * UserTaskManager every second, and on finish it reports a user action and refreshes that task.
 * registerRoomListener must be called before any room callbacks arrive.
 */
package com.lanlatix.weparty.module.task

import android.os.CountDownTimer

import com.lanlatix.weparty.module.room.RoomModule
import app.im.log.Logger
import roomflow.FlowStateInfo
import listener.RoomListener

/**
 * 房间任务倒计时监听器
 */
object TaskCountDownMonitor : RoomListener{

    /**
     * 默认停留在房间时长300s
     */
    private const val ROOM_STAY_IN_DURATION = 300000L

    /**
     * 上麦时间间隔
     */
    private const val DEFAULT_ON_MIC_DURATION = 600000L

    /**
     * 5分钟定时器通知
     */
    private var stayInRoomTimer: CountDownTimer? = null

    /**
     * 上麦时长
     */
    private var onMicTimer: CountDownTimer? = null

    /**
     * 默认停留在房间间隔间隔时间
     */
    private var stayInRoomDuration = ROOM_STAY_IN_DURATION

    /**
     * 默认上麦间隔时间
     */
    private var onMicDuration = DEFAULT_ON_MIC_DURATION

    /**
     * 注册房间监听
     */
    fun registerRoomListener() {
        RoomModule.addRoomListener(this)
    }

    fun cancelStayInRoomTimer() {
        stayInRoomTimer?.cancel()
        stayInRoomTimer = null
    }

    fun cancelOnMicTimer() {
        onMicTimer?.cancel()
        onMicTimer = null
    }

    /**
     * 通知上麦时长
     */
    fun startOnMicCountDown() {
        // Cancelling first ensures only one on-mic timer ticks. A null or completed task leaves
        // onMicTimer null.
        cancelOnMicTimer()
        val result = UserTaskManager.roomMicTimeTaskLiveData.value
        if (result != null && !result.isCompleted()) {
            // Starts from the saved remaining time, not the full default. For example, a timer
            // cancelled with 240000 ms left restarts at 240000 rather than 600000.
            onMicTimer = OnMicCountDown(onMicDuration)
            onMicTimer?.start()
        }
    }

    /**
     * 通知停留在房间
     */
    fun startStayInRoomCountDown() {
        cancelStayInRoomTimer()
        val result = UserTaskManager.roomLiveTimeTaskLiveData.value
        if (result != null && !result.isCompleted()) {
            // Always runs the full stayInRoomDuration, because nothing here lowers it on tick.
            stayInRoomTimer = StayInRoomCountDown(stayInRoomDuration)
            stayInRoomTimer?.start()
        }
    }

    override fun onRoomIn(roomID: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomIn(roomID, flowStateInfo)
        UserTaskManager.apply {
            // Seeds UserTaskManager with the current durations before any timer has ticked.
            setRewardWindowMillis(stayInRoomDuration)
            setCountdownMillis(onMicDuration)
            startStayInRoomCountDown()
            // The on-mic countdown starts here only if the user is already on mic when entering.
            if (RoomModule.isOnMic()) {
                startOnMicCountDown()
            }
        }
    }

    override fun onRoomLeaved(roomID: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomLeaved(roomID, flowStateInfo)
        UserTaskManager.apply {
            // Resets both the shown values and the saved durations, so the next room starts fresh
            // and any partial on-mic progress is discarded.
            setCountdownMillis(DEFAULT_ON_MIC_DURATION)
            setRewardWindowMillis(ROOM_STAY_IN_DURATION)
            cancelOnMicTimer()
            cancelStayInRoomTimer()
            onMicDuration = DEFAULT_ON_MIC_DURATION
            stayInRoomDuration = ROOM_STAY_IN_DURATION
        }
    }

    /**
     * Both channel callbacks only defer to the RoomListener defaults.
     */
    override fun onChannelIn(operatorUid: Long) {
        super.onChannelIn(operatorUid)
    }

    override fun onChannelLeave(operatorUid: Long) {
        super.onChannelLeave(operatorUid)
    }

    /**
     * 上麦定时器
     */
    class OnMicCountDown(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            UserTaskManager.setCountdownMillis(millisUntilFinished)
            // Saving the remaining time here is what lets startOnMicCountDown resume after a
            // cancel.
            onMicDuration = millisUntilFinished
        }

        override fun onFinish() {
            Logger.i("RoomTaskMonitor", "startOnMicCountDown onFinish")
            // Restores the full 600000 ms so the next on-mic cycle starts over.
            onMicDuration = DEFAULT_ON_MIC_DURATION
            UserTaskManager.apply {
                // Reports action 12 with the room owner uid and an on-mic label of 10, then
                // refreshes the mic-time task. The timer does not restart itself.
                reportUserAction(
                    12,
                    mapOf(
                        Pair("extra_room_id", RoomModule.getRoomOwnerUid().toString()),
                        Pair("extra_on_mic_time", "10")
                    )
                )
                refreshRoomMicTimeTask()
            }
        }
    }

    /**
     * 停留在房间倒计时
     */
    class StayInRoomCountDown(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // The reward window updates only while onMicTimer is null, so a held on-mic timer
            // takes over the shown countdown.
            if (onMicTimer == null) {
                UserTaskManager.setRewardWindowMillis(millisUntilFinished)
            }
        }

        override fun onFinish() {
            Logger.i("RoomTaskMonitor", "startStayInRoomCountDown onFinish")
            UserTaskManager.apply {
                // Reports action 11 with the room owner uid and a label of 5, then refreshes the
                // live-time task. No new stay-in-room timer is started here.
                reportUserAction(
                    11,
                    mapOf(
                        Pair("extra_room_id", RoomModule.getRoomOwnerUid().toString()),
                        Pair("extra_on_mic_time", "5")
                    )
                )
                refreshRoomLiveTimeTask()
            }
        }
    }
}
