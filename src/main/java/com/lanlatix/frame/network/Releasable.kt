package com.lanlatix.frame.network

/**
 * 可释放
 */
interface Releasable {
    /**
     * 释放资源
     */
    fun release()
}
