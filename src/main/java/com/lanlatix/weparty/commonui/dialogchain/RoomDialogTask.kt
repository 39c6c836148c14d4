/*
 * Narrows DialogTask to room dialog data and requires a room id.
 */
package com.lanlatix.weparty.commonui.dialogchain

abstract class RoomDialogTask<DATA: BaseRoomDialogData>: DialogTask<DATA>() {
    abstract val roomId: Long
}
