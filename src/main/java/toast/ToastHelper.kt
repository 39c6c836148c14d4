package toast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.annotation.StringRes
import com.lanlatix.frame.util.AppUtil

/**
 * Shows the app's toasts, one at a time: a new text replaces the one still showing.
 */
object ToastHelper {

    @SuppressLint("StaticFieldLeak")
    private var current: Toast? = null

    /**
     * Android 7.1 throws from a toast whose window token is gone; there callers build each toast
     * themselves instead of reusing the shared one.
     */
    fun isCompatToastEnabled(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1

    fun makeTextToast(context: Context, text: CharSequence, duration: Int): Toast =
        Toast.makeText(context, text, duration)

    fun makeResToast(context: Context, @StringRes resId: Int, duration: Int): Toast =
        Toast.makeText(context, resId, duration)

    /** Must run on the main thread. */
    fun showText(text: CharSequence, duration: Int) {
        current?.cancel()
        current = Toast.makeText(AppUtil.appContext, text, duration).also { it.show() }
    }
}
