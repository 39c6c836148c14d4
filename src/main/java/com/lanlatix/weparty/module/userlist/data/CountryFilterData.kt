/*
 * One country-filter entry: items match by country code alone, and contents also compare name,
 * flag, selection and the global flag.
 */
package com.lanlatix.weparty.module.userlist.data

import app.diff.DiffableItem

/**
 * 国家筛选的数据
 */
data class CountryFilterData(
    val countryCode: String?,
    val countryName: String,
    val flagUrl: String?,
    var isSelected: Boolean = false,
    val isGlobal: Boolean = false
): DiffableItem {
    /**
     * Two entries that both have a null code count as the same item.
     */
    override fun areItemsTheSame(newItem: Any): Boolean = newItem is CountryFilterData && countryCode == newItem.countryCode

    override fun areContentsTheSame(newItem: Any): Boolean =  newItem is CountryFilterData
            && countryCode == newItem.countryCode
            && countryName == newItem.countryName
            && flagUrl == newItem.flagUrl
            && isSelected == newItem.isSelected
            && isGlobal == newItem.isGlobal
}
