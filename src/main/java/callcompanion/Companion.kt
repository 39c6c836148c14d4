package callcompanion

import androidx.lifecycle.LiveData

/** What a call keeps beside a lifecycle owner's screen while it runs (ICallService.getCompanion). */
interface Companion {
    /** Whether the screen shows the call-match entrance float. */
    val floatViewVisible: LiveData<Boolean>

    /** The screen's views exist: the companion starts telling [floatViewVisible]. */
    fun onViewCreated()
}
