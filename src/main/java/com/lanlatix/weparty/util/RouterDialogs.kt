package com.lanlatix.weparty.util

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.router.Router

/**
 * Shows the dialog fragment routed at [path] with the arguments [extra] puts in; does nothing
 * when the route names no dialog fragment.
 */
fun Router.showDialogFragmentWithExtra(fragmentManager: FragmentManager, path: String, extra: Bundle.() -> Unit) {
    val fragment = getRouteTarget<Any>(path) as? DialogFragment ?: return
    fragment.arguments = Bundle().apply(extra)
    fragment.show(fragmentManager, fragment::class.java.simpleName)
}
