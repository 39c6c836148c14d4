/*
 * Maps the integer wish status codes 0, 1 and 2 to named states.
 */
package com.lanlatix.weparty.module.operation.brironix.data

enum class BriroNixStatus(val status: Int) {

    /**
     * 暂无许愿
     */
    UnWish(0),

    /**
     * 已经许愿
     */
    Wished(1),

    /**
     * 许愿完成
     */
    Completed(2);

    companion object {
        /**
         * Returns null for any code other than 0, 1 or 2, so callers must handle unknown statuses.
         */
        fun fromStatus(status: Int): BriroNixStatus? {
            return values().find { it.status == status }
        }
    }
}
