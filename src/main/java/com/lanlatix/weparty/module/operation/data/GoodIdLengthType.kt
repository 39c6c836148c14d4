/*
 * Pairs each GoodIdLengthType constant with an integer type code, 1 through 5 in declaration
 * order.
 */
package com.lanlatix.weparty.module.operation.data

enum class GoodIdLengthType(val type: Int) {
    GoodId7_8(1),
    GoodId6(2),
    GoodId5(3),
    GoodId4(4),
    GoodId3(5)
}
