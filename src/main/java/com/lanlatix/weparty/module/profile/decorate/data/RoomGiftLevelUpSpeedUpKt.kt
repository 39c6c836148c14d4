/*
 * Compares two speed-up records field by field through their getters, which gives the same result
 * as equals for a non-null argument.
 */
package com.lanlatix.weparty.module.profile.decorate.data

fun RoomGiftLevelUpSpeedUp.isSameSpeedUp(other: RoomGiftLevelUpSpeedUp): Boolean =
        getSpeedupBegin() == other.getSpeedupBegin() &&
        getSpeedupEnd() == other.getSpeedupEnd() &&
        getRoomId() == other.getRoomId() &&
        getSpeedupTimes() == other.getSpeedupTimes()
