/*
 * Exposes the headline feature through one singleton that is itself an IHeadlineService. Each
 * lifecycle and float-view call is forwarded unchanged to the service that getService() from
 * BaseDynamicModule returns. createService builds an implementation in which every member does
 * nothing or returns null. getFeatureName reports the name "headline".
 */
package com.lanlatix.weparty.module.headline

import app.floatwindow.helper.FloatWindowItem
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView

object HeadlineModule : BaseDynamicModule<IHeadlineService>(IHeadlineService::class), IHeadlineService {

    override fun createService(): IHeadlineService {
        return object : IHeadlineService {
            override fun getService(): IHeadlineService? = null

            override fun onEnter() = Unit

            override fun onExit() = Unit

            override fun onForeground() = Unit

            override fun onBackground() = Unit

            override fun onLogout() = Unit

            override fun init() = Unit

            override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = null

            override fun release() = Unit
        }
    }

    override fun getFeatureName(): String {
        return "headline"
    }

    /**
     * May return null, and the object built in createService always does, so callers must handle a
     * missing view.
     */
    override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createFloatView(data)
    }

    override fun init() {
        getService().init()
    }

    override fun onEnter() {
        getService().onEnter()
    }

    override fun onExit() {
        getService().onExit()
    }

    override fun onForeground() {
        getService().onForeground()
    }

    override fun onBackground() {
        getService().onBackground()
    }

    override fun onLogout() {
        getService().onLogout()
    }

    override fun release() {
        getService().release()
    }
}
