/*
 * Contract for a source that exposes an observable activity status result, reloaded for a given
 * activity id through refreshStatus.
 */
package app.party.status

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo

interface PartyActivityStatusSource {

    val status: LiveData<Result2<PartyActivityStatusInfo>>

    fun refreshStatus(activityId: Long)

}
