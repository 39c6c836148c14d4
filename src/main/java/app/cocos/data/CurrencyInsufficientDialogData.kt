/*
 * Carries a dialog type integer alongside the inherited id and player map.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

data class CurrencyInsufficientDialogData(
    @SerializedName("type")
    var type: Int
) : PlayerMapData()
