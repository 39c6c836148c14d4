package com.lanlatix.weparty.commonui.dialogfragment.data

/** The months with their calendar numbers, January being 1. */
enum class Month(val value: Int) {
    JANUARY(1), FEBRUARY(2), MARCH(3), APRIL(4), MAY(5), JUNE(6),
    JULY(7), AUGUST(8), SEPTEMBER(9), OCTOBER(10), NOVEMBER(11), DECEMBER(12)
}
