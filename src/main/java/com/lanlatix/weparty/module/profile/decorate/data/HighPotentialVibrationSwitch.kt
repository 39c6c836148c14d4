/*
 * Maps the close and open states to the ints 0 and 1.
 */
package com.lanlatix.weparty.module.profile.decorate.data

enum class HighPotentialVibrationSwitch(val switch: Int) {
    CLOSE(0), OPEN(1)
}
