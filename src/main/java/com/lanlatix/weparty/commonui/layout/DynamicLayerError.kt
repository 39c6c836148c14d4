/*
 * Base exception type for dynamic layer failures, carrying only a message.
 */
package com.lanlatix.weparty.commonui.layout

open class DynamicLayerError(message: String): Exception(message)
