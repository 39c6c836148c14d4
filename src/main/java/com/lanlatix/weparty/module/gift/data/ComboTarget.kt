package com.lanlatix.weparty.module.gift.data

/**
 * Combo tiers, each shown once when a combo count first reaches it.
 */
enum class ComboTarget(val minCount: Int) {
    Good(10),
    Great(30),
    Perfect(66),
    Amazing(99);

    companion object {
        /** The highest tier the count has reached, or null below the first one. */
        fun fromCount(count: Int): ComboTarget? = entries.lastOrNull { count >= it.minCount }
    }
}
