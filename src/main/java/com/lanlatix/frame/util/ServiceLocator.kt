package com.lanlatix.frame.util

import android.content.Context
import app.im.log.Logger

/** Services the util code reports to. */
object ServiceLocator {

    /** Told when a native library fails to load. */
    interface MonitorService {
        fun onLoadLibraryFailed(context: Context, libName: String?)
    }

    private val monitorService = object : MonitorService {
        override fun onLoadLibraryFailed(context: Context, libName: String?) {
            Logger.e("tag_native_loader", "loadLibrary failed, lib:$libName, abi:${android.os.Build.SUPPORTED_ABIS.joinToString()}")
        }
    }

    fun getMonitorService(): MonitorService = monitorService
}
