package viewscope

import android.view.View
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private val scopes = WeakHashMap<View, CoroutineScope>()

/**
 * A main-thread scope that lives while the view is attached: it is cancelled when the view is
 * detached, and the next call after that gives a new one.
 */
fun View.viewScope(): CoroutineScope = synchronized(scopes) {
    scopes[this] ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope ->
        scopes[this] = scope
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                synchronized(scopes) { scopes.remove(v) }
                scope.cancel()
            }
        })
    }
}

val View.scope: CoroutineScope
    get() = viewScope()
