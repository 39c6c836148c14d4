/*
 * Parcelable Gson model of an avatar frame that chooses between a legacy url and a newer dynamic
 * resource. Both getters use the same test: when newDynamicResourceUrl is null or empty, they fall
 * back to url and take the animation type from it. Otherwise they use the new url together with
 * the server-sent newAnimType.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import android.os.Parcelable
import com.lanlatix.frame.effect.data.EffectAnimType
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarFrame(
    @Must
    @SerializedName("url")
    val url: String,
    @Must
    @SerializedName("scaleRatio")
    val scaleRatio: Float,
    @GsonNullable
    @SerializedName("extraConfig")
    val extraConfig: GoodsExtraConfig?,

    @GsonNullable
    @SerializedName("newDynamicResourceUrl")
    val newDynamicResourceUrl: String?,

    //动画类型
    @SerializedName("newAnimType")
    val newAnimType: Int
) : Parcelable {

    /**
     * For example, with newDynamicResourceUrl "" the type comes from
     * EffectAnimType.getTypeFromUrl(url), and newAnimType is ignored even if set.
     */
    fun getAnimType() = if (newDynamicResourceUrl.isNullOrEmpty()) {
        EffectAnimType.getTypeFromUrl(url)
    } else {
        newAnimType
    }

    /**
     * This keeps the url and the type from getAnimType paired, because both branch on the same
     * emptiness check.
     */
    fun getDynamicResourceUrl() = if (newDynamicResourceUrl.isNullOrEmpty()) {
        url
    } else {
        newDynamicResourceUrl
    }

}
