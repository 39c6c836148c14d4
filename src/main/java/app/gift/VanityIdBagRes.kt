/*
 * Gson-mapped response carrying the mutable item list stored under beautifulNumberItems.
 */
package app.gift

import com.google.gson.annotations.SerializedName

data class VanityIdBagRes(
    @SerializedName("beautifulNumberItems")
    var beautifulNumberItems: MutableList<VanityIdItem>
)
