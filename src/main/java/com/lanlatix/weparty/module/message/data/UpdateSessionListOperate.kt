/*
 * Gives each session-list update operation an integer code; only deletion, code 1, exists.
 */
package com.lanlatix.weparty.module.message.data

enum class UpdateSessionListOperate(val value: Int) {
    DELETE(1)
}
