/*
 * Request body sending the held country config versions as configVersion, plus languageCode.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class GetCountryConfigReq(
    @SerializedName("configVersion")
    val countryConfigVersionList: List<CountryConfigVersion>,
    @SerializedName("languageCode")
    val languageCode: String
)
