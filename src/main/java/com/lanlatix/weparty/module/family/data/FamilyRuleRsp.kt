/*
 * Carries one integer cost, read by Gson from the "cost" JSON key and defaulting to 0 when the key
 * is absent, and passes it through an Android Parcel as a single int that the nested creator reads
 * back in the same position.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 家族规则
 *
 * @param cost 成本
 */
data class FamilyRuleRsp(
    @SerializedName("cost")
    val cost: Int = 0
): Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(cost)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyRuleRsp> = FamilyRuleRspCreator()
    }


    class FamilyRuleRspCreator : Parcelable.Creator<FamilyRuleRsp> {
    override fun newArray(size: Int): Array<FamilyRuleRsp?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): FamilyRuleRsp {
        return FamilyRuleRsp(
            cost = parcel.readInt()
        )
    }
}
}
