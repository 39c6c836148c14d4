/*
 * Carries optional room gift level-up speed-up info plus a server timestamp; with no arguments
 * they default to null and 0.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class RoomGiftLevelUpSpeedUpDecor(
    val speedupInfo: RoomGiftLevelUpSpeedUp? = null,
    val serverTimeTs: Long = 0
): BaseDecor(type = DecorType.USER_ROOM_GIFT_LEVEL_UP_SPEEDUP) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomGiftLevelUpSpeedUpDecor) return false

        if (speedupInfo != other.speedupInfo) return false
        if (serverTimeTs != other.serverTimeTs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = speedupInfo?.hashCode() ?: 0
        result = 31 * result + serverTimeTs.hashCode()
        return result
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return (newItem as? RoomGiftLevelUpSpeedUpDecor)?.let {
            // Content matches only when both sides have non-null speedupInfo that isSameSpeedUp
            // accepts and the timestamps are equal. If either info is null the chain yields null,
            // which is not true. Two decors with null info therefore differ in content even though
            // equals treats them as equal.
            speedupInfo?.let { old ->
                it.speedupInfo?.let { new ->
                    old.isSameSpeedUp(new)
                }
            } == true && serverTimeTs == it.serverTimeTs
        } ?: false
    }

    override fun toString(): String {
        return "RoomGiftLevelUpSpeedUpDecor(speedupInfo=$speedupInfo, serverTimeTs=$serverTimeTs)"
    }
}
