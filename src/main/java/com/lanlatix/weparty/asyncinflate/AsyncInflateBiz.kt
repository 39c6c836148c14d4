/*
 * Starts background inflation of three home-screen layouts when the launching activity is
 * MainActivity, and turns inflation progress into stat events. The companion Launcher holds both
 * entry points: registerListener installs the listener on the shared AsyncInflateManager, and
 * startLaunchAsyncInflateTask queues the layouts under string keys. Each listener callback builds
 * an AsyncInflateStatEvent, fills its keys from the item, state or error, and reports it.
 */
package com.lanlatix.weparty.asyncinflate

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import app.im.log.Logger
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R

class AsyncInflateBiz {

    companion object Launcher {
        private val viewConstructorParams = arrayOf(Context::class.java, AttributeSet::class.java)

        fun startLaunchAsyncInflateTask(activity: Activity) {
            Logger.log("AsyncInflateBiz", "startLaunchAsyncInflateTask:$activity")
            // Any other activity is only logged, and no inflation is requested.
            if (activity is MainActivity) {
                // All three items go in one call, each pairing a key with a layout resource; that
                // key is what onInflateEnd later reports.
                AsyncInflateManager.instance.inflateAsync(
                    activity,
                    AsyncInflateItem("launch_fragment_home", R.layout.fragment_home),
                    AsyncInflateItem("launch_user_list_root", R.layout.fragment_home_user_list),
                    AsyncInflateItem("launch_user_list_sub", R.layout.layout_home_user_list),
                )
            }
        }

        fun registerListener() {
            // Each call creates a new InflateStatListener.
            AsyncInflateManager.instance.setCallback(InflateStatListener())
        }

        private class InflateStatListener : AsyncInflateManager.InflateListener {

            override fun onInflateStart(item: AsyncInflateItem) {
                return
            }

            /**
             * Success is reported as 1 and failure as 0 in resultKey, with the item's inflateKey
             * in longKey.
             */
            override fun onInflateEnd(item: AsyncInflateItem, success: Boolean) {
                val action = AsyncInflateStatEvent(
                    AsyncInflateStatEvent.Action.ACTION_ASYNC_INFLATE_RESULT
                )
                action.longKey.set(item.inflateKey)
                action.resultKey.set(if (success) 1 else 0)
                action.report()
            }

            /**
             * Only logs here; no stat event is sent.
             */
            override fun onGetInflatedView(inflateKey: String) {
                Logger.log("AsyncInflateBiz", "onGetInflatedViewStartNotify:$inflateKey")
            }

            /**
             * The state integer is passed through unchanged as the result.
             */
            override fun onStateChanged(inflateKey: String, state: Int) {
                val action = AsyncInflateStatEvent(
                    AsyncInflateStatEvent.Action.ACTION_ASYNC_INFLATE_RESULT_GetInflatedView
                )
                action.longKey.set(inflateKey)
                action.resultKey.set(state)
                action.report()
            }

            /**
             * The exception's toString and the message go into separate keys.
             */
            override fun onError(e: Exception, message: String) {
                val action = AsyncInflateStatEvent(
                    AsyncInflateStatEvent.Action.ACTION_ASYNC_INFLATE_EXCEPTION
                )
                action.errorKey.set(e.toString())
                action.messageKey.set(message)
                action.report()
            }
        }
    }
}
