/*
 * Gson-mapped table from each user id to an integer identity code.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class CustomerServiceInfo(
    @SerializedName("uid2IdentityMap") var uid2IdentityMap: Map<Long, Int>,
)
