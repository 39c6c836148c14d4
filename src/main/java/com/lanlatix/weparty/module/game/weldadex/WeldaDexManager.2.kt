package com.lanlatix.weparty.module.game.weldadex

/**
 * Created on first access, so the factory runs only once per process.
 */
val weldaDexManager: WeldaDexManager by lazy {
    WeldaDexManagerFactory.invoke()
}
