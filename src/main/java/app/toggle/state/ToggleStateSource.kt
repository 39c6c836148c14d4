package app.toggle.state

import androidx.lifecycle.s55Ss555S5_2

/**
 * Visibility and switch enablement are exposed only as observable streams, never as plain values.
 */
interface ToggleStateSource {
    fun getVisibleLiveData(): s55Ss555S5_2<Boolean>
    fun getSwitchEnabled(): s55Ss555S5_2<Boolean>
}
