package com.lanlatix.frame.mvvm.view

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's current view on first read and binds again once the fragment has a new
 * view (after its view was destroyed and created again).
 */
@JvmName("fragmentViewBinding")
fun <T> viewBinding(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Any?, T> =
    object : ReadOnlyProperty<Any?, T> {
        private var view: View? = null
        private var binding: T? = null

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            val current = fragment.requireView()
            if (current !== view) {
                binding = bind(current)
                view = current
            }
            return binding as T
        }
    }

fun <T> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Any?, T> = viewBinding(this, bind)

fun <T> Fragment.viewBinder(bind: (View) -> T): ReadOnlyProperty<Any?, T> = viewBinding(this, bind)

/**
 * Inflates the activity's binding on first read and makes its root the content view.
 */
fun <T : ViewBinding> ComponentActivity.viewBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater).also { setContentView(it.root) } }
