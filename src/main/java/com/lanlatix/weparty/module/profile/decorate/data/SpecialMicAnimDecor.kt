/*
 * Special mic animation decor; items match when both are this type and their configs are equal by
 * equals.
 */
package com.lanlatix.weparty.module.profile.decorate.data

data class SpecialMicAnimDecor(
    val config: SpecialMicAnimConfig
): BaseDecor(DecorType.SPECIAL_MIC_ANIMATION) {
    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return newItem is SpecialMicAnimDecor && this.config == newItem.config
    }
}
