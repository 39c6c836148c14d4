/*
 * Shows a room-bound member level upgrade dialog as a room dialog-chain task. The room id comes
 * from the notification given at construction. allowedActivities limits the task to the activity
 * class routed at "/room". loadDialogData always succeeds by wrapping the notification, and
 * showDialog delegates to showRoomMemberLevelUpgradeDialog.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.Result2.Success
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseRoomDialogData
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogchain.RoomDialogTask
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.level.data.CommonLevelChangeNotify

class RoomMemberLevelUpgradeDialogTask(private val notify: CommonLevelChangeNotify) : RoomDialogTask<BaseRoomDialogData.RoomMemberLevelUpgradeDialogData>() {

    private fun showRoomMemberLevelUpgradeDialog(dialogData: BaseRoomDialogData.RoomMemberLevelUpgradeDialogData, fragmentActivity: FragmentActivity): Int {
        // Returns the shown fragment's hashCode, or 0 when the router yields null.
        return (Router.getRouteTarget("/room/member_level_upgrade") as BaseDialogFragment?)?.let {
            val bundle = Bundle()
            // Only nextLevel reaches the fragment, as an Int argument; the rest of the
            // notification stays with the task.
            bundle.putInt("extra_level", dialogData.notify.nextLevel)
            it.arguments = bundle
            it.show(fragmentActivity.supportFragmentManager)
            it.hashCode()
        } ?: 0
    }

    override val roomId: Long get() {
        return notify.roomId
    }

    override val priority: Int get() = Priority.NORMAL.priority

    override val taskName: String get() {
        return "RoomMemberLevelUpgradeDialogTask"
    }

    override val allowedActivities: List<String> get() {
        // If "/room" resolves to no class, the list holds one empty string rather than being
        // empty.
        val name = Router.getRouteClass("/room")?.name
        return listOf(name ?: "")
    }

    override suspend fun loadDialogData(): Result2<BaseRoomDialogData.RoomMemberLevelUpgradeDialogData> {
        return Success(BaseRoomDialogData.RoomMemberLevelUpgradeDialogData(notify))
    }

    override fun showDialog(data: BaseRoomDialogData.RoomMemberLevelUpgradeDialogData, activity: FragmentActivity): Int {
        return showRoomMemberLevelUpgradeDialog(data, activity)
    }
}
