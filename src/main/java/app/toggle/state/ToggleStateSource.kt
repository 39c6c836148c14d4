/*
 * Exposes visibility and switch-enabled flags as observable Boolean LiveData.
 */
package app.toggle.state

import androidx.lifecycle.LiveData

interface ToggleStateSource {
    fun getVisibleLiveData(): LiveData<Boolean>
    fun getSwitchEnabled(): LiveData<Boolean>
}
