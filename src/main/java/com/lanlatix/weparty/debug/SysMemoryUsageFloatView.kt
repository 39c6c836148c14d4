package com.lanlatix.weparty.debug

import android.annotation.SuppressLint
import android.view.LayoutInflater
import app.ui.binding.MemoryUsageBinding
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView

/**
 * Debug float view showing the process heap in use against its limit; the button reads it again and
 * the close button removes the window.
 */
@SuppressLint("ViewConstructor")
class SysMemoryUsageFloatView(item: MemoryUsageFloatItem) : BaseFloatView<MemoryUsageFloatItem>(item) {

    private val binding = MemoryUsageBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.opBtn.setOnClickListener { showUsage() }
        binding.btnClose.setOnClickListener { removeSelf("close") }
        showUsage()
    }

    private fun showUsage() {
        val runtime = Runtime.getRuntime()
        val usedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)
        binding.titleTv.text = "$usedMb / ${runtime.maxMemory() / (1024 * 1024)} MB"
    }
}
