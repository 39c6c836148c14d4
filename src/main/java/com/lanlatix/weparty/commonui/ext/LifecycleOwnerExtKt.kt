/*
 * Reports whether a lifecycle owner is still usable, judged differently for fragments and for
 * BaseActivity.
 */
package com.lanlatix.weparty.commonui.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.weparty.commonui.BaseActivity

/**
 * Any other owner type, including an activity not derived from BaseActivity, counts as inactive.
 */
val LifecycleOwner.isActive: Boolean
    get() = when (this) {
        is Fragment -> isViewBindingValid()
        is BaseActivity -> !isFinishing && !isDestroyed && application != null
        else -> false
    }
