package com.lanlatix.weparty.module.weldadex.uno.data

import app.cocos.data.CurrencyInsufficientDialogData
import app.cocos.data.ExitGameDialogData
import app.cocos.data.PlayerMapData
import app.cocos.data.UnknownDialogData

/** The dialogs the Uno game page asks native to show, each with the class its data is read as. */
enum class UnoDialogType(val type: Int, val dataClass: Class<out PlayerMapData>) {
    UNKNOWN(-1, UnknownDialogData::class.java),
    EXIT_GAME(1, ExitGameDialogData::class.java),
    CURRENCY_INSUFFICIENT(2, CurrencyInsufficientDialogData::class.java),
    /** The game's result; native adds the players it knows. */
    GAME_RESULT(3, PlayerMapData::class.java);

    companion object {
        fun fromType(type: Int?): UnoDialogType = entries.firstOrNull { it.type == type } ?: UNKNOWN
    }
}
