/*
 * Makes a ViewComponent report the lifecycle of viewOrLifecycleOwner, read on each access rather
 * than cached.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent

abstract class LifecycleViewComponent(
    lifecycleOwner: LifecycleOwner
) : ViewComponent(lifecycleOwner) {

    override val lifecycle: Lifecycle
        get() = viewOrLifecycleOwner.lifecycle
}
