/*
 * Shows a floating debug panel that refreshes RAM, CPU, FPS, network and thread labels from
 * performanceDataController about once a second, and offers a socket button for test requests. The
 * refresh is this Runnable, reposted on a main-looper Handler. bindViews starts it. Pause and
 * resume of the host activity stop and restart it, and onDestroyed stops it for good. A tap sends
 * socketDebugManager.selectedItem after a delay, and a long press opens SocketDebugActivity, where
 * that item is chosen.
 */
package com.lanlatix.weparty.test

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.debug.kit.ActivityLifecycleListener
import app.debug.kit.LifecycleListeners
import app.toast2.ToastUtils
import com.lanlatix.frame.debug.datasource.DebugPreferences
import com.lanlatix.frame.debug.datasource.performanceDataController
import com.lanlatix.frame.debug.raltador.KitLayoutParams
import com.lanlatix.frame.debug.raltador.KitView
import com.lanlatix.frame.debug.raltador.raltaDorManager
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FloatSocketView : KitView(), Runnable, ActivityLifecycleListener {
    private var fpsView: TextView? = null
    private var cpuView: TextView? = null
    private var ramView: TextView? = null
    private var threadView: TextView? = null
    private var netView: TextView? = null
    /**
     * Bound to the main looper, so run() updates the TextViews on the UI thread; each place that
     * starts the loop calls removeCallbacks first, so a second chain of run() calls is not
     * created.
     */
    private val handler = Handler(Looper.getMainLooper())


    companion object {
        // Fixed 100 dp panel size, converted to pixels once and shared by configureLayout and
        // onViewAttached.
        val floatWidth: Int = ScreenUtils.dpToPx(100f)
        val floatHeight: Int = ScreenUtils.dpToPx(100f)
    }

    override fun bindViews(parent: FrameLayout?) {
        contentView()?.id = R.id.kit_float_socket
        ramView = contentView()?.findViewById(R.id.tv_ram)
        cpuView = contentView()?.findViewById(R.id.tv_cpu)
        fpsView = contentView()?.findViewById(R.id.tv_fps)
        netView = contentView()?.findViewById(R.id.tv_net)
        threadView = contentView()?.findViewById(R.id.tv_thread)
        contentView()?.findViewById<TextView?>(R.id.tv_socket)?.apply {
            setOnClickListener { onSocketClick(it) }
            setOnLongClickListener { onSocketLongClick(it) }
        }

        // Removing first keeps a rebind from starting a second loop beside the one already queued;
        // post runs the first update on the next main-loop pass.
        handler.removeCallbacks(this)
        handler.post(this)
    }

    fun onSocketClick(view: View) {
        // Without an AppCompatActivity host there is no lifecycleScope, so the tap does nothing;
        // the coroutine is cancelled with that activity's lifecycle, which drops a request still
        // waiting.
        val context = hostActivity() as? AppCompatActivity ?: return
        context.lifecycleScope.launch {
            // The item is read before the 5000 ms wait, so picking another item during the delay
            // does not change what this tap sends.
            val item = socketDebugManager.selectedItem
            if (item == null) {
                ToastUtils.showToast("请选择需要发送的数据")
                return@launch
            }
            delay(5000)
            val result = socketDebugManager.request(item)
            ToastUtils.showResult(result)
        }
    }

    fun onSocketLongClick(view: View): Boolean {
        // Returning true consumes the long press, even with no host activity, so it is not also
        // handled as a tap.
        val context = hostActivity() ?: return true
        context.startActivity(Intent(context, SocketDebugActivity::class.java))
        return true
    }

    override fun onViewDetached() {
        super.onViewDetached()
        raltaDorManager.clickCallback?.invoke()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        val params = iconLayoutParams()
        params.width = floatWidth
        params.height = floatHeight
        applyIconLayout()
    }

    override fun onCreate(context: Context?) {
        LifecycleListeners.addListener(this)
    }

    override fun configureLayout(params: KitLayoutParams) {
        params.posX = DebugPreferences.floatIconPosX
        params.posY = DebugPreferences.floatIconPosY
        params.width = floatWidth
        params.height = floatHeight
    }

    /**
     * Only the host activity's pause stops the loop; pauses of other activities reported to this
     * listener are ignored.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity == hostActivity()) {
            handler.removeCallbacks(this)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity == hostActivity()) {
            handler.removeCallbacks(this)
            handler.post(this)
        }
    }

    override fun createView(context: Context?, parent: FrameLayout?): View? {
        return LayoutInflater.from(context).inflate(R.layout.view_float_socket, parent, false)
    }

    /**
     * One tick copies each label, calls updateHighMemory, recolours the background by CPU usage
     * only when hostResources() is non-null, then reposts itself 1000 ms later. For example, a
     * usage of 80 or more picks the first colour and 79.9 picks the second.
     */
    override fun run() {
        ramView?.text = performanceDataController.getRamLabel()
        cpuView?.text = performanceDataController.getCpuLabel()
        fpsView?.text = performanceDataController.getFpsLabel()
        netView?.text = performanceDataController.getNetworkLabel()
        threadView?.text = performanceDataController.getThreadLabel()
        performanceDataController.updateHighMemory()
        hostResources()?.let {
            // Highlight the view while CPU usage is high
            if (performanceDataController.getCpuUsage() >= 80f) {
                contentView()?.setBackgroundColor(Color.parseColor("#80EC4747"))
            } else {
                contentView()?.setBackgroundColor(Color.parseColor("#7F000000"))
            }
        }
        handler.postDelayed(this, 1000)
    }

    override fun onFragmentAttached(f: Fragment) {
    }

    override fun onFragmentDetached(f: Fragment) {
    }

    /**
     * Undoes bindViews and onCreate by stopping the loop and unregistering from
     * LifecycleListeners.
     */
    override fun onDestroyed() {
        super.onDestroyed()
        handler.removeCallbacks(this)
        LifecycleListeners.removeListener(this)
    }

    override fun isVisibleByDefault(): Boolean {
        return true
    }
}
