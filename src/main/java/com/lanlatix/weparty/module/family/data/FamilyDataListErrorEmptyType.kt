/*
 * Names the reasons a family list shows an error or empty state.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyDataListErrorEmptyType {
    NetError,    // 网络错误
    NoMessage,   // 暂无消息
    NoResult     // 暂无结果
}
