/*
 * Contract for callbacks that fire when an activity resumes or pauses and when a fragment attaches
 * or detaches.
 */
package app.debug.kit

import android.app.Activity
import androidx.fragment.app.Fragment

interface ActivityLifecycleListener {
    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onFragmentAttached(fragment: Fragment)

    fun onFragmentDetached(fragment: Fragment)
}
