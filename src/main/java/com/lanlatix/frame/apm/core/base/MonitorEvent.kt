package com.lanlatix.frame.apm.core.base

/**
 * What a monitor reports. The crash flags are set by the dispatcher when the event is delivered.
 */
abstract class MonitorEvent {
    var isJavaCrashed = false
    var isNativeCrashed = false

    open fun getTitle(): String = javaClass.simpleName
}
