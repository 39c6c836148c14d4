package com.lanlatix.weparty.module.weldadex.ludo.data

/** A ludo game's kind, as the sub type share links carry (getShareIconPath). */
enum class LudoGameType(val value: Int) {
    TEAM(2);

    companion object {
        fun fromValue(value: Int?): LudoGameType? = entries.firstOrNull { it.value == value }
    }
}
