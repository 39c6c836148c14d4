/*
 * Holds an avatar frame decoration and picks which animation resource plays for it. createEffect
 * returns the newer dynamic resource with its own animation type only when that url is non-empty
 * and TCEffectManager reports a license; otherwise it plays the plain url as SVGA. equals and
 * hashCode cover all five fields, but areContentsTheSame compares only the two urls. A change to
 * ratio, extraConfig or newAnimType alone therefore still counts as the same content.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.weparty.effect.EffectResource
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class AvatarFrameDecor(
    val url: String,
    val ratio: Float,
    val extraConfig: GoodsExtraConfig?,
    @GsonNullable @SerializedName("newDynamicResourceUrl") private val newDynamicResourceUrl: String?,
    @SerializedName("newAnimType") private val newAnimType: Int
) : BaseDecor(type = DecorType.AVATAR_FRAME) {

    // Uses the new dynamic resource when present and TC effects are available, otherwise the SVGA url.
    fun createEffect(): EffectResource {
        return if (!newDynamicResourceUrl.isNullOrEmpty() && TCEffectManager.isLicensed) {
            EffectResource(newDynamicResourceUrl, newAnimType)
        } else {
            EffectResource(url, EffectAnimType.SVGA.type)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvatarFrameDecor) return false

        if (url != other.url) return false
        // Float compareTo treats NaN as equal to itself and tells 0.0 apart from -0.0, which
        // matches Float.hashCode, so equal objects always hash alike.
        if (ratio.compareTo(other.ratio) != 0) return false
        if (extraConfig != other.extraConfig) return false
        if (newDynamicResourceUrl != other.newDynamicResourceUrl) return false
        if (newAnimType != other.newAnimType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + ratio.hashCode()
        result = 31 * result + (extraConfig?.hashCode() ?: 0)
        result = 31 * result + (newDynamicResourceUrl?.hashCode() ?: 0)
        result = 31 * result + newAnimType
        return result
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        // Any other decor subtype fails the safe cast and falls through the elvis to false.
        return (newItem as? AvatarFrameDecor)?.let {
            url == it.url && newDynamicResourceUrl == it.newDynamicResourceUrl
        } ?: false
    }

    override fun toString(): String {
        return "AvatarFrameDecor(url=$url, ratio=$ratio, extraConfig=$extraConfig, newDynamicResourceUrl=$newDynamicResourceUrl, newAnimType=$newAnimType)"
    }
}
