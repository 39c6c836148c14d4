/*
 * Loads a native library with System.loadLibrary and, if that throws UnsatisfiedLinkError, reports
 * the library name to the monitor service instead of passing the error on.
 */
package com.lanlatix.frame.util


object NativeLoader {

    /**
     * 动态库系统加载失败时的兜底处理
     */
    private fun logMessage(libName: String?) {
        ServiceLocator.getMonitorService().onLoadLibraryFailed(AppUtil.appContext, libName)
    }

    /**
     * 动态库安全加载
     * @param libName: 动态库名称
     */
    fun loadLibrarySafely(libName: String?) {
        try {
            System.loadLibrary(libName)
        } catch (e: UnsatisfiedLinkError){
            logMessage(libName)
        }
    }
}
