package app.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * Carries one UserVirtualCurrencyInfo per entry of the server's currencyInfo array for this uid.
 */
data class GetUserCurrencyRes(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("currencyInfo")
    val currencyInfo: List<UserVirtualCurrencyInfo>
)
