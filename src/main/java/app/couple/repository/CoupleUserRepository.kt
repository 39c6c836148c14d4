/*
 * Declares loading of mark items for a list of user ids and one's own id, returned as LiveData.
 */
package app.couple.repository

import androidx.lifecycle.LiveData
import app.rank.MarkItem

interface CoupleUserRepository {
    fun fetchUsers(myId: Long, uids: List<Long>): LiveData<List<MarkItem>>
}
