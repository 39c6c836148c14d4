/*
 * Shows the gift unlock dialog as a normal-priority chain task limited to the room screen.
 * loadDialogData always succeeds with the notify. showDialog resolves the fragment by route and
 * passes it the notify plus the center of the given Rect, as dismiss coordinates.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.graphics.Rect
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.gift.data.InteractionGiftUnlockNotifyData

class GiftUnlockDialogTask(private val notify: InteractionGiftUnlockNotifyData,private val rect: Rect) :
    DialogTask<BaseDialogData.GiftUnlockDialogData>() {
    override val taskName: String get() {
        return "GiftUnlockDialogTask"
    }

    override val allowedActivities: List<String> get() {
        // If the room route does not resolve, the list holds a single empty string instead of
        // being empty.
        return listOf(Router.getRouteClass("/room")?.name ?: "")
    }

    override val priority: Int get() {
        return Priority.NORMAL.priority
    }

    override fun showDialog(
        dialogData: BaseDialogData.GiftUnlockDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        val fragment = Router.getRouteTarget("/gift/gift_level_upgrade_dialog") as BaseDialogFragment?
        fragment?.arguments = Bundle().apply {
            // exactCenterX is a float midpoint cut toward zero by toInt: left 10 and right 25 give
            // 17.5, passed as 17.
            putInt("extra_dismiss_x", rect.exactCenterX().toInt())
            putInt("extra_dismiss_y", rect.exactCenterY().toInt())
            putParcelable("extra_gift_unlock_notify", dialogData.notify)
        }
        fragment?.show(fragmentActivity.supportFragmentManager)
        // When the route yields no fragment, nothing is shown and the hash code of null, 0, is
        // returned.
        return fragment.hashCode()
    }


    override suspend fun loadDialogData(): Result2<BaseDialogData.GiftUnlockDialogData> {
        val data = BaseDialogData.GiftUnlockDialogData(notify)
        return Result2.Success(data)
    }
}
