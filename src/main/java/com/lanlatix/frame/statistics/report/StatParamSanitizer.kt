/*
 * Stores a map entry's value in a Bundle as a string under the entry's key, keeping at most its
 * first 100 characters. In debug builds it first checks the key and value and logs each rule
 * broken, but the entry is still stored.
 */
package com.lanlatix.frame.statistics.report

import android.os.Bundle

import com.lanlatix.frame.base.AppBase

object StatParamSanitizer {

    private const val TAG = "tag_stat"

    /**
     * 参数校验规则：
     * 1、params参数名长度限制为40个字符。
     * 2、params参数名支持的字符只能是，数字，字母，下划线。
     * 3、params参数的value长度限制为100个字符。
     */
    private fun validateParams(k: String, v: String) {
        if (k.length > 40) {
            AppBase.instance.logger.error(TAG, "validParams, key:$k > 40 characters")
        }

        for (ch in k) {
            // isLetterOrDigit also accepts non-ASCII letters and digits.
            if (!(ch.isLetterOrDigit() || ch == '_')) {
                AppBase.instance.logger.error(TAG, "validParams, key:$k contain invalid characters")
                break
            }
        }

        if (v.length > 100) {
            // Safe to cut at 50 here because the value is over 100 characters.
            AppBase.instance.logger.error(TAG, "validParams, value:${v.substring(0, 50)}... > 100 characters")
        }
    }

    /**
     * 对外提供的接口
     */
    fun putSanitizedEntry(entry: Map.Entry<String, Any>, bundle: Bundle) {
        val k = entry.key
        // Non-String values go through toString, so a Long 5 is stored as "5".
        val v = entry.value.let { if (it is String) it else it.toString() }

        // Debug 包下做参数校验
        if (AppBase.instance.isDebug) {
            validateParams(k, v)
        }

        if (v.length > 100) {
            // 参数值的长度不能超过100个字符，如果超过，将截取前100字符
            bundle.putString(k, v.substring(0, 100))
        } else {
            bundle.putString(k, v)
        }
    }
}
