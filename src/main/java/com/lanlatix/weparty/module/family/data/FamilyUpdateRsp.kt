/*
 * Holds a family's details as parsed from JSON by Gson through the SerializedName keys, carries
 * them between Android components as a Parcel, and turns them into a FamilyInfo. The Parcel form
 * depends on writeToParcel and CREATOR.createFromParcel handling the same 21 values in the same
 * order and types. Because createFromParcel passes what it reads straight to the constructor by
 * position, that order must also match the order of the property declarations. Every property has
 * a default, so Kotlin also generates a no-argument constructor, and keys missing from the JSON
 * keep these defaults.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyUpdateRsp(
    @SerializedName("adminLimit") val adminLimit: Int = 0, // 管理员人数限制
    @SerializedName("adminNum") val adminNum: Int = 0, // 管理员人数
    @SerializedName("coverUrl") val coverUrl: String = "", // 家族封面
    @SerializedName("createTime") val createTime: Long = 0, // 创建时间
    @SerializedName("declaration") val declaration: String = "", // 家族宣言
    @SerializedName("femaleNum") val femaleNum: Int = 0, // 女成员数
    @SerializedName("id") val id: Int = 0, // 家族id
    @SerializedName("imGroupId") val imGroupId: String = "", // im群Id
    @SerializedName("joinMode") val joinMode: Int = 0, // 加入方式
    @SerializedName("joined") val joined: Int = 0, // 是否已加入
    @SerializedName("level") val level: Int = 0, // 家族等级
    @SerializedName("maleNum") val maleNum: Int = 0, // 男成员数
    @SerializedName("memberLimit") val memberLimit: Int = 0, // 成员上限
    @SerializedName("memberNum") val memberNum: Int = 0, // 成员人数
    @SerializedName("name") val name: String = "", // 家族名称
    @SerializedName("nextLevel") val nextLevel: Int = 0, // 下一等级
    @SerializedName("nextScore") val nextScore: Int = 0, // 下一等级积分
    @SerializedName("roleId") val roleId: Int = 0, // 家族角色
    @SerializedName("score") val score: Int = 0, // 积分
    @SerializedName("status") val status: Int = 0, // 状态
    @SerializedName("uid") val uid: Long = 0L


) : Parcelable{
    /**
     * Arguments are passed by position, so their order must match FamilyInfo's constructor. uid,
     * declared last here, goes first, and id is widened to Long, so id 42 becomes 42L.
     */
    fun toFamilyInfo(): FamilyInfo {
        return FamilyInfo(
            uid, adminLimit, adminNum, coverUrl, createTime, declaration, femaleNum, id.toLong(),
            imGroupId, joinMode, joined, level, maleNum, memberLimit, memberNum, name, nextLevel,
            nextScore, roleId, score, status
        )
    }

    companion object CREATOR : Parcelable.Creator<FamilyUpdateRsp> {
        override fun createFromParcel(parcel: Parcel): FamilyUpdateRsp {
            // Reads in exactly the order writeToParcel writes and hands the values to the
            // constructor in declaration order. Each readString()!! throws if the Parcel holds a
            // null string, but writeToParcel only writes the non-null String properties.
            return FamilyUpdateRsp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        /**
         * Gives the Parcelable machinery an array of the requested size with every slot null, for
         * it to fill.
         */
        override fun newArray(size: Int): Array<FamilyUpdateRsp?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes all 21 properties in declaration order. Adding, removing or reordering a property
     * needs the same change in createFromParcel, or every later read picks up the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adminLimit)
        parcel.writeInt(adminNum)
        parcel.writeString(coverUrl)
        parcel.writeLong(createTime)
        parcel.writeString(declaration)
        parcel.writeInt(femaleNum)
        parcel.writeInt(id)
        parcel.writeString(imGroupId)
        parcel.writeInt(joinMode)
        parcel.writeInt(joined)
        parcel.writeInt(level)
        parcel.writeInt(maleNum)
        parcel.writeInt(memberLimit)
        parcel.writeInt(memberNum)
        parcel.writeString(name)
        parcel.writeInt(nextLevel)
        parcel.writeInt(nextScore)
        parcel.writeInt(roleId)
        parcel.writeInt(score)
        parcel.writeInt(status)
        parcel.writeLong(uid)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
