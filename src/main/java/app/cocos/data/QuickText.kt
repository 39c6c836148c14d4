/*
 * Models one quick-text phrase with a Long id and one translation per supported language, filled
 * from JSON keys. getLocalizedText reads the current language from LocaleManagerHolder and returns
 * the matching translation. It falls back to the English text when that translation is empty.
 * Through DiffableItem, list diffing treats items with the same id as the same entry. Content
 * comparison and change payloads are passed to the ListItemDiffs defaults. The JSON key "in" fills
 * idStr, which is returned for Language.ID.
 */
package app.cocos.data

import com.lanlatix.frame.locale.language.data.Language
import com.google.gson.annotations.SerializedName

import app.config.LocaleManagerHolder
import app.diff.DiffableItem
import app.diff.ListItemDiffs

data class QuickText(@SerializedName("id") val id: Long,
                     @SerializedName("en") val enStr: String,

                     @SerializedName("zh") private val zhStr: String,
                     @SerializedName("zh_TW") private val zhTWStr: String,

                     @SerializedName("ar") private val arStr: String,
                     @SerializedName("tr") private val trStr: String,
                     @SerializedName("hi") private val hiStr: String,
                     @SerializedName("bn") private val bnStr: String,
                     @SerializedName("ur") private val urStr: String,
                     @SerializedName("in") private val idStr: String,
                     @SerializedName("th") private val thStr: String,
                     @SerializedName("vi") private val viStr: String,
                     @SerializedName("tl") private val tlStr: String,
                     @SerializedName("ms") private val msStr: String,
                     @SerializedName("pt") private val ptStr: String,
                     @SerializedName("es") private val esStr: String,
                     @SerializedName("kk") private val kkStr: String,
                     @SerializedName("ky") private val kyStr: String,
                     @SerializedName("ru") private val ruStr: String,
                     @SerializedName("tg") private val tgStr: String,
                     @SerializedName("tk") private val tkStr: String,
                     @SerializedName("uz") private val uzStr: String,
):DiffableItem{

    // Declared in the body, so it is left out of the data-class equals, hashCode, toString and
    // copy. It starts at 0L and is the only mutable state.
    var lastSelected = 0L

    // Falls back to the English text when the current language has no translation
    fun getLocalizedText(): String {
        // The holder may return null. The safe call then gives null, which falls to else and
        // returns enStr. For example, AR with arStr "" yields enStr.
        return when (LocaleManagerHolder.getInstance()?.currentLanguage) {
            Language.AR -> arStr.ifEmpty { enStr }
            Language.HI -> hiStr.ifEmpty { enStr }
            Language.TR -> trStr.ifEmpty { enStr }
            Language.TH -> thStr.ifEmpty { enStr }
            Language.BN -> bnStr.ifEmpty { enStr }
            Language.VI -> viStr.ifEmpty { enStr }
            Language.UR -> urStr.ifEmpty { enStr }
            Language.ID -> idStr.ifEmpty { enStr }
            Language.TL -> tlStr.ifEmpty { enStr }
            Language.MS -> msStr.ifEmpty { enStr }
            Language.PT -> ptStr.ifEmpty { enStr }
            Language.ES -> esStr.ifEmpty { enStr }
            Language.KK -> kkStr.ifEmpty { enStr }
            Language.KY -> kyStr.ifEmpty { enStr }
            Language.RU -> ruStr.ifEmpty { enStr }
            Language.TG -> tgStr.ifEmpty { enStr }
            Language.TK -> tkStr.ifEmpty { enStr }
            Language.ZH -> zhStr.ifEmpty { enStr }
            Language.ZH_TW -> zhTWStr.ifEmpty { enStr }
            Language.UZ -> uzStr.ifEmpty { enStr }
            // EN needs no fallback. The else branch covers a null language and any language that
            // has no field here.
            Language.EN -> enStr
            else -> enStr
        }
    }

    // Identity rests on id alone, so two phrases with the same id but edited texts count as the
    // same list item.
    override fun areItemsTheSame(newItem: Any) = newItem is QuickText &&
            newItem.id == id

    // Content equality is left to the shared ListItemDiffs default, which receives this item and
    // the other object.
    override fun areContentsTheSame(other: Any) = ListItemDiffs.areContentsTheSameDefault(this, other)

    // The change payload also comes from the shared ListItemDiffs default, given this item plus
    // the old and new items.
    override fun getChangePayload(oldItem: Any, newItem: Any) = ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
}
