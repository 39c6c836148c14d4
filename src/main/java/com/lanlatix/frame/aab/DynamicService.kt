package com.lanlatix.frame.aab

/**
 * The service a dynamic module offers. A module's implementation returns itself from getService();
 * the module's fallback keeps the default null, which tells BaseDynamicModule to load the
 * implementation once the module is installed.
 */
interface DynamicService<T> {
    fun getService(): T? = null
}
