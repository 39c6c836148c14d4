/*
 * Maps three authentication requirement cases to the fixed codes 0, 1 and 2.
 */
package com.lanlatix.weparty.module.message.data

enum class FemaleGenderAuthRequired(val value: Int) {
    NON_AUTH(0),
    TARGET_AUTH(1),
    SELF_AUTH(2)
}
