/*
 * Decor carrying an IM level limit; another item matches only if it is the same class with the
 * same limit.
 */
package com.lanlatix.weparty.module.profile.decorate.data

data class ImLevelLimitDecor(
    val levelLimit: Int,
) : BaseDecor(DecorType.IM_LEVEL_LIMIT) {
    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return newItem is ImLevelLimitDecor && this.levelLimit == newItem.levelLimit
    }
}
