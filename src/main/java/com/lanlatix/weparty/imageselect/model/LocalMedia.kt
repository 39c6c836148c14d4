/*
 * Describes one media item (URI, path, MIME type, size, duration and dimensions) together with
 * selection state such as isChecked and num, and passes between components as a Parcelable.
 * writeToParcel and LocalMediaCreator.createFromParcel handle the twelve fields in the same order
 * and with the same types. Any new field must go into both at the same position, or every later
 * field is read misaligned. Diffing treats items with equal paths as the same, and the is* helpers
 * classify the item by MIME type prefix.
 */
package com.lanlatix.weparty.imageselect.model

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import com.lanlatix.weparty.imageselect.util.MimeTypeChecker

class LocalMedia : DiffableItem, Parcelable {
    var uri: String? = null
    var path: String? = null
    var duration: Long = 0
    var isChecked = false
    var position = 0
    var num = 0
    var mimeType: String? = null
    var ofAllType = -1
    var width = 0
    var height = 0
    var size: Long = 0
    var isOriginal = false

    /**
     * Uses the same defaults as the field initialisers, so an empty item has no URI, path or MIME
     * type and an ofAllType of -1.
     */
    constructor() : this(null, null, 0L, false, 0, 0, null, -1, 0, 0, 0L, false)

    constructor(
        uri: String?, path: String?, duration: Long, isChecked: Boolean, position: Int, num: Int,
        mimeType: String?, ofAllType: Int, width: Int, height: Int, size: Long,
        isOriginal: Boolean
    ) : super() {
        this.uri = uri
        this.path = path
        this.duration = duration
        this.isChecked = isChecked
        this.position = position
        this.num = num
        this.mimeType = mimeType
        this.ofAllType = ofAllType
        this.width = width
        this.height = height
        this.size = size
        this.isOriginal = isOriginal
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uri)
        out.writeString(path)
        out.writeLong(duration)
        // Booleans are written as 1 or 0 and read back with any non-zero value meaning true.
        out.writeInt(if (isChecked) 1 else 0)
        out.writeInt(position)
        out.writeInt(num)
        out.writeString(mimeType)
        out.writeInt(ofAllType)
        out.writeInt(width)
        out.writeInt(height)
        out.writeLong(size)
        out.writeInt(if (isOriginal) 1 else 0)
    }

    override fun areItemsTheSame(newItem: Any): Boolean {
        // If newItem is not a LocalMedia, the left side is null and matches any item whose path is
        // null; two LocalMedia with null paths also match.
        return (newItem as? LocalMedia)?.path == path
    }

    class LocalMediaCreator : Parcelable.Creator<LocalMedia> {
        override fun createFromParcel(source: Parcel): LocalMedia {
            val uri = source.readString()
            val path = source.readString()
            val duration = source.readLong()
            val isChecked = source.readInt() != 0
            val position = source.readInt()
            val num = source.readInt()
            val mimeType = source.readString()
            val ofAllType = source.readInt()
            val width = source.readInt()
            val height = source.readInt()
            val size = source.readLong()
            val isOriginal = source.readInt() != 0
            // Reads must follow writeToParcel exactly, for example the second string read becomes
            // path and the first long read becomes duration.
            return LocalMedia(
                uri, path, duration, isChecked, position,
                num, mimeType, ofAllType, width, height, size, isOriginal
            )
        }

        override fun newArray(size: Int): Array<LocalMedia?> {
            return arrayOfNulls(size)
        }
    }

    fun isImage(): Boolean {
        // Matches any type starting with "image", such as "image/png"; a null mimeType gives
        // false.
        return mimeType != null && mimeType!!.startsWith("image")
    }

    fun isGIF(): Boolean {
        return MimeTypeChecker.isGif(mimeType)
    }

    fun isVideo(): Boolean {
        return mimeType != null && mimeType!!.startsWith("video")
    }

    fun isAudio(): Boolean {
        return mimeType != null && mimeType!!.startsWith("audio")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalMedia> = LocalMediaCreator()
    }
}
