/*
 * Shows the game new-user reward dialog from an anchor message, outside the conversation and call
 * screens. loadDialogData returns a BaseError at the first gate that fails: a user must be loaded
 * and not female, the local shown flag must be unset, the server config must carry a game welcome
 * id, and the message must have a reward body. showDialog sends a read reply, resolves the
 * fragment, and sets the shown flag only once that fragment exists.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.data.json.fromJsonClass
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.GlobalGameNewUserRewardSwitch
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.task.DialogLocalService

/**
 * 游戏新手奖励弹框任务。
 */
class GameNewUserRewardDialogTask(
    private val message: AnchorMessage,
) : DialogTask<BaseDialogData.GameNewUserRewardDialogData>() {

    companion object {
        /**
         * The first cached config entry is parsed on every access, so it reflects the cache at
         * call time. loadDialogData treats a null result as the feature being off.
         */
        val newUserRewardConfig: GlobalGameNewUserRewardSwitch?
            get() = globalConfigManager.getCachedConfigs(GlobalConfigType.GLOBAL_GAME_NEW_USER_REWARD_SWITCH)?.firstOrNull()
                .fromJsonClass(GlobalGameNewUserRewardSwitch::class.java)
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.GameNewUserRewardDialogData> {
        // 女用户不显示游戏新用户礼包
        val user = ProfileModule.instance.getCurrentUserInfo()
        // A missing profile is handled like a female user, so nothing shows while no user info is
        // loaded.
        if (user == null || user.isFemale()) return Result2.Failure(BaseError("女性不显示"))

        // 已经显示过一次则不再显示
        if (DialogLocalService.hasShownGameNewUserRewardDialog) return Result2.Failure(BaseError("already shown"))

        // 配置关闭时不显示
        val config = newUserRewardConfig
        if (config == null || !config.hasGameWelcomeId()) return Result2.Failure(BaseError("feature disabled by server config"))

        // 复用已收到的通知数据展示
        val notify = message.gameNewUserRewardMessage ?: return Result2.Failure(BaseError("message body is null"))
        return Result2.Success(BaseDialogData.GameNewUserRewardDialogData(notify.rewardItems))
    }

    override val priority: Int get() = Priority.GAME_NEW_USER_REWARD.priority

    override val taskName: String get() = "GameNewUserRewardDialogTask"

    override val excludedActivities: List<String> get() {
        // 排除会话页与通话页
        val convName = Router.getRouteClass("/conversation")?.name.orEmpty()
        val callName = Router.getRouteClass("/call")?.name.orEmpty()
        // The set drops a duplicate if both routes resolve to one class. An unresolved route
        // becomes an empty string and is filtered out, so the list can be empty.
        return setOf(convName, callName).filter { it.isNotEmpty() }
    }

    override fun showDialog(dialogData: BaseDialogData.GameNewUserRewardDialogData, fragmentActivity: FragmentActivity): Int? {
        // 回传已读
        AnchorModule.instance
            .createAnchorComponent(fragmentActivity)
            ?.sendReply(message.messageId, message.messageType, AnchorMessageReplyCode.REPLY_READ)

        // Returning null here leaves the shown flag unset, so a later load can still pass that
        // gate. The read reply above has already been sent by then.
        val fragment = Router.getRouteTarget("/game_new_user_reward_dialog") as BaseDialogFragment? ?: return null

        // 标记已展示
        DialogLocalService.hasShownGameNewUserRewardDialog = true

        val args = Bundle().apply {
            putParcelable("extra_dialog_data", dialogData)
        }
        fragment.arguments = args
        fragment.show(fragmentActivity.supportFragmentManager)
        return fragment.hashCode()
    }
}
