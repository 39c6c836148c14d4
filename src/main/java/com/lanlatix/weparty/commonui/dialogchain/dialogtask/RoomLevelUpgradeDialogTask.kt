/*
 * Shows the room level-upgrade dialog for the room named in a level change notification, as a
 * normal-priority RoomDialogTask limited to the room screen. roomId is read from the notify, and
 * isClearScreenAllowed is true. loadDialogData always succeeds; showDialog passes only the
 * notify's nextLevel to the routed fragment.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseRoomDialogData
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogchain.RoomDialogTask
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.level.data.CommonLevelChangeNotify

class RoomLevelUpgradeDialogTask(private val notify: CommonLevelChangeNotify) :
    RoomDialogTask<BaseRoomDialogData.RoomLevelUpgradeDialogData>() {
    override val taskName: String get() {
        return "RoomLevelUpgradeDialogTask"
    }

    override val roomId: Long get() = notify.roomId

    override val allowedActivities: List<String> get() {
        // An unresolved room route leaves one empty-string entry in the list rather than an empty
        // list.
        return listOf(Router.getRouteClass("/room")?.name ?: "")
    }

    override val priority: Int get() {
        return Priority.NORMAL.priority
    }

    override fun showDialog(
        dialogData: BaseRoomDialogData.RoomLevelUpgradeDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        // When the route yields no fragment, nothing is shown and the null hash code 0 is
        // returned.
        val fragment = Router.getRouteTarget("/room/room_level_upgrade") as BaseDialogFragment?
        fragment?.arguments = Bundle().apply {
            putInt("extra_level", dialogData.notify.nextLevel)
        }
        fragment?.show(fragmentActivity.supportFragmentManager)
        return fragment.hashCode()
    }

    override suspend fun loadDialogData(): Result2<BaseRoomDialogData.RoomLevelUpgradeDialogData> {
        val data = BaseRoomDialogData.RoomLevelUpgradeDialogData(notify)
        return Result2.Success(data)
    }

    override val isClearScreenAllowed: Boolean get() = true
}
