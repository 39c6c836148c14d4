package viewlifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ripple.lifecycle.RippleLifecycle

/** Hands a host's pause, resume and destroy on to a [RippleLifecycle]. */
class LifecycleObserverAdapter(private val target: RippleLifecycle) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = target.onResume()

    override fun onPause(owner: LifecycleOwner) = target.onPause()

    override fun onDestroy(owner: LifecycleOwner) = target.onDestroy()
}
