package com.lanlatix.weparty.module.weldadex.carrom.data

/** A carrom game setting that CarromViewModel publishes (ZalvoVoDataSource's type argument). */
enum class CarromMagicMode
