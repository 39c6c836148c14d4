/*
 * Carries a float width and height, named in JSON through Gson and passable between Android
 * components as a Parcelable.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class CocosViewSize(
    @SerializedName("width")
    val width: Float,
    @SerializedName("height")
    val height: Float
) : Parcelable
