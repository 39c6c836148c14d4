/*
 * Base for room screen components that runs its hooks in a fixed order on create: super.onCreate,
 * onPrepare, onSetup, then onLoadImmediately handed to the UI thread and onLoadDelayed posted 500
 * ms later. A new intent repeats only the two load hooks. Each load is wrapped in one lazily built
 * Runnable that is reused. As a result, onDestroy can pass the very same instances to
 * removeUiCallback and drop loads that are still queued.
 */
package com.lanlatix.weparty.module.room.base

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.lanlatix.frame.util.runOnUiThread
import app.lifecycle.LifecycleViewComponent

abstract class BaseRoomComp(lifecycleOwner: LifecycleOwner) : LifecycleViewComponent(lifecycleOwner) {

    /**
     * Built on first use and then reused, so that every post and removal refers to one Runnable
     * object. removeUiCallback can only match a callback it is given by the same instance.
     */
    private val immediateLazy = fastLazy {
        Runnable {
            runImmediate(this)
        }
    }

    private val delayLazy = fastLazy {
        Runnable {
            runDelayed(this)
        }
    }

    private val immediateTask get() = immediateLazy.value

    private val delayTask get() = delayLazy.value

    companion object {
        /**
         * Companion helpers reach the private loadImmediately and loadDelayed of the component
         * passed in, which a companion object of the same class is allowed to do.
         */
        private fun runImmediate(comp: BaseRoomComp) {
            comp.loadImmediately()
        }

        private fun runDelayed(comp: BaseRoomComp) {
            comp.loadDelayed()
        }
    }

    open fun onPrepare() {}

    open fun onSetup() {}

    open fun onLoadImmediately() {}

    open fun onLoadDelayed() {}

    private fun loadImmediately() {
        onLoadImmediately()
    }

    private fun loadDelayed() {
        onLoadDelayed()
    }

    /**
     * Subclasses can rely on onPrepare finishing before onSetup, and on both finishing before
     * either load hook is scheduled.
     */
    override fun onCreate() {
        super.onCreate()
        onPrepare()
        onSetup()
        // Immediate load runs on the UI thread, the delayed one 500 ms later
        runOnUiThread(immediateTask)
        postUiDelayed(delayTask, 500L)
    }

    /**
     * Setup is not rerun for a new intent; only the immediate and delayed loads are scheduled
     * again.
     */
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        runOnUiThread(immediateTask)
        postUiDelayed(delayTask, 500L)
    }

    /**
     * Takes the same two Runnable instances off the UI queue, so a load still waiting, such as the
     * 500 ms one, is not handed to a destroyed component.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeUiCallback(immediateTask)
        removeUiCallback(delayTask)
    }
}
