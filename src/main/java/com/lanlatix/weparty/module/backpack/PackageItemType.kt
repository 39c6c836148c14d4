/*
 * Lists the backpack item kinds with integer codes 1 through 12 and converts a code back to its
 * kind.
 */
package com.lanlatix.weparty.module.backpack

/**
 * 背包的具体类型
 */
enum class PackageItemType(val type: Int) {
    EXP(1),
    GOOD(2),
    CUSTOM_ID(3),
    VIP1(4),
    VIP2(5),
    VIP3(6),
    VIP4(7),
    VIP5(8),
    VIP6(9),
    GIFT(10),
    STR_GOOD_ID(11),
    SKIN(12),
    ;

    companion object {
        /**
         * Scans values() in declaration order. An unknown code such as 0 or 13 yields null.
         */
        fun findByType(typeValue: Int): PackageItemType? {
            return PackageItemType.values().find { it.type == typeValue }
        }
    }
}
