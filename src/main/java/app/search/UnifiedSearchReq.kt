/*
 * Request body that sends the search keyword string under the JSON key keyword.
 */
package app.search

import com.google.gson.annotations.SerializedName

data class UnifiedSearchReq(
    @SerializedName("keyword")
    val keyword: String
)
