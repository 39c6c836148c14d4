/*
 * Contract for the headline feature: a float-view factory that may return null for a
 * FloatWindowItem, plus parameterless lifecycle hooks, typed to itself through DynamicService.
 */
package com.lanlatix.weparty.module.headline

import app.floatwindow.helper.FloatWindowItem
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView

interface IHeadlineService : DynamicService<IHeadlineService> {

    fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    fun init()

    fun onEnter()

    fun onExit()

    fun onForeground()

    fun onBackground()

    fun onLogout()

    fun release()
}
