/*
 * Builds a fixed map from skin resource type to SkinTabConfig using built-in drawables. Also
 * offers helpers to compare two SkinState values field by field and to parse color strings with a
 * fallback.
 */
package skin

import resource.ResourceResolver
import android.graphics.Color
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.skin.data.SkinResourceType

/**
 * Filled once when the file is loaded. Each drawable ID is resolved through ResourceResolver and
 * stored as a string. The home-tab entries fill the first two fields with the normal and selected
 * drawables. AppHomeBg and AppOtherBg both use the same header drawable in the first field only.
 */
@JvmField
internal val tabSkinMap = mutableMapOf<SkinResourceType, SkinTabConfig>().apply {
    this[SkinResourceType.AppHomeTabUserIc] =
        SkinTabConfig(
            ResourceResolver.resolve(R.drawable.app_tab_userlist_ic).toString(),
            ResourceResolver.resolve(R.drawable.app_tab_userlist_selected_ic).toString(),
            "",
            "",
        )

    this[SkinResourceType.AppHomeTabMomentIc] =
        SkinTabConfig(
            ResourceResolver.resolve(R.drawable.app_tab_moment_ic).toString(),
            ResourceResolver.resolve(R.drawable.app_tab_moment_selected_ic).toString(),
            "",
            "",
        )

    this[SkinResourceType.AppHomeTabRoomIc] =
        SkinTabConfig(
            ResourceResolver.resolve(R.drawable.app_tab_room_list_ic).toString(),
            ResourceResolver.resolve(R.drawable.app_tab_room_list_selected_ic).toString(),
            "",
            "",
        )
    this[SkinResourceType.AppHomeTabMessageIc] =
        SkinTabConfig(
            ResourceResolver.resolve(R.drawable.app_tab_message_ic).toString(),
            ResourceResolver.resolve(R.drawable.app_tab_message_selected_ic).toString(),
            "",
            "",
        )
    this[SkinResourceType.AppHomeTabMeIc] =
        SkinTabConfig(
            ResourceResolver.resolve(R.drawable.app_tab_me_ic).toString(),
            ResourceResolver.resolve(R.drawable.app_tab_me_selected_ic).toString(),
            "",
            "",
        )

    this[SkinResourceType.AppHomeBg] =
        SkinTabConfig(ResourceResolver.resolve(R.drawable.app_main_header_bg).toString(),
        "","","")

    this[SkinResourceType.AppOtherBg] =
        SkinTabConfig(ResourceResolver.resolve(R.drawable.app_main_header_bg).toString(),
        "","","")
}

/**
 * Returns the same mutable map under a read-only type, so callers see any later changes made to
 * tabSkinMap.
 */
internal fun getTabSkinMap():Map<SkinResourceType, SkinTabConfig> {
    return tabSkinMap
}

/**
 * Returns true only when all seven listed fields match, compared with ==.
 */
internal fun SkinState.areSkinsEqual(other: SkinState): Boolean =
    this.type == other.type &&
            this.style == other.style &&
            this.primaryColor == other.primaryColor &&
            this.secondaryColor == other.secondaryColor &&
            this.level == other.level &&
            this.category == other.category &&
            this.extra == other.extra

/**
 * Color.parseColor throws for null or unrecognized input, and any such Exception yields
 * defaultColor. For example, "#FF0000" parses, while null falls back.
 */
internal fun parseColorOrDefault(colorString: String?, defaultColor: Int): Int {
    return try {
        Color.parseColor(colorString)
    } catch (e: Exception) {
        defaultColor
    }
}

/**
 * Behaves exactly like parseColorOrDefault.
 */
internal fun safeParseColor(colorString: String?, defaultColor: Int): Int {
    return parseColorOrDefault(colorString, defaultColor)
}
