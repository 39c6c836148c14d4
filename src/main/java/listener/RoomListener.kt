package listener

import roomflow.FlowStateInfo

/** Told when the user enters or leaves a room and its voice channel; listeners override what they need. */
interface RoomListener {
    fun onRoomIn(roomID: Long, flowStateInfo: FlowStateInfo) {}

    fun onRoomLeaved(roomID: Long, flowStateInfo: FlowStateInfo) {}

    fun onChannelIn(operatorUid: Long) {}

    fun onChannelLeave(operatorUid: Long) {}
}
