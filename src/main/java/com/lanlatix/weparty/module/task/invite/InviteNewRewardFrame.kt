/*
 * Listens for invite-reward pushes from the network service and queues a reward dialog for each
 * one. init must run once to subscribe the shared listener. After that, each notify on the topic
 * reaches onData, which wraps it in a dialog task for DialogTaskManager.
 */
package com.lanlatix.weparty.module.task.invite

import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.network.TopicListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.dialogchain.DialogTaskManager
import com.lanlatix.weparty.commonui.dialogchain.dialogtask.InviteRewardDialogTask

object InviteNewRewardFrame :BaseFrame<Any>() {

    val rewardNotifyListener = InviteNewRewardListener()

    fun init() {
        App.instance.networkService.subscribe(rewardNotifyListener)
    }

    class InviteNewRewardListener : TopicListener<InviteNewRewardNotify> {
        override fun getTopic(): String = notifyUri
        val notifyUri = "URI_INVITE_NEW_USER_REWARD_NOTIFY"
        override fun accepts(notify: InviteNewRewardNotify): Boolean {
            return notify != null
        }

        override fun onData(data: InviteNewRewardNotify) {
            DialogTaskManager.addTask(InviteRewardDialogTask(data))
        }
    }
}
