/*
 * Decor holding an Int open flag; it keeps the base content check, which returns false.
 */
package com.lanlatix.weparty.module.profile.decorate.data

data class HighPotentialVibrationPromptDecor(
    val open: Int,
) : BaseDecor(DecorType.HIGH_POTENTIAL_VIBRATION_PROMPT)
