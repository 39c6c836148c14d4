/*
 * Shows a floating 80dp icon with RAM, CPU, FPS, network and thread readings from
 * performanceDataController, refreshed by posting itself as a Runnable on a main-thread Handler.
 * bindViews finds the text views and starts the loop. Pause and resume of the host activity, heard
 * through the LifecycleListeners registration made in onCreate, stop and restart the loop, and
 * onDestroyed stops it and unregisters. A tap sets openOnDetach and has raltaDorManager remove the
 * kit views, so the detach that follows runs the manager's clickCallback.
 */
package com.lanlatix.frame.debug.raltador

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.debug.kit.ActivityLifecycleListener
import app.debug.kit.LifecycleListeners
import com.lanlatix.frame.debug.R
import com.lanlatix.frame.debug.datasource.DebugPreferences
import com.lanlatix.frame.debug.datasource.performanceDataController
import com.lanlatix.frame.util.ScreenUtils

class PerfFloatIcon : KitView(), Runnable, ActivityLifecycleListener {

    companion object {
        /**
         * Computed once from 80dp; configureLayout and onViewAttached both use this size.
         */
        val iconWidth = ScreenUtils.dp2px(80f)
        val iconHeight = ScreenUtils.dp2px(80f)
    }

    private var ramText: TextView? = null
    private var cpuText: TextView? = null
    private var fpsText: TextView? = null
    private var netText: TextView? = null
    private var threadText: TextView? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True only between a tap and the next detach, so a detach with another cause, such as pause
     * removing the views, runs no callback.
     */
    private var openOnDetach = false

    override fun onFragmentAttached(f: Fragment) {
    }

    override fun onFragmentDetached(f: Fragment) {
    }

    /**
     * A detach that follows a tap calls the manager's clickCallback, when one is set.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        if (openOnDetach) {
            // Cleared before invoking so that a later detach does not run the action again.
            openOnDetach = false
            raltaDorManager.clickCallback?.invoke()
        }
    }

    override fun createView(context: Context?, parent: FrameLayout?): View {
        return LayoutInflater.from(context).inflate(R.layout.view_float_icon, parent, false)
    }

    override fun isVisibleByDefault(): Boolean {
        return true
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Each attach resets the params to the fixed icon size before applyIconLayout applies
        // them.
        iconLayoutParams().apply {
            width = PerfFloatIcon.iconWidth
            height = PerfFloatIcon.iconHeight
        }
        applyIconLayout()
    }

    override fun bindViews(parent: FrameLayout?) {
        contentView()?.id = R.id.kit_float_icon
        ramText = contentView()?.findViewById(R.id.tv_ram)
        cpuText = contentView()?.findViewById(R.id.tv_cpu)
        fpsText = contentView()?.findViewById(R.id.tv_fps)
        netText = contentView()?.findViewById(R.id.tv_net)
        threadText = contentView()?.findViewById(R.id.tv_thread)
        // Remove before posting so repeated binds leave one refresh loop instead of stacking
        // several.
        // A tap closes the kit views; the icon's detach runs the open-panel action.
        contentView()?.setOnClickListener {
            // Set before the views are removed, so the detach that the removal leads to sees it.
            openOnDetach = true
            raltaDorManager.registerPageNames()
        }
        handler.removeCallbacks(this)
        handler.post(this)
    }

    override fun configureLayout(params: KitLayoutParams) {
        params.posX = DebugPreferences.floatIconPosX
        params.posY = DebugPreferences.floatIconPosY
        params.width = PerfFloatIcon.iconWidth
        params.height = PerfFloatIcon.iconHeight
    }

    override fun onCreate(context: Context?) {
        LifecycleListeners.addListener(this)
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the activity hosting this view stops the loop; other activities pausing leave it
        // running.
        if (activity == hostActivity()) {
            handler.removeCallbacks(this)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity == hostActivity()) {
            // Removing first keeps a single pending refresh if bindViews has already posted one.
            handler.removeCallbacks(this)
            handler.post(this)
        }
    }

    // Refreshes the readings once per second; the background turns red at high CPU usage.
    override fun run() {
        ramText?.text = performanceDataController.getRamLabel()
        cpuText?.text = performanceDataController.getCpuLabel()
        fpsText?.text = performanceDataController.getFpsLabel()
        netText?.text = performanceDataController.getNetworkLabel()
        threadText?.text = performanceDataController.getThreadLabel()
        // Labels are read before updateHighMemory(), so they show values from before this call.
        performanceDataController.updateHighMemory()
        // With no host resources the background keeps its last color.
        hostResources()?.let { r ->
            if (performanceDataController.getCpuUsage() >= 80f) {
                contentView()?.setBackgroundColor(r.getColor(R.color.color_80EC4747))
            } else {
                contentView()?.setBackgroundColor(r.getColor(R.color.color_7F000000))
            }
        }
        // Reschedules itself, so the loop ends only when onActivityPaused or onDestroyed removes
        // the pending callback.
        handler.postDelayed(this, 1000)
    }

    override fun onDestroyed() {
        super.onDestroyed()
        handler.removeCallbacks(this)
        LifecycleListeners.removeListener(this)
    }
}
