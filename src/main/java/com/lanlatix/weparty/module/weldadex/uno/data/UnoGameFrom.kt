/*
 * Integer codes for how a player left an UNO game: 0 voluntary, 1 abnormal.
 */
package com.lanlatix.weparty.module.weldadex.uno.data

enum class UnoGameFrom(val from: Int) {
    // 主动离开
    INITIATIVE(0),
    // 异常退出
    ABNORMAL_BACK(1);

    companion object {}
}
