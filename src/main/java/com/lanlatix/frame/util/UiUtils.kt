/*
 * Gathers view helpers for the soft keyboard, the clipboard, drawables placed to follow the
 * language direction, Unicode direction isolation, age from a birth timestamp, date text and point
 * distance. The keyboard and clipboard helpers fetch system services from AppUtil's application
 * context and swallow the exceptions those calls throw. Direction-dependent choices all read
 * ScreenUtils.isLargeLayout, so drawable placement and bidi marks switch together.
 */
package com.lanlatix.frame.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

object UiUtils {
    /**
     * 延迟显示键盘
     * @param targetView 目标
     */
    @JvmStatic
    fun showKeyboardDelayed(targetView: View) {
        // The 200 ms delay runs focus and show after the view is posted; RuntimeException from
        // either call is ignored.
        targetView.postDelayed({
            val imeManager =
                AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            try {
                targetView.requestFocus()
                imeManager.showSoftInput(targetView, InputMethodManager.SHOW_FORCED)
            } catch (ex: RuntimeException) {
            }
        }, 200L)
    }

    /**
     * 手动隐藏虚拟键盘
     */
    @JvmStatic
    fun hideKeyboard(targetView: View) {
        val imm =
            AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        try {
            // Flag 0 passes no extra hide options, and any exception is ignored, so the call
            // returns normally.
            imm.hideSoftInputFromWindow(targetView.windowToken, 0)
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * 设置下载 drawableStart  适配阿拉伯、波斯、乌尔都
     */
    @JvmStatic
    fun setDrawableStartAdaptive(textView: AppCompatTextView, @DrawableRes drawableId: Int) {
        // The arguments are left, top, right and bottom, so in the languages where isLargeLayout
        // is true the start drawable goes in the right slot.
        if (ScreenUtils.isLargeLayout()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
        }
    }

    /**
     * 设置下载 drawableEnd  适配阿拉伯、波斯、乌尔都
     */
    @JvmStatic
    fun setDrawableEndAdaptive(textView: AppCompatTextView, @DrawableRes drawableId: Int) {
        // This mirrors setDrawableStartAdaptive: in those languages the end drawable goes in the
        // left slot.
        if (ScreenUtils.isLargeLayout()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
        }
    }

    /**
     * 复制内容到剪切板
     * @param label 标签
     * @param text 内容
     */
    @JvmStatic
    fun copyToClipboard(label: CharSequence?, text: CharSequence?): Boolean {
        try {
            // as? with the elvis operator returns false when the service is missing or is not a
            // ClipboardManager.
            val manager =
                AppUtil.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    ?: return false
            manager.setPrimaryClip(ClipData.newPlainText(label, text))
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 根据语言，决定包含对应规则的unicode
     * 波斯语、阿拉伯语、乌尔都语  用｛RLI｝
     * 其他语言：用 ｛LRI｝
     * 同理强,调，结尾｛PDI｝
     */
    @JvmStatic
    fun wrapBidi(input: String?): String {
        // RLI (U+2067) and LRI (U+2066) open a Unicode bidi isolate, and PDI (U+2069) closes it,
        // so the wrapped text keeps its own direction inside surrounding text.
        val prefix = if (ScreenUtils.isLargeLayout()) {
            "\u2067"  // RLI
        } else {
            "\u2066"  // LRI
        }
        // Null input gives an empty string with no marks.
        return if (input == null) {
            ""
        } else {
            "$prefix$input\u2069"  // PDI
        }
    }

    /**
     * 25岁对应25，24岁对应24来定义的
     * @param birth Long  要求，为2008年11月11日 0时0分0秒  ===》  1226332800000
     */
    @JvmStatic
    fun getAgeYears(birth: Long): Int {
        val birthDate = Date(birth)

        //当前年月日
        val nowCalendar = Calendar.getInstance()

        // 出生日期晚于当前时间按照 0 岁算
        if (nowCalendar.time.before(Date(birth))) {
            return 0
        }

        val nowYear: Int = nowCalendar.get(Calendar.YEAR)
        val nowMonth: Int = nowCalendar.get(Calendar.MONTH) + 1
        val nowDay: Int = nowCalendar[Calendar.DAY_OF_MONTH]
        //出生年月日
        nowCalendar.time = birthDate
        val birthYear: Int = nowCalendar.get(Calendar.YEAR)
        val birthMonth: Int = nowCalendar.get(Calendar.MONTH) + 1
        val birthDay: Int = nowCalendar[Calendar.DAY_OF_MONTH]
        //筛选年月日，为最终计算年龄做准备
        var age: Int = nowYear - birthYear
        // The year difference drops by one until the birthday is reached. For a birth on
        // 2008-11-11, age is 15 on 2024-11-10 and 16 on 2024-11-11.
        if (nowMonth > birthMonth || nowMonth == birthMonth && nowDay >= birthDay) {
        } else {
            age -= 1
        }
        return age
    }

    /**
     * 获取日期 yyyy-MM-dd
     * @param timestamp 时间戳
     */
    @JvmStatic
    fun formatDay(timestamp: Long): String {
        // Locale.ENGLISH fixes the symbols used for the digits, whatever the device locale is.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        return formatter.format(Date(timestamp))
    }

    /**
     * 计算两点 "p0"、"p1" 之间的直线距离
     *
     * @param p0 第一个点
     * @param p1 第二个点
     */
    @JvmStatic
    fun distance(p0: PointF, p1: PointF): Double {
        // Euclidean distance computed in double precision: (0,0) and (3,4) give 5.0.
        return sqrt(
            ((p0.x - p1.x).toDouble().pow(2.0) + (p0.y - p1.y).toDouble().pow(2.0))
        )
    }
}
