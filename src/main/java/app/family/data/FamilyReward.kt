/*
 * Models a reward response that holds family-level and user-level reward lists, a detail list of
 * untyped items, two optional lists, and a contribution threshold. Gson fills each field by its
 * serialized name. equals and hashCode cover all six fields in the same order, so objects that
 * compare equal also hash the same.
 */
package app.family.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class FamilyReward {
    /**
     * This field and the next two are lateinit, so equals, hashCode and toString throw unless all
     * three were assigned.
     */
    @SerializedName("familyRewardInfo")
    lateinit var familyRewardInfo: List<FamilyRewardInfo>
    @SerializedName("userRewardInfo")
    lateinit var userRewardInfo: List<FamilyRewardInfo>
    /**
     * The element type is Any, so equality of two detail lists depends on the equals of whatever
     * objects deserialization put in them.
     */
    @SerializedName("detailList")
    lateinit var detailList: ArrayList<Any>
    /**
     * This list and contributeExpRewardList may be null. equals treats two nulls as equal, and
     * hashCode adds 0 for a null value.
     */
    @SerializedName("parentRewardInfo")
    @GsonNullable
    var parentRewardInfo: List<FamilyRewardInfo>? = null
    @SerializedName("contributeExpRewardList")
    @GsonNullable
    var contributeExpRewardList: List<FamilyRewardInfo>? = null
    /**
     * A plain Int that sits beside contributeExpRewardList and is compared by value in equals.
     */
    @SerializedName("contributeExpThreshold")
    var contributeExpThreshold: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyReward) return false

        if (familyRewardInfo != other.familyRewardInfo) return false
        if (userRewardInfo != other.userRewardInfo) return false
        if (detailList != other.detailList) return false
        if (parentRewardInfo != other.parentRewardInfo) return false
        if (contributeExpRewardList != other.contributeExpRewardList) return false
        if (contributeExpThreshold != other.contributeExpThreshold) return false

        return true
    }

    override fun hashCode(): Int {
        var result = familyRewardInfo.hashCode()
        result = 31 * result + userRewardInfo.hashCode()
        result = 31 * result + detailList.hashCode()
        result = 31 * result + (parentRewardInfo?.hashCode() ?: 0)
        result = 31 * result + (contributeExpRewardList?.hashCode() ?: 0)
        result = 31 * result + contributeExpThreshold
        return result
    }

    override fun toString(): String {
        return "FamilyReward(familyRewardInfo=$familyRewardInfo, userRewardInfo=$userRewardInfo, detailList=$detailList, parentRewardInfo=$parentRewardInfo, contributeExpRewardList=$contributeExpRewardList, contributeExpThreshold=$contributeExpThreshold)"
    }


}
