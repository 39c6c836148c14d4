/*
 * Bottom sheet for choosing a real-person verification filter (gender, avatar, both or none),
 * which it writes back into the filter view model shared with the host activity. initViews checks
 * a VIP privilege once and sets up either an interactive state or a locked state. loadData copies
 * the current filter value into the local selection and draws it. Card clicks change that
 * selection through a two-flag state machine kept in selectedAuthType. Confirm copies the existing
 * filter with the new type, passes it to updateFilter and dismisses, while in the locked state the
 * cards and the confirm button only show a toast naming the minimum VIP level.
 */
package com.lanlatix.weparty.module.userlist.dialog

import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.commonui.widget.BottomDialogFragment
import app.ui.binding.AuthOptionsBinding
import com.lanlatix.weparty.module.profile.util.VipPrivilegeChecker
import com.lanlatix.weparty.module.userlist.data.RealPersonAuthFilterType
import com.lanlatix.weparty.module.userlist.data.UserFilterData
import com.lanlatix.weparty.module.userlist.viewmodel.UserFilterViewModel
import app.commonui.resources.ResourceHelper
import app.toast2.ToastUtils

/**
 * 真人认证筛选弹窗
 */
class AuthFilterDialog : BottomDialogFragment(R.layout.dialog_auth_filter) {
    /**
     * Sheet height is 240 passed through scaleIntPx.
     */
    override val height: Int = scaleIntPx(240)
    override val fgTag: String = TAG

    private val binding: AuthOptionsBinding by viewBinding(AuthOptionsBinding::bind)
    /**
     * Scoped to the activity, so the filter written here through updateFilter lands in the same
     * filterLiveData the host reads.
     */
    private val homeUserListViewModel: UserFilterViewModel by activityViewModels()

    /**
     * Read once, on first access, and falls back to NO_FILTER when the live data has no value yet,
     * so later changes to the live data are not seen by this dialog.
     */
    private val initFilterData by fastLazy {
        homeUserListViewModel.filterLiveData.value?.realPersonAuthType
            ?: RealPersonAuthFilterType.NO_FILTER
    }
    /**
     * Working selection that is written to the view model only by confirmSelection; closing the
     * sheet any other way discards it.
     */
    private var selectedAuthType: RealPersonAuthFilterType = RealPersonAuthFilterType.NO_FILTER

    /** VIP特权可解锁认证筛选 */
    private val hasPrivilege by fastLazy { VipPrivilegeChecker.instance.hasVipPrioritySearchGenderCertification() }
    /** 解锁所需最低VIP等级 */
    private val minVipLevel by fastLazy { VipPrivilegeChecker.instance.getMinVipLevelForGenderAuth() }

    override fun initViews() {
        super.initViews()
        // The confirm button's lock state is set before the branch, and the level text is added
        // only when locked.
        binding.btnConfirm.setUnlocked(hasPrivilege)
        if (!hasPrivilege) {
            binding.btnConfirm.setLockedTextWithLevel(minVipLevel)
        }
        binding.btnClose.setThrottledClickListener { dismiss() }

        if (hasPrivilege) {
            setupUnlockedState()
        } else {
            setupLockedState()
        }
    }

    override fun loadData() {
        super.loadData()
        // In the locked state updateSelectionUI returns at once, so this only sets the field and
        // leaves the locked styling alone.
        selectedAuthType = initFilterData
        updateSelectionUI()
    }

    /**
     * VIP已解锁: 恢复交互
     */
    private fun setupUnlockedState() {
        // 性别认证卡片 - 恢复交互
        binding.genderAuthLayout.alpha = 1f
        binding.genderAuthLayout.setThrottledClickListener {
            onGenderAuthSelected()
        }
        // 头像认证卡片 - 恢复交互
        binding.avatarAuthLayout.alpha = 1f
        binding.avatarAuthLayout.setThrottledClickListener {
            onAvatarAuthSelected()
        }
        // 隐藏锁图标
        binding.ivGenderAuthLock.setGone()
        binding.ivAvatarAuthLock.setGone()
        // 应用按钮
        binding.btnConfirm.setThrottledClickListener {
            confirmSelection()
        }
        binding.btnConfirm.alpha = 1f
    }

    /**
     * VIP未解锁: 降低透明度 + 锁图标 + toast提示
     */
    private fun setupLockedState() {
        // 设置统一的背景色
        val authCards = listOf(binding.genderAuthLayout, binding.avatarAuthLayout)
        // Both cards share the grey background and a click that only shows the toast, so a locked
        // card can never change selectedAuthType.
        authCards.forEach {
            it.setBackgroundResource(R.drawable.common_f0f0f0_radius_8_bg)
            it.setThrottledClickListener { showVipPrivilegeToast() }
        }

        // 设置文字颜色为灰色
        val authTexts = listOf(binding.tvAvatarAuth, binding.tvGenderAuth)
        authTexts.forEach {
            it.setTextColor(ResourceHelper.getColor(R.color.color_777777))
            it.alpha = 0.6F
        }
        
        // 显示锁图标，隐藏钩钩
        binding.ivGenderAuthLock.setVisible()
        binding.ivAvatarAuthLock.setVisible()
        binding.ivGenderAuthSelected.setGone()
        binding.ivAvatarAuthSelected.setGone()
        
        // 应用按钮 - 降低透明度
        binding.btnConfirm.setThrottledClickListener { showVipPrivilegeToast() }
        binding.btnConfirm.alpha = 0.6f
    }

    /**
     * VIP未解锁toast提示
     */
    private fun showVipPrivilegeToast() {
        // The minimum VIP level is passed as the string argument of the toast message.
        ToastUtils.showToast(
            ResourceHelper.getString(
                com.lanlatix.weparty.R.string.common_vip_unlocked_above, minVipLevel.toString()
            )
        )
    }

    /**
     * 性别认证点击：切换性别认证的选中状态，保留头像认证的选中状态
     */
    private fun onGenderAuthSelected() {
        if (!hasPrivilege) return
        // The enum is treated as two independent flags, and a gender click flips only the gender
        // flag; for example, AVATAR_AUTH_ONLY becomes BOTH_AUTH and BOTH_AUTH becomes
        // AVATAR_AUTH_ONLY, while NO_FILTER and any other value fall to the else branch and become
        // GENDER_AUTH_ONLY.
        selectedAuthType = when (selectedAuthType) {
            RealPersonAuthFilterType.GENDER_AUTH_ONLY -> RealPersonAuthFilterType.NO_FILTER
            RealPersonAuthFilterType.AVATAR_AUTH_ONLY -> RealPersonAuthFilterType.BOTH_AUTH
            RealPersonAuthFilterType.BOTH_AUTH -> RealPersonAuthFilterType.AVATAR_AUTH_ONLY
            else -> RealPersonAuthFilterType.GENDER_AUTH_ONLY
        }
        updateSelectionUI()
    }

    /**
     * 头像认证点击：切换头像认证的选中状态，保留性别认证的选中状态
     */
    private fun onAvatarAuthSelected() {
        if (!hasPrivilege) return
        // Mirror of onGenderAuthSelected that flips only the avatar flag; for example,
        // GENDER_AUTH_ONLY becomes BOTH_AUTH and AVATAR_AUTH_ONLY becomes NO_FILTER.
        selectedAuthType = when (selectedAuthType) {
            RealPersonAuthFilterType.GENDER_AUTH_ONLY -> RealPersonAuthFilterType.BOTH_AUTH
            RealPersonAuthFilterType.AVATAR_AUTH_ONLY -> RealPersonAuthFilterType.NO_FILTER
            RealPersonAuthFilterType.BOTH_AUTH -> RealPersonAuthFilterType.GENDER_AUTH_ONLY
            else -> RealPersonAuthFilterType.AVATAR_AUTH_ONLY
        }
        updateSelectionUI()
    }

    private fun updateSelectionUI() {
        // Keeps the locked styling from setupLockedState from being painted over with the
        // selectable backgrounds and colors.
        if (!hasPrivilege) return
        // BOTH_AUTH makes both flags true, NO_FILTER makes both false, and each card is then
        // styled from its own flag only.
        val isGenderSelected = selectedAuthType == RealPersonAuthFilterType.GENDER_AUTH_ONLY
                || selectedAuthType == RealPersonAuthFilterType.BOTH_AUTH
        val isAvatarSelected = selectedAuthType == RealPersonAuthFilterType.AVATAR_AUTH_ONLY
                || selectedAuthType == RealPersonAuthFilterType.BOTH_AUTH

        // Gender auth card & text
        binding.genderAuthLayout.setBackgroundResource(
            if (isGenderSelected) R.drawable.view_family_info_un_join_bg
            else R.drawable.common_f5f7fa_radius_8_bg
        )
        binding.tvGenderAuth.setTextColor(
            if (isGenderSelected) ResourceHelper.getColor(R.color.color_FF9352FC)
            else ResourceHelper.getColor(R.color.color_222222)
        )
        binding.ivGenderAuthSelected.setVisibleOrGone(isGenderSelected)
        
        // Avatar auth card & text
        binding.avatarAuthLayout.setBackgroundResource(
            if (isAvatarSelected) R.drawable.view_family_info_un_join_bg
            else R.drawable.common_f5f7fa_radius_8_bg
        )
        binding.tvAvatarAuth.setTextColor(
            if (isAvatarSelected) ResourceHelper.getColor(R.color.color_FF9352FC)
            else ResourceHelper.getColor(R.color.color_222222)
        )
        binding.ivAvatarAuthSelected.setVisibleOrGone(isAvatarSelected)
    }

    private fun confirmSelection() {
        if (!hasPrivilege) {
            showVipPrivilegeToast()
            return
        }
        // copy keeps every other filter field and replaces only the verification type.
        val oldFilter: UserFilterData? = homeUserListViewModel.filterLiveData.value
        // With no filter value, nothing is written, but the dialog still dismisses.
        if (oldFilter != null) {
            homeUserListViewModel.updateFilter(oldFilter.copy(realPersonAuthType = selectedAuthType))
        }
        dismiss()
    }

    companion object {
        /**
         * Used as this dialog's fgTag.
         */
        private const val TAG = "AuthFilterDialog"
        private const val TAB_TYPE = "tabType"
    }
}
