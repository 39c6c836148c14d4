/*
 * Loads the home tab font, or its Arabic variant, from resources and caches each in its own field
 * after a successful load, so later calls reuse it. The fields can be read from outside but are
 * set only here.
 */
package com.lanlatix.weparty.commonui.util

import android.content.Context
import android.graphics.Typeface
import com.lanlatix.weparty.R
import androidx.core.content.res.ResourcesCompat

// 辅助工具类，用于加载字体
object TypefaceLoader {
    var appHomeTabTypeface: Typeface? = null
        private set

    var arabicTypeface: Typeface? = null
        private set

    fun loadTypeface(context: Context, isArabic: Boolean): Typeface? {
        try {
            if (isArabic) {
                // 检查字体是否已加载
                if (arabicTypeface == null) {
                    // If getFont yields null, the field stays null and the next call tries loading
                    // again.
                    arabicTypeface = ResourcesCompat.getFont(context, R.font.app_home_tab_arabic)
                    return arabicTypeface
                }
                return arabicTypeface // 返回已加载的字体
            } else {
                // 检查字体是否已加载
                if (appHomeTabTypeface == null) {
                    appHomeTabTypeface = ResourcesCompat.getFont(context, R.font.app_home_tab)
                    return appHomeTabTypeface
                }
                return appHomeTabTypeface // 返回已加载的字体
            }
        } catch (exception: Exception) {
            // 忽略异常
        }
        // Any exception while loading ends here with null and leaves both cached fields unchanged.
        return null // 如果字体无法加载，返回null
    }
}
