/*
 * Lists socketDebugManager's debug items so the user can pick the one the floating panel sends.
 * Tapping a row stores it as selectedItem and closes the screen, and the header shows the selected
 * item's description.
 */
package com.lanlatix.weparty.test

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import app.ui.binding.SocketDebugBinding

class SocketDebugActivity : BaseActivity() {
    private val binding: SocketDebugBinding by lazy(LazyThreadSafetyMode.NONE) {
        SocketDebugBinding.inflate(layoutInflater)
    }

    private val adapter: MultiTypeAdapter by fastLazy { MultiTypeAdapter() }

    override fun onPrepareViews() {
        super.onPrepareViews()
        setContentView(binding.root)
        binding.topText.apply {
            // The cast requires topText to sit in a LinearLayout.
            val params = layoutParams as LinearLayout.LayoutParams
            // Uses the status bar height as the top margin, which pushes the header below the
            // status bar.
            params.topMargin = ScreenUtils.getActivityStatusBarHeight(this@SocketDebugActivity)
            layoutParams = params
        }
        binding.list.apply {
            // The binder's callback receives the tapped item; finish() returns to the screen
            // underneath.
            this@SocketDebugActivity.adapter.register(SocketDebugItemData::class.java, SocketDebugItemViewBinder {
                socketDebugManager.selectedItem = it
                finish()
            })
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = this@SocketDebugActivity.adapter
        }
        // The list is loaded once here; refreshTopText leaves the header empty when nothing is
        // selected.
        adapter.setItems(socketDebugManager.getDataList())
        refreshTopText()
    }

    private fun refreshTopText() {
        binding.topText.text = socketDebugManager.selectedItem?.desc
    }
}
