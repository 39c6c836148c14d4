package com.lanlatix.weparty.module.profile.data

enum class Gender(val gender: Int) {
    NO_INIT(-1), //未初始化
    FEMALE(0), // 女
    MALE(1); // 男

    companion object {
        /**
         * Null and any value other than 0 or 1 map to NO_INIT instead of throwing.
         */
        fun findByValue(value: Int?): Gender {
            return when (value) {
                null -> NO_INIT
                FEMALE.gender -> FEMALE
                MALE.gender -> MALE
                else -> NO_INIT
            }
        }

        /**
         * False for null and for any value other than 0.
         */
        fun isFemale(value: Int?) = value != null && value == FEMALE.gender

        // Returns the gender opposite to the given value, NO_INIT if the value is unknown
        fun oppositeOf(value: Int?): Gender {
            return when (value) {
                FEMALE.gender -> MALE
                MALE.gender -> FEMALE
                else -> NO_INIT
            }
        }
    }
}
