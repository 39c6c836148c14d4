/*
 * Holds one application to a family as parsed from JSON: the record id, the applicant's uid, the
 * family id and a status code, plus a user profile that is attached separately. Equality, hashing
 * and the text form all use only the four serialized fields.
 */
package app.family.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class FamilyApplyRecord {
    @Must
    @SerializedName("id")
    var id: Int = 0
    @Must
    @SerializedName("uid")
    var uid: Long = 0
    @Must
    @SerializedName("familyId")
    private var familyId: Long = 0
    @Must
    @SerializedName("status")
    var status: Int = 0

    /**
     * Not serialized and not used in equals, hashCode or toString, so two records that differ only
     * in user compare equal.
     */
    var user: UserInfo? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyApplyRecord) return false

        if (id != other.id) return false
        if (uid != other.uid) return false
        if (familyId != other.familyId) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so equal records hash alike; for example, id=1, uid=2,
     * familyId=3, status=0 gives 1, then 33, then 1026, then 31806.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + uid.hashCode()
        result = 31 * result + familyId.hashCode()
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "FamilyApplyRecord(id=$id, uid=$uid, familyId=$familyId, status=$status)"
    }


}
