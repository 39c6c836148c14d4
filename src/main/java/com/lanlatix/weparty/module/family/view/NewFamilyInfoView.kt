/*
 * Shows either the user's family card or a join-family prompt. bindFamilyInfo picks between them
 * by whether it gets a FamilyInfo with a positive id. The card fills in the name, cover, level
 * badge, member count and gender ratio. The prompt shows a gender-specific message and a reward
 * icon, which appears only while join-task data exists and is not completed. With clicks enabled,
 * both states open the family home route, passing either the family id or the square tab, and
 * setLifecycleOwner lets the prompt refresh when the join task LiveData changes.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.FamilyInfoBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.family.data.FamilyTabOpenType
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.task.UserTaskManager
import family.ui.FamilyStyle
import family.ui.GenderRatioBinder
import app.commonui.resources.ResourceHelper

class NewFamilyInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = FamilyInfoBinding.inflate(LayoutInflater.from(context), this, true)
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        initView()
    }

    private fun initView() {
        if (isInEditMode) return
    }

    /**
     * 根据是否有家族信息来绑定显示内容
     */
    fun bindFamilyInfo(familyInfo: FamilyInfo?, enableClick: Boolean = true) {
        // A null info or an id of 0 or below counts as no family; for example, id 0 shows the join
        // prompt.
        if (familyInfo != null && familyInfo.id > 0) {
            showFamilyInfo(familyInfo, enableClick)
        } else {
            showJoinFamilyView(enableClick)
        }
    }

    /**
     * 显示加入家族视图
     */
    private fun showJoinFamilyView(enableClick: Boolean) {
        // The background is set on every bind because the same view can switch between the two
        // states.
        binding.root.background = ResourceHelper.getDrawable(R.drawable.view_family_info_join_bg)
        binding.clNoneView.setVisible()
        binding.avFamilyCover.setImageResource(R.drawable.message_family_entry_ic)
        // Family-card fields are hidden so that a view which earlier showed a family does not keep
        // them.
        binding.tvFamilyName.setGone()
        binding.tvFamilyLevel.setGone()
        binding.tvMemberCount.setGone()
        binding.tvFamilyGenderCompare.setGone()
        refreshJoinPrompt()
        // With enableClick false, no listener is set or cleared here.
        if (enableClick) {
            binding.root.setThrottledClickListener {
                // Opens the family home on the square tab, passing that tab's type value.
                Router.createRequest(context, "/family/home_new")
                    .putInt("family_tab_pos", FamilyTabOpenType.SQUARE.type)
                    .navigate()
            }
        }
    }

    /**
     * 根据入会任务和性别刷新加入提示
     */
    fun refreshJoinPrompt() {
        // The default prompt is set first, so a gender that matches no branch below keeps it.
        binding.tvFamilyNameEmpty.text = ResourceHelper.getString(R.string.family_join_prompt)
        val joinTaskInfo = UserTaskManager.instance.joinFamilyTaskLiveData.value
        // The reward icon shows only when task data exists and is not completed; missing task data
        // hides it.
        if (joinTaskInfo != null && !joinTaskInfo.isCompleted()) {
            binding.familyMessageJoinRewards.setVisible()
        } else {
            binding.familyMessageJoinRewards.setGone()
        }
        // The gender comes from the current user's profile, which may be null, and is passed to
        // findByValue as it is.
        val gender = Gender.findByValue(ProfileModule.instance.getCurrentUserInfo()?.gender)
        when (gender) {
            // NO_INIT and MALE both use the coin icon, while FEMALE gets the diamond icon.
            Gender.NO_INIT -> {
                binding.tvFamilyNameEmpty.text = ResourceHelper.getString(R.string.family_join_prompt)
                binding.familyMessageJoinRewards.setImageDrawable(ResourceHelper.getDrawable(R.drawable.family_task_rewards_coin))
            }

            Gender.FEMALE -> {
                binding.tvFamilyNameEmpty.text = ResourceHelper.getString(R.string.family_join_prompt_female)
                binding.familyMessageJoinRewards.setImageDrawable(ResourceHelper.getDrawable(R.drawable.family_task_rewards_diamond))
            }

            Gender.MALE -> {
                binding.tvFamilyNameEmpty.text = ResourceHelper.getString(R.string.family_join_prompt_male)
                binding.familyMessageJoinRewards.setImageDrawable(ResourceHelper.getDrawable(R.drawable.family_task_rewards_coin))
            }

            else -> {}
        }
    }

    /**
     * 显示家族信息
     */
    private fun showFamilyInfo(familyInfo: FamilyInfo, enableClick: Boolean) {
        binding.root.background = ResourceHelper.getDrawable(R.drawable.view_family_info_join_bg)
        binding.clNoneView.setGone()
        // The reward icon belongs to the join prompt, so it is hidden whenever a family is shown.
        binding.familyMessageJoinRewards.setGone()
        binding.tvFamilyName.setVisible()
        binding.tvFamilyName.text = familyInfo.name
        binding.avFamilyCover.setImageUrl(familyInfo.coverUrl)
        binding.tvFamilyLevel.text = FamilyStyle.formatLevel(familyInfo.level)
        binding.tvFamilyLevel.background = FamilyStyle.createGradientDrawable(familyInfo.level)
        binding.tvFamilyLevel.setVisible()
        binding.tvMemberCount.text = familyInfo.memberNum.toString()
        binding.tvMemberCount.setVisible()
        // The ratio is bound only when both counts are zero or more; a negative count, such as
        // maleNum -1, hides it instead.
        if (familyInfo.maleNum >= 0 && familyInfo.femaleNum >= 0) {
            GenderRatioBinder.bindGenderRatio(
                binding.tvFamilyGenderCompare,
                familyInfo.maleNum,
                familyInfo.femaleNum
            )
        } else {
            binding.tvFamilyGenderCompare.setGone()
        }
        if (enableClick) {
            // As in the join view, no listener is set when clicks are disabled.
            binding.root.setThrottledClickListener {
                Router.createRequest(context, "/family/home_new")
                    .putLong("family_id", familyInfo.id)
                    .navigate()
            }
        }
    }

    // 设置生命周期并观察LiveData
    fun setLifecycleOwner(owner: LifecycleOwner) {
        // LiveData removes this observer when the owner is destroyed, and each call adds another
        // observer.
        this.lifecycleOwner = owner
        // 观察家族任务状态
        UserTaskManager.instance.joinFamilyTaskLiveData.observe(owner) { taskItemReward ->
            // 任务状态改变且未加入家族时，刷新加入提示
            val currentInfo = ProfileModule.instance.getCurrentUserInfo()
            val familyInfo = currentInfo?.familyInfo
            // Refreshes only when the profile has no family or its id is negative, such as -1; an
            // id of 0 does not trigger a refresh here.
            if (familyInfo == null || familyInfo.id < 0) {
                refreshJoinPrompt()
            }
        }
    }

    // 主题变体处理
    fun setTheme(isDark: Boolean) {
        // Only the two name texts change color: white in dark mode, black otherwise.
        binding.tvFamilyName.setTextColor(ResourceHelper.getColor(if (isDark) R.color.white else R.color.black))
        binding.tvFamilyNameEmpty.setTextColor(ResourceHelper.getColor(if (isDark) R.color.white else R.color.black))
    }
}
