/*
 * Holds the CountryResource entries read from the "updateConfigDetais" key, which carries @Must.
 * Equality and hashing go to the list, so the same entries in a different order are not equal.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class CountryConfigResult(
    @Must
    @SerializedName("updateConfigDetais")
    var countryList: List<CountryResource>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryConfigResult) return false

        if (countryList != other.countryList) return false

        return true
    }

    override fun hashCode(): Int {
        return countryList.hashCode()
    }

    override fun toString(): String {
        return "GetCountryConfigRes(countryList=$countryList)"
    }
}
