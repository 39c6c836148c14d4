/*
 * Base for any hardware user; resources recognise it by clientId.
 */
package com.lanlatix.weparty.hardware

abstract class HardwareClient(
    val clientId: String,
    val clientDesc: String
) {
    abstract fun isActive(): Boolean
}
