package com.lanlatix.weparty.module.skin.data

/** The font colour rule of a skin: DARK for skins whose config asks for dark text (fontColorType 1). */
enum class SkinColorStyle { LIGHT, DARK }
