/*
 * Decides whether a view takes sensitive input by running several TextView checks, each keyed on
 * the view's inputType, its transformation method or its current text. Every check first asks
 * CrashShield.isHandled and returns false if it answers true; any Throwable raised inside is
 * handed to CrashShield.handleCrash and also yields false, so callers always get a Boolean back.
 */
package app.ui.inputcheck

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import app.guard.CrashShield

/**
 * 视图输入类型检测
 *
 */
internal object InputTypeChecker {

    @JvmStatic
    fun isSensitiveView(view: View) = if (CrashShield.isHandled(InputTypeChecker::class.java)) {
        false
    } else try {
        // Views that are not TextViews are never sensitive; the OR chain short-circuits, so once
        // one check returns true the later ones do not run.
        if (view is TextView) {
            // 任一检测命中即视为敏感输入
            isPasswordInput(view)
                    || isBankCardInput(view)
                    || isWebInput(view)
                    || isNumericPasswordInput(view)
                    || isPhoneInput(view)
                    || isEmailInput(view)
        } else false
    } catch (ex: Throwable) {
        CrashShield.handleCrash(ex, InputTypeChecker::class.java)
        false
    }

    /**
     * 输入类型或画面文字是否是邮箱格式
     *
     */
    fun isEmailInput(view: TextView): Boolean {
        return if (CrashShield.isHandled(this)) {
            false
        } else try {
            // An exact inputType match is enough; otherwise the text itself is tested against
            // Patterns.EMAIL_ADDRESS, and null or empty text counts as not an email.
            if (view.inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                true
            } else {
                val text = view.text?.toString()
                if (text.isNullOrEmpty()) false else Patterns.EMAIL_ADDRESS.matcher(text).matches()
            }
        } catch (ex: Throwable) {
            CrashShield.handleCrash(ex, this)
            false
        }
    }

    fun isWebInput(view: TextView) = if (CrashShield.isHandled(this)) {
        false
    } else try {
        view.inputType == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
    } catch (ex: Throwable) {
        CrashShield.handleCrash(ex, this)
        false
    }

    fun isPhoneInput(view: TextView) = if (CrashShield.isHandled(this)) {
        false
    } else try {
        view.inputType == InputType.TYPE_CLASS_PHONE
    } catch (ex: Throwable) {
        CrashShield.handleCrash(ex, this)
        false
    }

    /**
     * 针对 [InputType.TYPE_TEXT_VARIATION_PASSWORD] 和 [PasswordTransformationMethod]
     * 的双重检测。
     *
     */
    fun isPasswordInput(view: TextView): Boolean {
        return if (CrashShield.isHandled(this)) {
            false
        } else try {
            // Either signal suffices: a view whose text is masked by PasswordTransformationMethod
            // counts as a password field even when its inputType value differs.
            if (view.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                true
            } else if (view.transformationMethod is PasswordTransformationMethod) {
                true
            } else false
        } catch (ex: Throwable) {
            CrashShield.handleCrash(ex, this)
            false
        }
    }

    fun isNumericPasswordInput(view: TextView) = if (CrashShield.isHandled(this)) {
        false
    } else try {
        view.inputType == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
    } catch (ex: Throwable) {
        CrashShield.handleCrash(ex, this)
        false
    }

    /**
     * 计算的算法是这样子的：
     * 从右到左，先分为两组奇数组，偶数组，奇数组结果之和和偶数组结果之和和加在一起对10取模，如果结果为0，则该信用卡是有效的。
     */
    fun isBankCardInput(view: TextView): Boolean {
        return if (CrashShield.isHandled(this)) {
            false
        } else try {
            // 去除所有的空格
            var value = view.text.toString().replace("\\s".toRegex(), "")
            // 只检测 12 到 19 位的卡号
            if (value.length >= 12 && value.length <= 19) {
                // Luhn check on the digits read right to left: every second digit is doubled, and
                // a doubled value above 9 becomes n % 10 + 1, e.g. 7 → 14 → 5. For 4111 1111 1111
                // 1111 the spaces are stripped, the eight undoubled 1s give 8, the seven doubled
                // 1s give 14 and the doubled leading 4 gives 8, so the sum is 30 and the result is
                // true.
                var sum = 0
                var nIsAlternate = false
                value.reversed().forEach { ch ->
                    if (!ch.isDigit()) {
                        // Non-local return from the inline forEach: any non-digit ends
                        // isBankCardInput with false.
                        return false
                    }
                    var n = ch.digitToInt()
                    if (nIsAlternate) {
                        n *= 2
                        if ((n > 9)) {
                            n = n % 10 + 1
                        }
                    }
                    sum += n
                    nIsAlternate = !nIsAlternate
                }
                sum % 10 == 0
            } else false
        } catch (ex: Throwable) {
            CrashShield.handleCrash(ex, this)
            false
        }
    }
}
