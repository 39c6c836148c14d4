/*
 * Inflates a layout resource by trying contexts in turn: the caller's context, then the top
 * activity from AppUtil, then the application context from AAB. It logs each failed attempt and
 * returns the first non-null view. Every attempt goes through inflateWithContext, which retries
 * once after SplitCompat.install refreshes that context's resources. A separate helper reports
 * whether Google Play services are available.
 */
package app.commonui.resources

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.util.AppUtil
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.splitcompat.SplitCompat
import app.im.log.Logger

object ViewInflater {

    @JvmStatic
    fun inflateView(context: Context?, resId: Int, root: ViewGroup?, attachToRoot: Boolean): View? {
        // 先尝试用自身上下文
        var view: View? = null
        try {
            view =
                context?.let { inflateWithContext(it, resId, root, attachToRoot) }
        } catch (e: Exception) {
            // A failure with the caller's context is only logged, so the activity and application
            // fallbacks still run.
            Logger.e("tag_aab", "Self context inflateView failed. the resId is ${Integer.toHexString(resId)}", e)
        }
        // Stops at the first context that yields a view, so later contexts are tried only after an
        // earlier one fails.
        if (view != null) return view

        // 失败则用top Activity
        val topActivity = AppUtil.getTopActivity()
        if (topActivity != null) {
            try {
                view = inflateWithContext(topActivity, resId, root, attachToRoot)
            } catch (e: Exception) {
                Logger.e("tag_aab", "Activity context inflateView failed. the resId is ${Integer.toHexString(resId)}", e)
            }
            if (view != null) return view
        }

        // 再失败则降级到 Application
        try {
            view = inflateWithContext(AAB.getAppContext(), resId, root, attachToRoot)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Application context inflateView failed. the resId is ${Integer.toHexString(resId)}", e)
        }
        // Null when all attempts threw or returned null, and also when the given context was null
        // and no later attempt succeeded.
        return view
    }

    // 返回码为 0 时表示 Google Play 服务可用
    @JvmStatic
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        // Starts at -1, which never equals 0, so any Throwable from the lookup makes the method
        // return false.
        var result = -1
        try {
            result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        } catch (e: Throwable) {
        }
        return result == 0
    }

    @JvmStatic
    fun inflateWithContext(context: Context, resId: Int, root: ViewGroup?, attachToRoot: Boolean): View? {
        // The first failure is swallowed so the retry can run, but an exception from the retry
        // propagates; inflateView catches and logs it.
        var view: View? = try {
            LayoutInflater.from(context).inflate(resId, root, attachToRoot)
        } catch (e: Exception) {
            null
        }
        if (view == null) {
            // 失败时刷新上下文资源后重试
            SplitCompat.install(context)
            view = LayoutInflater.from(context).inflate(resId, root, attachToRoot)
        }
        return view
    }
}
