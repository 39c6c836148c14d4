/*
 * Gson-mapped data holding an optional scene value, null unless given.
 */
package app.invite

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GetRecentListReq(
    @GsonNullable
    @SerializedName("scene")
    val scene: Int? = null
)
