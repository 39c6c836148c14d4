package app.broadcast

import com.google.gson.annotations.SerializedName

/**
 * 房间违规通知实体类
 * @param seqId 序列id，int64
 * @param roomId 频道ID，int64
 * @param notifyType 通知类型违规/解除，int32
 * @param violationType 违规类型，int32
 * @param violationLevel 违规级别，int32
 * @param violationMsg 违规文案
 * @param redBarShowDuration 大红条显示时长
 * @param redBarMsg 大红条显示文案
 */
data class RoomViolationNotify(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("notifyType")
    val notifyType: Int,
    @SerializedName("violationType")
    val violationType: Int,
    @SerializedName("violationLevel")
    val violationLevel: Int,
    @SerializedName("violationMsg")
    val violationMsg: String,
    @SerializedName("redBarShowDuration")
    val redBarShowDuration: Long,
    @SerializedName("redBarMsg")
    val redBarMsg: String,
) {
    /**
     * seqId and roomId are int64 on the wire, so they stay Long. Narrowing to Int would overflow
     * any id above 2,147,483,647. The int32 fields fit Int.
     */
    override fun toString(): String {
        return "RoomViolationNotify(seqId=$seqId, roomId=$roomId, notifyType=$notifyType, violationType=$violationType, violationLevel=$violationLevel, violationMsg=$violationMsg, redBarShowDuration=$redBarShowDuration, redBarMsg=$redBarMsg)"
    }

}
