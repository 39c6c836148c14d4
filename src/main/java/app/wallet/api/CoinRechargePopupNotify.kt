/*
 * Holds the popupType integer that Gson reads from the popupType JSON field.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class CoinRechargePopupNotify(
    @SerializedName("popupType")
    var popupType: Int,
) {

    companion object
}
