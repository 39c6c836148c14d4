package com.lanlatix.frame.locale.language.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A text the server sends in several languages, as a JSON object of language code to text.
 */
class MultiLanguageString : HashMap<String, String>(), Parcelable {

    /** The text in [languageCode], or the English one when that language is missing. */
    fun getString(languageCode: String?): String? = get(languageCode) ?: get(Language.EN.code)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(size)
        forEach { (code, text) ->
            parcel.writeString(code)
            parcel.writeString(text)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MultiLanguageString> {
            override fun createFromParcel(parcel: Parcel) = MultiLanguageString().apply {
                repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) }
            }

            override fun newArray(size: Int): Array<MultiLanguageString?> = arrayOfNulls(size)
        }
    }
}
