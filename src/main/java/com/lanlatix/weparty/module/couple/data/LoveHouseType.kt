/*
 * Maps couple states to integer status codes from -1 to 6.
 */
package com.lanlatix.weparty.module.couple.data

enum class LoveHouseType(val status: Int) {
    NoCouplePartner(-1),
    HasCouplePartner(0),
    Proposed(1),
    IsMarried(2),
    Reject(3),
    Marrying(4),
    AfterMarried(5),
    TimeLimit(6);

    companion object {
        @JvmStatic
        fun isMarryStatus(status: Int): Boolean {
            // True only for codes 2, 4 and 5; unknown codes give false.
            return status == IsMarried.status || status == Marrying.status || status == AfterMarried.status
        }
    }
}
