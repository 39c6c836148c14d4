/*
 * Declares family membership operations that return LiveData: editing the family profile, joining
 * by id with optional extra arguments, leaving, and querying an owner.
 */
package family.api

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.family.data.FamilyJoinMode

interface FamilyApi {
    /**
     * Every field defaults to null, so callers pass only the fields they set.
     */
    fun updateFamily(
        name: String? = null,
        intro: String? = null,
        avatar: String? = null,
        joinMode: FamilyJoinMode? = null,
    ): LiveData<Result2<FamilyInfo>>

    fun joinFamily(familyId: Long, secPlainTxt: String? = null, secVideoUrl: Long? = null): LiveData<Result2<FamilyInfo>>

    /**
     * No Result2 wrapper, so callers get only completion.
     */
    fun leaveFamily(): LiveData<Unit>

    fun queryFamilyOwner(family_id: Long): LiveData<Result2<Any>>
}
