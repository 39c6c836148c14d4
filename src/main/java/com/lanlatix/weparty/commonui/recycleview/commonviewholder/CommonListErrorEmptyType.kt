/*
 * Names the three states an empty list can show: no data, network error, or location error.
 */
package com.lanlatix.weparty.commonui.recycleview.commonviewholder

enum class CommonListErrorEmptyType {
    /**
     * 无异常，或无数据
     */
    NoData,

    /**
     * 网络错误
     */
    NetError,

    /**
     * 定位错误
     */
    LocationError,
}
