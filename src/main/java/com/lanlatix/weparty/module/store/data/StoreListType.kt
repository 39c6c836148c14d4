/*
 * Names two store list kinds, each paired with a fixed integer value.
 */
package com.lanlatix.weparty.module.store.data

enum class StoreListType(val value: Int) {
    All(0),
    Ring(1)
}
