/*
 * Describes where a theme's visuals come from: a static URL, a dynamic URL, a local save path and
 * extra config text. displayThemeType ranks the dynamic URL first, then the static URL, then the
 * default. resourceType and isWebUrl look only at the dynamic URL. Equality and hashing are
 * written by hand over all five fields, and two of those fields are mutable vars.
 */
package com.lanlatix.weparty.module.theme.data

import android.util.Patterns
import com.lanlatix.frame.storage.file.WeFile

class ThemeResource(
    val staticResourceUrl: String? = null,
    val dynamicResourceUrl: String? = null,
    var savePath: WeFile? = null,
    var themeExtraConfigInfo: String? = null,
    val themeType:String? = null,
) {

    companion object {
        /**
         * Both URLs are empty, so this resource reports the Default display type.
         */
        val DEFAULT = ThemeResource(staticResourceUrl = "", dynamicResourceUrl = "")
        private val WEDDING = ThemeResource(staticResourceUrl = "", dynamicResourceUrl = "", themeExtraConfigInfo = "wedding")
        private val VIDEO = ThemeResource(staticResourceUrl = "", dynamicResourceUrl = "", themeExtraConfigInfo = "video")
        /**
         * Every call returns the same shared instance, so changing its savePath or
         * themeExtraConfigInfo affects every caller that holds it.
         */
        fun defaultResource(): ThemeResource {
            return DEFAULT
        }
        fun videoResource(): ThemeResource {
            return VIDEO
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val otherResource = other as ThemeResource
        if (staticResourceUrl != otherResource.staticResourceUrl) return false
        if (dynamicResourceUrl != otherResource.dynamicResourceUrl) return false
        if (savePath != otherResource.savePath) return false
        if (themeExtraConfigInfo != otherResource.themeExtraConfigInfo) return false
        if (themeType != otherResource.themeType) return false
        return true
    }

    override fun hashCode(): Int {
        // Calling hashCode on a null nullable value in Kotlin gives 0, so null fields still hash.
        var result = staticResourceUrl.hashCode()
        result = result * 31 + dynamicResourceUrl.hashCode()
        result = result * 31 + savePath.hashCode()
        result = result * 31 + themeExtraConfigInfo.hashCode()
        result = result * 31 + themeType.hashCode()
        return result
    }

    fun displayThemeType(): DisplayThemeType {
        // An empty string counts as absent. If both URLs are set, the result is Dynamic.
        return if ((dynamicResourceUrl?.length ?: 0) > 0) {
            DisplayThemeType.Dynamic
        } else if ((staticResourceUrl?.length ?: 0) > 0) {
            DisplayThemeType.Static
        } else {
            DisplayThemeType.Default
        }
    }

    fun resourceType(): DynamicThemeResourceType {
        // The suffix check is case-sensitive, so ".MP4" or a null URL gives UnKnow.
        return if (dynamicResourceUrl?.endsWith(".svga") == true) {
            DynamicThemeResourceType.SVGA
        } else if (dynamicResourceUrl?.endsWith(".mp4") == true) {
            DynamicThemeResourceType.MP4
        }else {
            DynamicThemeResourceType.UnKnow
        }
    }

    fun isWebUrl(): Boolean {
        // The whole URL must match WEB_URL, not just a part of it.
        return dynamicResourceUrl?.isNotEmpty() == true && Patterns.WEB_URL.matcher(dynamicResourceUrl).matches()
    }

    fun roomDecorateInfo(): RoomDecorateInfo? {
        // This returns null when the parse result is null.
        return ThemeExtraConfigInfo.parseFromJson(themeExtraConfigInfo)?.roomDecorateInfo
    }

    override fun toString(): String {
        return "ThemeResource(staticResourceUrl=$staticResourceUrl, dynamicResourceUrl=$dynamicResourceUrl, savePath=$savePath, themeExtraConfigInfo=$themeExtraConfigInfo, themeType=$themeType)"
    }


}
