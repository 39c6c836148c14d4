package family.api

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Rlt
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.room.data.WPRoomInfo

/**
 * Results come back as LiveData that is filled later.
 */
internal interface FamilyRemote {
    fun queryFamilyInfo(iFamilyId: Long, needHistory: List<Int>?): LiveData<Rlt<FamilyInfo>>

    fun clearCache()

    /**
     * The room list has no Rlt wrapper, unlike the other queries.
     */
    fun getRoomList(iFamilyId: Long): LiveData<List<WPRoomInfo>>

    fun fetchFamilyInfo(familyId: Long, needHistory: List<Int>?): LiveData<Rlt<FamilyInfo>>
}
