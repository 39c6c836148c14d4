/*
 * Holds the drawable and string resource ids shown for an empty list, with common defaults.
 */
package app.family.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lanlatix.weparty.R

data class FamilyEmptyListItem(
    @DrawableRes
    val errorEmptyResId: Int = R.drawable.common_list_empty_ic,
    @StringRes
    val titleResId: Int = R.string.commonui_list_empty,
)
