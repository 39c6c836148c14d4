package com.lanlatix.frame.network

/**
 * 清理接口
 */
interface Clearable {
    /**
     * 清理
     */
    fun clear()
}
