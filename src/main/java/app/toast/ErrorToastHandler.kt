/*
 * Shows a toast for a failed Result2 when the caller is a BaseActivity, using the error message or
 * a generic failure string.
 */
package app.toast

import android.app.Activity
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity

/**
 * 结果失败时统一弹出提示
 *
 * @param activity 当前 Activity
 * @param rlt      结果
 */
fun showFailureToast(activity: Activity?, rlt: Result2<*>) {
    val baseActivity = activity as? BaseActivity
    if (rlt is Result2.Failure) {
        val default = ResourceHelper.getString(R.string.common_failed)
        // An empty error message falls back to the common_failed string.
        val msg = if (rlt.error.msg.isNotEmpty()) rlt.error.msg else default

        // A null or non-BaseActivity caller gets no toast.
        if (baseActivity != null) {
            baseActivity.toast(msg)
        }
    }
}
