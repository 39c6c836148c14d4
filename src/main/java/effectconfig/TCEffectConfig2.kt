package effectconfig

/**
 * Licence settings of the Tencent media SDKs (TCMediaX effect player and LiteAV), as TCEffectManager
 * reads them: keys are tried in order, each passed through convertLicenseKey before use.
 */
interface TCEffectConfig2 {
    val licenseKeys: List<String>

    val licenseUrl: String

    val logEnabled: Boolean

    /** The key handed to the players as an extra. */
    val licenseKey: String
        get() = licenseKeys.firstOrNull().orEmpty()

    /** The key as the SDK takes it; null keeps the raw key. */
    fun convertLicenseKey(key: String): String? = null
}
