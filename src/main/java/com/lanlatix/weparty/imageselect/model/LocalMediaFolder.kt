/*
 * Describes one album of local media, with counts, selection state, cover path and uri, bucket id
 * and media filter, and passes it through Android parcels. Parcel writing and the creator must
 * keep the same field order. The images list is in neither the constructor nor the parcel, so
 * data-class equality ignores it and a folder read back from a parcel has no images.
 */
package com.lanlatix.weparty.imageselect.model

import android.os.Parcel
import android.os.Parcelable

data class LocalMediaFolder constructor(
    var name: String? = null,
    var firstImagePath: String? = null,
    var firstImageUri: String? = null,
    var imageNum: Int = 0,
    var checkedNum: Int = 0,
    var isChecked: Boolean = false,
    var ofAllType: Int = -1,
    var isCameraFolder: Boolean = false,
    var bucketId: Long = -1,
    
    var mediaType: MediaType = MediaType.ALL,
    var hasMore: Boolean = true,
    
) : Parcelable {
    private var _images: ArrayList<LocalMedia>? = arrayListOf()

    /**
     * Never returns null: if the backing list is missing, a new empty one is stored and returned.
     */
    var images: ArrayList<LocalMedia>
        get() {
            if (_images == null) {
                _images = ArrayList()
            }
            return _images ?: ArrayList()
        }
        set(value) {
            _images = value
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(firstImagePath)
        dest.writeString(firstImageUri)
        dest.writeInt(imageNum)
        dest.writeInt(checkedNum)
        // Booleans are written as 1 for true and 0 for false, and the creator reads any nonzero
        // int as true.
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(ofAllType)
        dest.writeInt(if (isCameraFolder) 1 else 0)
        dest.writeLong(bucketId)
        // The enum is written by its name, which valueOf turns back into the constant.
        dest.writeString(mediaType.name)
        dest.writeInt(if (hasMore) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalMediaFolder> = LocalMediaFolderCreator()
    }
    
    class LocalMediaFolderCreator : Parcelable.Creator<LocalMediaFolder> {
        override fun createFromParcel(source: Parcel) = LocalMediaFolder(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt() != 0,
            source.readInt(),
            source.readInt() != 0,
            source.readLong(),
            MediaType.valueOf(source.readString()!!),
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<LocalMediaFolder?> = arrayOfNulls(size)
    }
}
