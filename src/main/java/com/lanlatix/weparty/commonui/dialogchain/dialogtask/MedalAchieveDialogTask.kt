/*
 * Shows a medal-achievement dialog from the medal fields given to the constructor. loadDialogData
 * always succeeds, copying those fields into MedalAchieveDialogData. showDialog resolves the
 * routed fragment, copies each field into its arguments bundle under an extra_ key, and shows it
 * with a tag built from the medal id.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment

class MedalAchieveDialogTask(
    val medalId: Long,
    val medalUrl: String,
    val medalDynamicUrl: String?,
    val medalLevel: Int,
    val medalSubLevel: Int,
    val medalName: String,
    val medalDesc: String?
) : DialogTask<BaseDialogData.MedalAchieveDialogData>() {
    override val priority: Int
        get() = Priority.NORMAL.priority

    override val taskName: String
        get() = "MedalAchieveDialogTask"

    /**
     * If the route yields no fragment, both apply blocks are skipped and hashCode is taken on
     * null. Kotlin defines that as 0, so the caller gets 0 here rather than null.
     */
    override fun showDialog(dialogData: BaseDialogData.MedalAchieveDialogData, fragmentActivity: FragmentActivity): Int? {
        return (Router.getRouteTarget("/medal_achieve") as BaseDialogFragment?)?.apply {
            arguments = Bundle().apply {
                putLong("extra_medal_id", dialogData.medalId)
                putString("extra_medal_url", dialogData.medalUrl)
                putString("extra_medal_dynamic_Url", dialogData.medalDynamicUrl)
                putInt("extra_medal_level", dialogData.medalLevel)
                putInt("extra_medal_sub_level", dialogData.medalSubLevel)
                putString("extra_medal_name", dialogData.medalName)
                putString("extra_medal_desc", dialogData.medalDesc)
            }
        }?.apply {
            // The tag uses the task's own medalId, not the one in dialogData; with a medalId of 42
            // the tag is Medal_Achieve_Dialog_42.
            show(fragmentActivity.supportFragmentManager, "Medal_Achieve_Dialog_" + medalId)
        }.hashCode()
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.MedalAchieveDialogData> {
        return Result2.Success(BaseDialogData.MedalAchieveDialogData(medalId, medalUrl, medalDynamicUrl, medalLevel, medalSubLevel, medalName, medalDesc))
    }
}
