/*
 * Models a family ranking response: the full ranking list plus an optional entry for the caller's
 * own family. Equality and hashing cover both.
 */
package app.family.data

import com.lanlatix.weparty.module.family.data.FamilyRankInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class FamilyRankRes {
    /**
     * Declared lateinit, so it must be set before equals, hashCode or toString reads it, or the
     * access throws.
     */
    @SerializedName("rankInfoList")
    lateinit var rankList: List<FamilyRankInfo>
    /**
     * May stay null. equals compares it null-safely, and hashCode counts a null value as 0.
     */
    @SerializedName("familyRankInfo")
    @GsonNullable
    var myFamilyRank: FamilyRankInfo?=null  //家族信息

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyRankRes) return false

        if (rankList != other.rankList) return false
        if (myFamilyRank != other.myFamilyRank) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rankList.hashCode()
        result = 31 * result + (myFamilyRank?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FamilyRankRes(rankList=$rankList, myFamilyRank=$myFamilyRank)"
    }


}
