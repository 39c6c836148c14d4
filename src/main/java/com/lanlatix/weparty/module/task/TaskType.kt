/*
 * Maps the userDimension strings that come with tasks to enum constants. NONE is the fallback for
 * any string that matches no constant.
 */
package com.lanlatix.weparty.module.task

enum class TaskType(val userDimension: String) {
    TASK_GENDER_AUTH_TIMES("gender_auth_times"),
    TASK_USER_AVATAR_AUTHENTICATION_TIMES("avatar_auth_times"),
    TASK_USER_PHONE_AUTHENTICATION_TIMES("phone_auth_times"),
    TASK_USER_ALL_AUTHENTICATION_TIMES("all_auth_times"),
    TASK_NUMBER_OF_PUBLIC_ALBUM("number_public_albums"),
    TASK_USER_DATA_PERFECTION("data_perfection"),
    TASK_USER_PROFILE_PERSONAL_PROFILE("user_profile_personal"),
    TASK_USER_IMPROVE_THE_VOICE_INTRODUCTION("improve_voice_introduction"),
    TASK_USER_PROFILE_OCCUPATION("user_profile_occupation"),
    TASK_POST_MOMENT_NUMBER("post_moment_number"),
    TASK_ROOM_LIVE_TIME("daily_live_time"),
    TASK_ROOM_MIC_TIME("daily_mic_time"),
    TASK_GIFT_SEND_TIMES("giftsend_times"),
    TASK_PRIVATE_ALBUMS("number_private_albums"),
    TASK_JOIN_FAMILY("join_family"),
    NONE("none");

    companion object {
        /**
         * Scans the entries in declaration order using an exact, case-sensitive comparison.
         * "join_family" gives TASK_JOIN_FAMILY, while "Join_Family", an empty string or the
         * literal "none" all give NONE.
         */
        fun fromUserDimension(userDimension: String): TaskType {
            for (type in TaskType.entries) {
                if (type.userDimension == userDimension) {
                    return type
                }
            }
            return NONE
        }
    }
}
