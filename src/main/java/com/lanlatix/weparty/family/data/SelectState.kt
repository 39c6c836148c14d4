/*
 * Enumerates three selection states, keeping Disable apart from selected and unselected.
 */
package com.lanlatix.weparty.family.data

enum class SelectState {
    UnSelect, Selected, Disable
}
