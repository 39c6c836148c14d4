package com.lanlatix.frame.mvvm.view

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A piece of a screen that lives as long as its owner (a fragment or an activity): after start()
 * it follows the owner's lifecycle through onCreate, onResume, onPause and onDestroy.
 */
open class ViewComponent(private val owner: LifecycleOwner?) : LifecycleOwner {

    val lifecycleOwner: LifecycleOwner
        get() = checkNotNull(owner) { "$this has no lifecycle owner" }

    val fragment: Fragment? get() = owner as? Fragment

    val activity: FragmentActivity? get() = fragment?.activity ?: owner as? FragmentActivity

    val context: Context? get() = fragment?.context ?: activity

    /** The fragment's child fragments, else the activity's fragments. */
    val fragmentManager: FragmentManager
        get() = fragment?.childFragmentManager ?: requireActivity().supportFragmentManager

    /** The activity that hosts this component. */
    val host: FragmentActivity get() = requireActivity()

    /** The fragment's view lifecycle while it has a view, else the owner itself. */
    val viewOrLifecycleOwner: LifecycleOwner
        get() = fragment?.takeIf { it.view != null }?.viewLifecycleOwner ?: lifecycleOwner

    val viewLifecycleOwner: LifecycleOwner get() = viewOrLifecycleOwner

    override val lifecycle: Lifecycle get() = lifecycleOwner.lifecycle

    @JvmName("fragmentCall") fun getFragment(): Fragment? = fragment

    fun requireActivity(): FragmentActivity = checkNotNull(activity) { "$this is not attached to an activity" }

    fun requireContext(): Context = checkNotNull(context) { "$this is not attached to a context" }

    /** True while the owner is not destroyed and, for a fragment, still added. */
    fun isValid(): Boolean =
        owner != null && lifecycle.currentState != Lifecycle.State.DESTROYED && fragment?.isAdded != false

    val isValid: Boolean @JvmName("isValidValue") get() = isValid()

    fun isAlive(): Boolean = isValid()

    fun start() {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> onCreate()
                Lifecycle.Event.ON_RESUME -> onResume()
                Lifecycle.Event.ON_PAUSE -> onPause()
                Lifecycle.Event.ON_DESTROY -> onDestroy()
                else -> {}
            }
        })
    }

    open fun onCreate() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    open fun onNewIntent(intent: Intent?) {}
}
