package com.lanlatix.weparty.module.couple.data

/** The kind of relation between two users: a couple or friends (FriendType says which). */
enum class CoupleType(val type: Int) {
    Couple(1),
    Friend(2);

    companion object {
        fun fromValue(type: Int?): CoupleType? = entries.find { it.type == type }
    }
}
