/*
 * Models the member-list response: the members, the administrator ids with their cap, the caller's
 * owner and admin flags, and the current and maximum member totals. Gson fills the fields by their
 * serialized names. Equality and hashing cover all seven fields, so two responses match only when
 * every list and flag matches.
 */
package app.family.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

class FamilyMemberListRes {
    /**
     * Declared lateinit, so this list must be set before use. equals, hashCode and toString read
     * it here and on the other object, and any of them throws if it was never assigned.
     */
    @SerializedName("familyMemberList")
    lateinit var familyMemberList: List<UserInfo>  //家族成员列表
    @SerializedName("maxAdminCount")
    var maxAdminCount: Int = 0 //最大管理员数
    @SerializedName("adminList")
    lateinit var adminList: List<Long>  //管理员列表
    /**
     * This field and the three below are private, so code outside this class cannot read them, yet
     * they still decide equals and hashCode.
     */
    @SerializedName("isFamilyOwner")
    private var isFamilyOwner: Boolean = false  //是否是族长
    @SerializedName("isFamilyAdmin")
    private var isFamilyAdmin: Boolean = false  //是否是管理员
    @SerializedName("totalMemberCount")
    private var totalMemberCount: Int = 0
    @SerializedName("maxMemberCount")
    private var maxMemberCount: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyMemberListRes) return false

        if (familyMemberList != other.familyMemberList) return false
        if (maxAdminCount != other.maxAdminCount) return false
        if (adminList != other.adminList) return false
        if (isFamilyOwner != other.isFamilyOwner) return false
        if (isFamilyAdmin != other.isFamilyAdmin) return false
        if (totalMemberCount != other.totalMemberCount) return false
        if (maxMemberCount != other.maxMemberCount) return false

        return true
    }

    /**
     * Booleans add Java's fixed hashes of 1231 for true and 1237 for false, so flipping
     * isFamilyOwner changes the result.
     */
    override fun hashCode(): Int {
        var result = familyMemberList.hashCode()
        result = 31 * result + maxAdminCount
        result = 31 * result + adminList.hashCode()
        result = 31 * result + isFamilyOwner.hashCode()
        result = 31 * result + isFamilyAdmin.hashCode()
        result = 31 * result + totalMemberCount
        result = 31 * result + maxMemberCount
        return result
    }

    override fun toString(): String {
        return "FamilyMemberListRes(familyMemberList=$familyMemberList, maxAdminCount=$maxAdminCount, adminList=$adminList, isFamilyOwner=$isFamilyOwner, isFamilyAdmin=$isFamilyAdmin, totalMemberCount=$totalMemberCount, maxMemberCount=$maxMemberCount)"
    }

}
