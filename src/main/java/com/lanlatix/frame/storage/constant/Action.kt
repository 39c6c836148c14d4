package com.lanlatix.frame.storage.constant

/** "action" of the storage events sent to the config's event tracker. */
enum class Action(val action: String) {
    MMKV("mmkv"),
}
