package family.api

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.room.data.WPRoomInfo

/**
 * Results come back as LiveData that is filled later.
 */
interface FamilyRemote {
    fun queryFamilyInfo(iFamilyId: Long, needHistory: List<Int>?): LiveData<Result2<FamilyInfo>>

    fun clearCache()

    /**
     * The room list has no Result2 wrapper, unlike the other queries.
     */
    fun getRoomList(iFamilyId: Long): LiveData<List<WPRoomInfo>>

    fun fetchFamilyInfo(familyId: Long, needHistory: List<Int>?): LiveData<Result2<FamilyInfo>>
}
