/*
 * Shows toasts from text, string resources and BaseError values, and turns errors into display
 * strings. Every public show method ends in showToastAsync or showResToastAsync, which pass the
 * work to runOnUiThread; the Now methods then choose between a compat toast built on the app
 * context and ToastHelper.showText. Error text comes in a fixed order: the error's msg, formatted
 * with serverCode when that is nonzero, then the exception message, then a fallback.
 */
package app.toast2

import android.widget.Toast
import androidx.annotation.StringRes
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.R
import toast.ToastHelper

object ToastUtils {

    /**
     * 显示提示
     */
    fun showToast(text: CharSequence) {
        showToastAsync(text, Toast.LENGTH_SHORT)
    }

    fun showToastAsync(text: CharSequence, duration: Int) {
        runOnUiThread { showToastNow(text, duration) }
    }

    fun showResToastAsync(@StringRes resId: Int, duration: Int) {
        runOnUiThread { showResToastNow(resId, duration) }
    }

    /**
     * Shows nothing when msg is empty, the exception message is null or blank, and sequence is
     * null or empty.
     */
    fun showError(error: BaseError, sequence: CharSequence? = null) {
        if (error.msg.isNotEmpty()) {
            if (error.serverCode != 0) {
                showToast(ResourceHelper.getString(R.string.commonui_error_msg, error.msg, error.serverCode))
            } else {
                showToast(error.msg)
            }
            return
        }

        // The !! accesses hold because this comparison is false only for a non-null, non-blank
        // exception message.
        if (error.exception?.message?.isNullOrBlank() == false) {
            showToast(error.exception!!.message!!)
            return
        }

        if (!sequence.isNullOrEmpty()) {
            showToast(sequence)
            return
        }
    }

    /**
     * Uses the same order as showError but returns the text; when no source has text, a null or
     * empty defaultMsg yields an empty string.
     */
    fun errorMessage(
        error: BaseError,
        defaultMsg: String? = ResourceHelper.getString(R.string.common_failed)
    ): String {
        if (error.msg.isNotEmpty()) {
            return if (error.serverCode != 0) {
                ResourceHelper.getString(R.string.commonui_error_msg, error.msg, error.serverCode)
            } else {
                error.msg
            }
        }
        val errorMsg = if (error.exception?.message?.isNullOrBlank() == false) {
            error.exception!!.message!!
        } else {
            defaultMsg
        }

        return if (errorMsg.isNullOrEmpty()) {
            ""
        } else {
            errorMsg
        }
    }

    fun showResToast(@StringRes resId: Int) {
        showResToastAsync(resId, Toast.LENGTH_SHORT)
    }

    internal fun showToastNow(text: CharSequence, duration: Int) {
        if (ToastHelper.isCompatToastEnabled()) {
            ToastHelper.makeTextToast(AppUtil.appContext, text, duration).show()
        } else {
            ToastHelper.showText(text, duration)
        }
    }

    internal fun showResToastNow(@StringRes resId: Int, duration: Int) {
        if (ToastHelper.isCompatToastEnabled()) {
            ToastHelper.makeResToast(AppUtil.appContext, resId, duration).show()
        } else {
            ToastHelper.showText(ResourceHelper.getString(resId), duration)
        }
    }

    /**
     * Results that are not failures show nothing; common_failed is the fallback text.
     */
    fun showResultError(rlt: Result2<*>) {
        if (rlt is Result2.Failure) {
            showError(rlt.error, ResourceHelper.getString(R.string.common_failed))
        }
    }

    /**
     * Success shows common_success; null or any other result that is not a Failure shows
     * common_failed.
     */
    fun showResult(result: Result2<*>?) {
        if (result is Result2.Success) {
            showToast(ResourceHelper.getString(R.string.common_success))
        } else if (result is Result2.Failure) {
            // This fallback, common_failed formatted with serverCode, is shown only when msg and
            // the exception message are both empty.
            showError(
                result.error,
                ResourceHelper.getString(
                    R.string.commonui_error_msg,
                    ResourceHelper.getString(R.string.common_failed),
                    result.error.serverCode
                )
            )
        } else {
            showToast(ResourceHelper.getString(R.string.common_failed))
        }
    }
}
