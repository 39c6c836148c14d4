/*
 * Holds one set of install attribution values in an immutable data class whose fields all default
 * to null, so any field can be left unset.
 */
package app.attribution

/**
 * Because unOrganic is a nullable Boolean, an unknown value stays null and separate from false.
 */
data class AttributionData(
    val mediaSource: String? = null,
    val campaignId: String? = null,
    val campaignName: String? = null,
    val adSet: String? = null,
    val adSetId: String? = null,
    val tracker: String? = null,
    val unOrganic: Boolean? = null,
    val installTime: String? = null,
    val region: String? = null,
    val countryCode: String? = null,
    val costCurrency: String? = null,
    val costModel: String? = null,
    val costValue: String? = null
)
