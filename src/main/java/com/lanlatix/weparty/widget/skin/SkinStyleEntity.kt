package com.lanlatix.weparty.widget.skin

import com.lanlatix.weparty.module.skin.data.SkinColorStyle

/**
 * Carries a SkinColorStyle through SkinStyleObserveData. style is nullable, so an entity with no
 * style can be dispatched and observed like any other value.
 */
data class SkinStyleEntity(
    val style: SkinColorStyle?
)
