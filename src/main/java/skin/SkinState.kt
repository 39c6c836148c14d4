package skin

/**
 * The skin in use: its type (-1 for none), text and accent colours ("#AARRGGBB" strings, parsed with
 * parseColorOrDefault), style, level and category ids, and the extra tab settings the skin carries.
 */
internal data class SkinState(
    val type: Long,
    val primaryColor: String,
    val secondaryColor: String,
    val style: Long,
    val level: Long,
    val category: Long,
    val extra: SkinExtraConfig? = null
)
