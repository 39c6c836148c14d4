package com.lanlatix.weparty.commonui.dialogfragment.data

/**
 * 时间种类
 * @param YMD 年月日
 * @param YMDHM 年月日时分
 */
enum class DatePickerType {
    YMD, YMDHM
}
