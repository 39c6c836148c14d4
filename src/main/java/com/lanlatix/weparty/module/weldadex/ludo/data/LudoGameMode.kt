package com.lanlatix.weparty.module.weldadex.ludo.data

/** A ludo game setting that LudoGameViewModel publishes (ZalvoVoDataSource's type argument). */
enum class LudoGameMode
