/*
 * Holds one sensitive word with its id, owner uid and optional type, with Gson field names, and
 * writes itself to and reads itself from an Android Parcel. writeToParcel and CREATOR must keep
 * the same field order: id, uid, word, then a presence flag followed by the type when present.
 */
package com.lanlatix.weparty.module.setting.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class SensitiveWordData(

    @SerializedName("id")
    @Must
    val id: Int,

    @SerializedName("uid")
    val uid: Long,

    @SerializedName("word")
    val word: String,

    @SerializedName("wordType")
    val wordType: Int? = null,

    ) : Parcelable {

    companion object {

        /**
         * 临时添加敏感词用的id,正式产生后不可能为-1
         */
        private const val TEMP_ID: Int = -1

        /**
         * 临时添加敏感词用的uid,正式产生后不可能为0
         */
        private const val TEMP_UID: Long = 0L

        /**
         * update text
         */
        private const val CENSORWORD_CHECK_TEXT = 4

        /**
         * ROOM/TEXT AND IM
         */
        private const val CENSORWORD_CHECK_ROOMTEXT_AND_IM = 12


        @JvmField
        val CREATOR: Parcelable.Creator<SensitiveWordData> = object : Parcelable.Creator<SensitiveWordData> {
            override fun newArray(size: Int): Array<SensitiveWordData?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): SensitiveWordData {
                return SensitiveWordData(
                    id = parcel.readInt(),
                    uid = parcel.readLong(),
                    word = parcel.readString()!!,
                    wordType = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }
        }

        /**
         * 新建临时添加的敏感词
         * 此id为[TEMP_ID]
         * 此uid为[TEMP_UID]
         */
        @JvmStatic
        fun tempSensitiveWordData(word: String): SensitiveWordData {
            return SensitiveWordData(
                id = TEMP_ID,
                uid = TEMP_UID,
                word = word
            )
        }

    }

    override fun describeContents() = 0

    /**
     * 是否影响聊天
     */
    fun isImImpacted(): Boolean {
        // Only the combined room-text-and-IM code 12 counts; a wordType of 4 or null gives false.
        return wordType != null && wordType == CENSORWORD_CHECK_ROOMTEXT_AND_IM
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeLong(uid)
        out.writeString(word)
        val wt = wordType
        // The nested writeInt(1) runs while the argument is evaluated, so the flag lands before
        // the type: wordType 12 writes 1 then 12, while null writes just 0.
        out.writeInt(if (wt == null) 0 else {
            out.writeInt(1)
            wt
        })
    }

}
