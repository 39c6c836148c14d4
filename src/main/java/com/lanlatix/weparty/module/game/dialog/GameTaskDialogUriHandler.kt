/*
 * When the handler chain ends, fetches daily task info on a background pool and, on success, shows
 * GameTaskDialog over the top activity. Work that touches activities and fragments switches to the
 * UI dispatcher. Nothing is shown if the request fails, the data is null, the top activity is not
 * a FragmentActivity, or the task list is empty.
 */
package com.lanlatix.weparty.module.game.dialog

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.operation.data.ActivityTaskRes
import app.family.handler.ChainedRequestHandler
import app.lottery.LotteryApi
import app.route.builder.RouteBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import socket.ApiResponse

class GameTaskDialogUriHandler : ChainedRequestHandler() {

    private val weldaDexHttpService: LotteryApi by lazy {
        App.instance.networkService.createService(LotteryApi::class.java)
    }

    override fun onChainEnd(request: RouteBuilder) {
        CoroutineScope(Dispatcher.wenextThreadPool).launch {
            val lotteryApi =weldaDexHttpService
            val result = lotteryApi.getFixedProgressDailyTaskInfo()
            if (result.isSuccess()) {
                // The cast holds because isSuccess was checked, but the inner data can still be
                // null, which skips the dialog.
                val data = (result as Result2.Success<ApiResponse<ActivityTaskRes?>>).data.data
                withContext(Dispatcher.uiDispatcher) {
                data?.apply {
                    // Only a FragmentActivity offers the supportFragmentManager the dialog needs.
                    var topActivity: FragmentActivity? = AppUtil.getTopActivity() as? FragmentActivity
                    if (topActivity == null) {
                        return@withContext
                    }
                    val dailyTaskItems = data.dailyTaskItems
                    // Takes the first unfinished task, else the first task. An empty list shows
                    // nothing.
                    val first = dailyTaskItems.firstOrNull { item->
                        return@firstOrNull !item.isTaskCompleted()
                    }?:dailyTaskItems.firstOrNull() ?: return@withContext
                    // Float division, e.g. 3 of 4 gives 75f, truncated to 75 below; a target of 0
                    // gives Infinity, or NaN when progress is also 0.
                    val progress = first.taskDimensionProgress*100f/first.taskDimensionTarget

                    // Passes the completion flag as unLock, so a completed task hides the reward
                    // message.
                    val dialog = GameTaskDialog.newInstance(1, first.rewardInfo, progress.toInt(), first.isTaskCompleted(),first)
                    dialog.show(topActivity.supportFragmentManager)
                }
                }
            }

        }

    }

}
