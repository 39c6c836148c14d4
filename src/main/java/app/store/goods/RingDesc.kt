/*
 * Gson model of a ring's localized title and description; either may be absent, in which case it
 * stays null.
 */
package app.store.goods

import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RingDesc(
    @GsonNullable
    @SerializedName("title")
    val title: MultiLanguageString? = null,
    @GsonNullable
    @SerializedName("desc")
    val desc: MultiLanguageString? = null
)
