package com.lanlatix.weparty.module.skin.data

/** Whether the user wears a skin, as SkinGoodInfo.status carries it. */
enum class SkinUseStatus(val status: Int) {
    IN_USE(1)
}
