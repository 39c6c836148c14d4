/*
 * Gson maps the JSON keys type and data onto these two fields.
 */
package app.excel

import com.google.gson.annotations.SerializedName

data class ExcelRow(
    @SerializedName("type")
    val type: Int,
    @SerializedName("data")
    val data: List<String>
)
