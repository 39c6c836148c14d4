/*
 * Holds one emotion (sticker) entry that Gson reads from JSON, including its resource URLs, random
 * range, timing, display settings and optional nested extra and download data. Fields marked Must
 * are required in the payload, while the GsonNullable ones may arrive as null. The class also
 * implements Parcelable by hand, so writeToParcel and EmotionInfoCreator must keep the same field
 * order. For list diffing, it matches items by resource id.
 */
package com.lanlatix.weparty.module.emotion.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class EmotionInfo(

    @Must
    @SerializedName("iconUrl")
    val iconUrl: String = "",

    @Must
    @SerializedName("name")
    val name: String = "",

    @Must
    @SerializedName("packageUrl")
    val packageUrl: String = "",

    @SerializedName("randomBegin")
    val randomBegin: Int? = null,

    @SerializedName("randomEnd")
    val randomEnd: Int? = null,

    @Must
    @SerializedName("resourceId")
    val id: Int = 0,

    @Must
    @SerializedName("sort")
    val sort: Int = 0,

    @Must
    @SerializedName("status")
    val status: Int = 0,

    @Must
    @SerializedName("type")
    val type: Int = 0,

    @Must
    @SerializedName("version")
    val version: Int = 0,

    @Must
    @SerializedName("resultDuration")
    var resultDuration: Int = 0,

    @SerializedName("duration")
    @GsonNullable
    var duration: Int = 0,

    @SerializedName("kind")
    var kind: Int = 0,

    @SerializedName("scaleRatio")
    var scaleRatio: Float = 1f,

    @GsonNullable
    @SerializedName("extra")
    val extraConfig: EmotionExtraConfig? = null,

    val downloadInfo: EmotionDownloadInfo? = null,
) : Parcelable, DiffableItem {

    /**
     * Identity rests only on id (the JSON "resourceId"), so an entry whose name or URL changed but
     * kept its id counts as the same item. Content comparison and payload creation are left to the
     * DiffableItem defaults below.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is EmotionInfo && id == newItem.id
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        return super.areContentsTheSame(newItem)
    }

    override fun getChangePayload(old: Any, new: Any): Any {
        return super.getChangePayload(old, new)
    }

    /**
     * The check ignores case, so "pack.ZIP" counts as a zip. A URL with anything after the
     * extension, such as "pack.zip?v=2", does not.
     */
    val isZipSource: Boolean get() = packageUrl.endsWith(".zip", true)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every value is written in the order that createFromParcel reads it back. Each nullable value
     * gets an int flag first: 0 means null and nothing follows, while 1 means the value follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, randomBegin = 5 writes 1 then 5, and a null randomBegin writes only 0.
        parcel.writeString(iconUrl);parcel.writeString(name);parcel.writeString(packageUrl);if (randomBegin == null) parcel.writeInt(0) else run {
        parcel.writeInt(1);parcel.writeInt(
        randomBegin!!
    )
    };if (randomEnd == null) parcel.writeInt(0) else run {
        parcel.writeInt(1);parcel.writeInt(
        randomEnd!!
    )
    };parcel.writeInt(id);parcel.writeInt(sort);parcel.writeInt(status);parcel.writeInt(type)
        ;parcel.writeInt(version);parcel.writeInt(resultDuration);parcel.writeInt(duration);parcel.writeInt(kind)
        // The nested extraConfig and downloadInfo objects go into the same parcel through their
        // own writeToParcel, and their CREATORs read them back.
        ;parcel.writeFloat(scaleRatio);if (extraConfig == null) parcel.writeInt(0) else run {
        parcel.writeInt(1);extraConfig!!.writeToParcel(
        parcel,
        flags
    )
    };if (downloadInfo == null) parcel.writeInt(0) else run {
        parcel.writeInt(1);downloadInfo!!.writeToParcel(
        parcel,
        flags
    )
    }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmotionInfo> = EmotionInfoCreator()
    }

    class EmotionInfoCreator : Parcelable.Creator<EmotionInfo> {
        override fun createFromParcel(parcel: Parcel): EmotionInfo {
            // The constructor arguments are evaluated left to right, so each flag int is read just
            // before its optional value. Moving an argument would shift every later read.
            return EmotionInfo(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), if (parcel.readInt() == 0) null else EmotionExtraConfig.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else EmotionDownloadInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EmotionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
