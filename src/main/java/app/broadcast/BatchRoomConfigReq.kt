/*
 * Request body that Gson serializes with a list of integer config ids and a list of string object
 * ids for a single room id.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class BatchRoomConfigReq(
    @SerializedName("configIds")
    val configIds: List<Int>,
    @SerializedName("objectIds")
    val objectIds: List<String>,
    @SerializedName("roomId")
    val roomId: Long
) {
    override fun toString(): String {
        return "BatchRoomConfigByObjectIdReq(configIds=$configIds, objectIds=$objectIds, roomId=$roomId)"
    }
}
