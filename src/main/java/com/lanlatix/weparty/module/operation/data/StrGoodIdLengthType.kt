/*
 * Pairs each good-id length category with an integer type code: 1, 2 or 3.
 */
package com.lanlatix.weparty.module.operation.data

enum class StrGoodIdLengthType(val type: Int) {
    GoodId8_12(1),
    GoodId7(2),
    GoodId6(3),
}
