/*
 * Decides whether to offer a lottery dialog to new male users, and shows it as a routed fragment
 * with no arguments. loadDialogData runs its checks in order and returns a logged Failure at the
 * first one that misses. The cached current user's gender must map to MALE, and a profile lookup
 * by the current uid must succeed. That profile must also report isMaleNewUser, and
 * OperationModule.hasUnreadMessage must return false. The data object is returned only when every
 * check passes.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import app.im.log.Logger
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo

class NewUserLotteryDialogTask : DialogTask<BaseDialogData.NewUserLotteryDialogData>() {
    override val taskName: String
        get() = "NewUserLotteryDialogTask"

    override val priority: Int
        get() = Priority.NEW_USER_LOTTERY.priority

    override fun showDialog(dialogData: BaseDialogData.NewUserLotteryDialogData, fragmentActivity: FragmentActivity): Int? {
        // With no routed fragment, show is skipped and hashCode on null yields 0.
        return (Router.getRouteTarget("/new_user_lottery_dialog") as BaseDialogFragment?)?.apply {
            show(fragmentActivity.supportFragmentManager)
        }.hashCode()
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.NewUserLotteryDialogData> {
        Logger.info(taskName, "canShow")
        // The cached profile is checked first, so non-male users fail before the uid lookup below
        // is made.
        if (Gender.findByValue(ProfileModule.getCurrentUserInfo()?.gender) != Gender.MALE) {
            Logger.info(taskName, "not male")
            return Result2.Failure(BaseError("not male"))
        }
        val uid = ProfileModule.getCurrentUserId()
        val userInfoRlt = ProfileModule.getUserInfoByUid(uid = uid)
        if (userInfoRlt is Result2.Failure) {
            Logger.info(taskName, "userInfoRlt:$userInfoRlt")
            return Result2.Failure(userInfoRlt.error)
        }
        // The cast holds because the Failure branch above has already returned.
        val userInfo = (userInfoRlt as Result2.Success<UserInfo>).data
        if (!userInfo.isMaleNewUser()) {
            Logger.info(taskName, "isMaleNewUser is false")
            return Result2.Failure(BaseError("isMaleNewUser is false"))
        }
        val isEnd = OperationModule.hasUnreadMessage()
        if (isEnd) {
            Logger.info(taskName, "getNewUserLotteryIsEnd")
            return Result2.Failure(BaseError("end"))
        }
        return Result2.Success(BaseDialogData.NewUserLotteryDialogData)
    }
}
