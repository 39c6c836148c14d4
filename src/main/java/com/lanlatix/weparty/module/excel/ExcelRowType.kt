/*
 * Tags a row as data or title, each with a stored integer code.
 */
package com.lanlatix.weparty.module.excel

enum class ExcelRowType(val type: Int) {
    DATA(0),
    TITLE(1)
}
