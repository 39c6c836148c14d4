package skin

/** A tab's skin: the pictures (resolved drawable uris or urls) and animations for its normal and selected states. */
data class SkinTabConfig(
    val normalImg: String?,
    val selectedImg: String?,
    val normalAnim: String?,
    val selectedAnim: String?
)
