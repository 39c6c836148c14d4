/*
 * Shows a match guide floating view once per process when a call-config listener reports true. It
 * limits daily showings with a count and a day stamp stored in HomeLocalService.
 */
package com.lanlatix.weparty.match

import app.im.log.Logger
import com.lanlatix.frame.base.createLazy
import com.lanlatix.weparty.commonui.widget.floatview.FloatViewFactory
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.match.floatview.MatchGuideFloatData
import com.lanlatix.weparty.match.floatview.MatchGuideFloatView
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import com.lanlatix.weparty.util.today

object MatchGuideManager {
    /**
     * Never cleared here, so after one showing every later listener result is ignored.
     */
    private var guideShown = false
    private val floatView by createLazy { FloatViewFactory() }

    fun showMatchGuideIfNeed() {
        (CallModule.getCallConfig())?.addPkCloseListener {
            Logger.info("MatchGuideManager", "matchGuideQualification result:$it")
            if (!it) {
                return@addPkCloseListener
            }
            if (guideShown) {
                return@addPkCloseListener
            }
            val showMatchGuideRecentTime = HomeLocalService.showMatchGuideRecentTime
            // 如果今日弹窗次数超过三次则不再弹
            if (showMatchGuideRecentTime != today() || HomeLocalService.showMatchGuideCount < 3) {
                guideShown = true
                val count = HomeLocalService.showMatchGuideCount
                HomeLocalService.showMatchGuideCount = count + 1
                HomeLocalService.showMatchGuideRecentTime = today()
                // A null view is skipped, but the count and day stamp have already been updated.
                val view = floatView.createView(MatchGuideFloatData(2)) as MatchGuideFloatView?
                if (view != null) {
                    WindowManagerProxy.getFloatManager().addView(view)
                }
            }
        }
    }
}
