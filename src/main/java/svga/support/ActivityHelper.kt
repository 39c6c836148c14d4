package svga.support

import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity

object ActivityHelper {
    /** The FragmentActivity the view's context wraps, or null when there is none. */
    fun findFragmentActivity(view: View): FragmentActivity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) return context
            context = context.baseContext
        }
        return null
    }
}
