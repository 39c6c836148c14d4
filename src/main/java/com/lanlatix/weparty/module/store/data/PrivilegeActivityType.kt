package com.lanlatix.weparty.module.store.data

enum class PrivilegeActivityType(val type: Int) {
    COMMON(0), // 通用
    VIP(1), // vip
    SVIP(2), // svip
    /**
     * Declared out of numeric order: CHARM is 4, WEALTH is 3.
     */
    CHARM(4), // 魅力值
    WEALTH(3), // 财富值
    NOBLE(5), // 爵位
    SVIP8(8),
    SVIP9(9),
    SVIP10(10)
}
