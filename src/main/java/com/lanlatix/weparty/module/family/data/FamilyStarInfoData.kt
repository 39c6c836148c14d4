/*
 * Carries a family's id, cover URL, name and members for Gson and for Parcel transfer.
 * writeToParcel writes the id, both strings, the member count, then each member, and
 * FamilyStarInfoCreator reads them in that same order, so both sides must change together.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyStarInfoData(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("coverUrl")
    val coverUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("memberInfos")
    val memberInfo: List<MemberInfo>
): Parcelable
{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(familyId)
        out.writeString(coverUrl)
        out.writeString(name)
        // The count tells createFromParcel how many MemberInfo records follow; a count of zero
        // yields an empty list.
        out.writeInt(memberInfo.size)
        memberInfo.forEach {
            it.writeToParcel(out, flags)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
     class FamilyStarInfoCreator : Parcelable.Creator<FamilyStarInfoData> {
         override fun newArray(size: Int): Array<FamilyStarInfoData?> =
             arrayOfNulls(size)

         /**
          * The !! assertions throw if a null string is read, which these non-null fields never
          * write.
          */
         override fun createFromParcel(parcel: Parcel): FamilyStarInfoData =
             FamilyStarInfoData(parcel.readLong(),parcel.readString()!!,parcel.readString()!!,parcel.readInt().let { size ->
                 ArrayList<MemberInfo>(size).apply {
                     for (index in 0 until size){
                         add(MemberInfo.CREATOR.createFromParcel(parcel))
                     }
                 }
             })
     }
    companion object{
        @JvmField
        val CREATOR = FamilyStarInfoCreator()
    }
}
