package com.lanlatix.frame.debug.raltador

import android.app.Application
import android.os.Bundle

class RaltaDorManager {

    private var foreground = true
    private var debugMode = false
    private var application: Application? = null
    var visible = true
        private set
    var clickCallback: (() -> Unit)? = null

    /** The action run when the floating icon is tapped (it closes the kit views first). */
    fun setOpenPanelAction(action: () -> Unit) {
        clickCallback = action
    }

    fun resume() {
        visible = true
        // Shows only on a background-to-foreground change; repeated resume() calls add no second
        // icon.
        if (!foreground) {
            show()
        }
        foreground = true
    }

    fun pause() {
        visible = false
        foreground = false
        // Leaving the foreground clears the kit views, so resume() has to create the icon again.
        registerPageNames()
    }

    /** Installs the kit on the app and shows the floating performance icon. */
    fun show(app: Application, debugMode: Boolean) {
        this.application = app
        this.debugMode = debugMode
        app.registerActivityLifecycleCallbacks(RaltaDorActivityCallbacks())
        // With debugMode off, foreground starts false, so the first resume() shows the icon.
        foreground = debugMode
        kitViewManager.init(app, debugMode)
        show()
    }

    fun show() {
        val intent = KitIntent(PerfFloatIcon::class.java)
        intent.setMode(1)
        kitViewManager.addView(intent)
    }

    fun openPage(target: Class<out KitView>, bundle: Bundle) {
        // Clears the current kit views, the floating icon included, before adding the page.
        registerPageNames()
        val intent = KitIntent(target)
        intent.setBundle(bundle)
        intent.setMode(1)
        kitViewManager.addView(intent)
    }

    // Removes every kit view by its class name.
    fun registerPageNames() {
        // Only these four classes are removed; another kit view class stays unless it is listed
        // here.
        kitViewManager.removeView(PerfFloatIcon::class.java.simpleName)
        kitViewManager.removeView(DebugKitView::class.java.simpleName)
        kitViewManager.removeView(KitPageView::class.java.simpleName)
        kitViewManager.removeView(CheckInfoFloatView::class.java.simpleName)
    }
}
