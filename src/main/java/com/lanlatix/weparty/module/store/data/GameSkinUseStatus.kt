/*
 * Lists the ownership and usage states of a game skin, each with its integer status code.
 */
package com.lanlatix.weparty.module.store.data

enum class GameSkinUseStatus(val status: Int) {

    /**
     * 已拥有
     */
    Received(1),

    /**
     * 使用中
     */
    Using(2),

    /**
     * 可领取
     */
    Collecting(3),

    /**
     * 未拥有
     */
    UnCollected(4);

    companion object
}
