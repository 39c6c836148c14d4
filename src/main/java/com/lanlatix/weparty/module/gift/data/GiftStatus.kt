/*
 * Maps integer gift status codes to named states; findByStatus scans values() in order and returns
 * null for any code outside 0 to 3.
 */
package com.lanlatix.weparty.module.gift.data

enum class GiftStatus(val status: Int) {
    OFFLINE(0),
    ONLINE(1),
    APPROVED(2),
    APPROVAL_REJECT(3);

    companion object {
        fun findByStatus(value: Int): GiftStatus? {
            for (mode in values()) {
                if (mode.status == value) {
                    return mode
                }
            }
            return null
        }
    }
}
