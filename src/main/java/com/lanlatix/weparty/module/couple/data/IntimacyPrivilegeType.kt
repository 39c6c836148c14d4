/*
 * Lists intimacy privilege kinds, each with the string `type` used on the wire and a `resourceNum`
 * count. The companion object groups the entries into sets of gifts, chat backgrounds and emojis,
 * and `fromType` turns a wire string back into an entry.
 */
package com.lanlatix.weparty.module.couple.data

/**
 * `resourceNum` defaults to 1. Only CHAT_BACKGROUND11, EMOTION20, CUSTOMIZE_CHAT_BACKGROUND and
 * EMOTION30 set another value.
 */
enum class IntimacyPrivilegeType(val type: String, val resourceNum: Int = 1) {
    /**
     * VOICE_CALL and VIDEO_CALL use wire strings that differ from their constant names, so lookups
     * must match on `type`, not on `name`.
     */
    VOICE_CALL("CALLS"),
    AUDIO_MESSAGES("AUDIO_MESSAGES"),
    VIDEO_CALL("VIDEO_MESSAGING"),
    PRIVATE_ALBUMS("PRIVATE_ALBUMS"),
    RELATIONSHIP_PRIVILEGES("RELATIONSHIP_PRIVILEGES"),
    EXCLUSIVE_GIFTS7("EXCLUSIVE_GIFTS7"),
    EXCLUSIVE_GIFTS9("EXCLUSIVE_GIFTS9"),
    CHAT_BACKGROUND11("CHAT_BACKGROUND11", 4),
    EXCLUSIVE_GIFTS13("EXCLUSIVE_GIFTS13"),
    EXCLUSIVE_GIFTS15("EXCLUSIVE_GIFTS15"),
    CHAT_BACKGROUND16("CHAT_BACKGROUND16"),
    EXCLUSIVE_GIFTS17("EXCLUSIVE_GIFTS17"),
    EMOTION20("EMOTION20", 6),
    /**
     * This entry is not in `chatBackgrounds` below, so a check against that set returns false for
     * it.
     */
    CUSTOMIZE_CHAT_BACKGROUND("CUSTOMIZE_CHAT_BACKGROUND", 999),
    EXCLUSIVE_GIFTS25("EXCLUSIVE_GIFTS25"),
    CHAT_BACKGROUND28("CHAT_BACKGROUND28"),
    EMOTION30("EMOTION30", 6),
    EXCLUSIVE_GIFTS32("EXCLUSIVE_GIFTS32"),
    CHAT_BACKGROUND34("CHAT_BACKGROUND34"),
    EXCLUSIVE_GIFTS35("EXCLUSIVE_GIFTS35"),
    EXCLUSIVE_GIFTS38("EXCLUSIVE_GIFTS38"),
    CHAT_BACKGROUND41("CHAT_BACKGROUND41"),
    EXCLUSIVE_GIFTS43("EXCLUSIVE_GIFTS43"),
    EXCLUSIVE_GIFTS45("EXCLUSIVE_GIFTS45"),
    CHAT_BACKGROUND46("CHAT_BACKGROUND46"),
    EXCLUSIVE_GIFTS48("EXCLUSIVE_GIFTS48"),
    EXCLUSIVE_GIFTS50("EXCLUSIVE_GIFTS50");

    companion object {
        /**
         * Holds all thirteen EXCLUSIVE_GIFTS entries. A new gift constant has to be added here by
         * hand to be counted as a gift.
         */
        val exclusiveGifts =
            setOf(
                EXCLUSIVE_GIFTS7,
                EXCLUSIVE_GIFTS9,
                EXCLUSIVE_GIFTS13,
                EXCLUSIVE_GIFTS15,
                EXCLUSIVE_GIFTS17,
                EXCLUSIVE_GIFTS25,
                EXCLUSIVE_GIFTS32,
                EXCLUSIVE_GIFTS35,
                EXCLUSIVE_GIFTS38,
                EXCLUSIVE_GIFTS43,
                EXCLUSIVE_GIFTS45,
                EXCLUSIVE_GIFTS48,
                EXCLUSIVE_GIFTS50,
            )

        val chatBackgrounds =
            setOf(
                CHAT_BACKGROUND11,
                CHAT_BACKGROUND16,
                CHAT_BACKGROUND28,
                CHAT_BACKGROUND34,
                CHAT_BACKGROUND41,
                CHAT_BACKGROUND46
            )

        val exclusiveEmojis =
            setOf(EMOTION20, EMOTION30)

        /**
         * Scans the entries in order and compares each `type` with the string. Every `type` is
         * distinct, so at most one entry matches. Null or unknown input gives null.
         */
        fun fromType(type: String?): IntimacyPrivilegeType? {
            return entries.find { it.type == type }
        }
    }
}
