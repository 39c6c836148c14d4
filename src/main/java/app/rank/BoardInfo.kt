/*
 * Gson-mapped board query holding range, type, time and an optional room id; toString prints all
 * four private fields.
 */
package app.rank

import com.google.gson.annotations.SerializedName

data class BoardInfo(
    @SerializedName("range")
    private var range: Int = 0,
    @SerializedName("type")
    private var type: Int = 0,
    @SerializedName("time")
    private var time: Int = 0,
    @SerializedName("roomId")
    private var roomId: Long? = null
) {

    override fun toString(): String {
        return "BoardInfo(range=$range, type=$type, time=$time, roomId=$roomId)"
    }

    companion object
}
