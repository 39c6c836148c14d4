package com.lanlatix.weparty.module.couple.data

/**
 * The type codes identify roles, not the ordinal; NORMAL is 0 though listed last.
 */
enum class WeddingIdentity(val type: Int) {
    //新郎
    GROOM(1),

    //新娘
    BRIDE(2),

    //主持人
    MC(3),

    //伴郎
    PARTNER_GROOMS_MAN(4),

    //伴娘
    PARTNER_BRIDES_MAID(5),

    //普通观礼人
    NORMAL(0),
    ;
}
