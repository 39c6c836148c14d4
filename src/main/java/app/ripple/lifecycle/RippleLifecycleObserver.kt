/*
 * Forwards lifecycle callbacks to a RippleView held only through a weak reference, so the observer
 * doesn't keep the view alive. Once the view is collected, each callback does nothing. Destroy
 * maps to reset.
 */
package app.ripple.lifecycle

import com.lanlatix.weparty.commonui.ripple.RippleView
import java.lang.ref.WeakReference

/**
 * RippleLifecycle观察器，外部不使用
 */
internal class RippleLifecycleObserver(view: RippleView) : RippleLifecycle {
    private val viewRef: WeakReference<RippleView> = WeakReference(view)

    override fun onDestroy() {
        viewRef.get()?.reset()
    }

    override fun onPause() {
        viewRef.get()?.pause()
    }

    override fun onResume() {
        viewRef.get()?.resume()
    }
}
