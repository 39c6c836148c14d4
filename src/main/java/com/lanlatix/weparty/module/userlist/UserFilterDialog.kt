/*
 * Presents a bottom sheet where the user narrows the home user list by gender, age, country,
 * real-person verification and registration age, then publishes the choice. The screen is seeded
 * from a snapshot of the activity-scoped view model's filter, taken on first access, and loadData
 * pushes that snapshot into the sliders, gender buttons and labels. Local fields hold the pending
 * verification and registration-day choices, while the country is read straight from the view
 * model each time. Confirm copies the snapshot with these values, sends it to the view model,
 * stores it as JSON with a timestamp, and reports a statistics event tagged with the tab.
 */
package com.lanlatix.weparty.module.userlist

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import app.commonui.resources.ResourceHelper
import app.im.log.Logger
import app.toast2.ToastUtils
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.profile.util.VipPrivilegeChecker
import com.lanlatix.weparty.module.userlist.data.RealPersonAuthFilterType
import com.lanlatix.weparty.module.userlist.data.RegisterDaysRange
import com.lanlatix.weparty.module.userlist.data.UserFilterData
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService
import com.lanlatix.weparty.module.userlist.dialog.CountryFilterDialog
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import com.lanlatix.weparty.module.userlist.viewmodel.UserFilterViewModel
import com.lanlatix.weparty.stat.HomeListClickFilterStatEvent
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import databinding.DialogUserFilterBinding

class UserFilterDialog : BottomDialogFragment(R.layout.dialog_user_filter) {
    companion object {
        private const val TAG = "UserFilterDialog"
        private const val TAB_TYPE = "tabType"

        /**
         * The tab is passed as its integer tabType through the arguments bundle, so it survives
         * fragment recreation and is read back lazily by tabType.
         */
        fun newInstance(tabType : HomeUserTabType) = UserFilterDialog().apply {
            arguments = Bundle().apply { putInt(TAB_TYPE, tabType.tabType) }
        }
    }

    override val fgTag: String
        get() = TAG

    private val binding by viewBinding(DialogUserFilterBinding::bind)

    /**
     * Shared with the activity, so the filter it holds outlives this dialog and is what confirm
     * updates.
     */
    private val homeUserListViewModel: UserFilterViewModel by activityViewModels()

    /**
     * Taken once on first read, and later emissions of filterLiveData don't change it. Fields that
     * confirm doesn't override keep these snapshot values. When the LiveData has no value yet, the
     * default filter is used.
     */
    private val initFilterData : UserFilterData by lazy {
        homeUserListViewModel.filterLiveData.value ?: UserFilterData.createDefault()
    }

    /**
     * Falls back to the Online tab's value when arguments are missing or lack the key.
     */
    private val tabType by lazy {
        arguments?.getInt(TAB_TYPE, HomeUserTabType.Online.tabType) ?: HomeUserTabType.Online.tabType
    }

    /**
     * Age bounds sent on confirm. They change only through the age slider listener, and 18–50 is
     * the pair that selectAge shows as "all".
     */
    private var leftProgressValue = 18
    private var rightProgressValue = 50

    /**
     * Pending verification choice. It encodes two independent toggles, gender and avatar, as one
     * of four enum values.
     */
    private var selectedRealPersonAuthType = RealPersonAuthFilterType.NO_FILTER
    /**
     * Null means no registration-day limit and is shown as unlimited.
     */
    var selectedRegisterDaysRange: RegisterDaysRange? = null

    private fun loadAdvancedFiltersData() {
        // 加载真人认证筛选状态（从远程筛选数据中获取）
        selectedRealPersonAuthType = initFilterData.realPersonAuthType

        // 加载注册天数范围
        selectedRegisterDaysRange = initFilterData.registerDaysRange

        // 初始化注册天数滑杆的位置（根据已保存的范围）
        val minDays = selectedRegisterDaysRange?.minDays?.coerceAtLeast(7) ?: 7
        // Saved bounds are clamped to the slider's 7–180 range. For example, a saved 3–200 puts
        // the thumbs at 7 and 180 while selectedRegisterDaysRange still holds 3–200, which the
        // label then shows as unlimited.
        val maxDays = selectedRegisterDaysRange?.maxDays?.coerceAtMost(180) ?: 180
        binding.registerDaysRangeSlider.setValue(minDays.toFloat(), maxDays.toFloat())

        // 更新国籍选择显示
        updateCountrySelection()

        // 更新真人认证选择
        updateRealPersonAuthSelection()

        // 更新注册天数选择显示
        updateRegisterDaysSelection()
    }

    /**
     * Only the verification choice and the country label follow later emissions; gender, age and
     * registration days keep what the user has set. Because LiveData delivers its current value to
     * a newly active observer, this also resets selectedRealPersonAuthType from the view model
     * once the view's lifecycle is started.
     */
    private fun observeFilterDataChanges() {
        homeUserListViewModel.filterLiveData.observe(viewLifecycleOwner) { filterData ->
            filterData?.let {
                // 更新真人认证选择
                selectedRealPersonAuthType = it.realPersonAuthType
                updateRealPersonAuthSelection()

                // 更新国籍选择
                updateCountrySelection()
            }
        }
    }

    /**
     * Toggles only the avatar bit of the combined choice and keeps the gender bit. For example,
     * GENDER_AUTH_ONLY becomes BOTH_AUTH, BOTH_AUTH becomes GENDER_AUTH_ONLY, and NO_FILTER (via
     * else) becomes AVATAR_AUTH_ONLY. Without the privilege it only shows a toast naming the
     * minimum VIP level and leaves the choice unchanged.
     */
    private fun onAvatarAuthClicked() {
        if (!VipPrivilegeChecker.hasVipPrioritySearchGenderCertification()) {
            val minVipLevel = VipPrivilegeChecker.getMinVipLevelForGenderAuth()
            ToastUtils.showToast(
                ResourceHelper.getString(
                    R.string.common_vip_unlocked_above,
                    minVipLevel.toString()
                )
            )
            return
        }

        // 切换头像认证的选中状态
        selectedRealPersonAuthType = when (selectedRealPersonAuthType) {
            RealPersonAuthFilterType.GENDER_AUTH_ONLY -> RealPersonAuthFilterType.BOTH_AUTH
            RealPersonAuthFilterType.AVATAR_AUTH_ONLY -> RealPersonAuthFilterType.NO_FILTER
            RealPersonAuthFilterType.BOTH_AUTH -> RealPersonAuthFilterType.GENDER_AUTH_ONLY
            else -> RealPersonAuthFilterType.AVATAR_AUTH_ONLY
        }
        updateRealPersonAuthSelection()
    }

    /**
     * Mirror of onAvatarAuthClicked for the gender bit. For example, AVATAR_AUTH_ONLY becomes
     * BOTH_AUTH, and NO_FILTER, through the else branch, becomes GENDER_AUTH_ONLY.
     */
    private fun onGenderAuthClicked() {
        if (!VipPrivilegeChecker.hasVipPrioritySearchGenderCertification()) {
            val minVipLevel = VipPrivilegeChecker.getMinVipLevelForGenderAuth()
            ToastUtils.showToast(
                ResourceHelper.getString(
                    R.string.common_vip_unlocked_above,
                    minVipLevel.toString()
                )
            )
            return
        }

        // 切换性别认证的选中状态
        selectedRealPersonAuthType = when (selectedRealPersonAuthType) {
            RealPersonAuthFilterType.GENDER_AUTH_ONLY -> RealPersonAuthFilterType.NO_FILTER
            RealPersonAuthFilterType.AVATAR_AUTH_ONLY -> RealPersonAuthFilterType.BOTH_AUTH
            RealPersonAuthFilterType.BOTH_AUTH -> RealPersonAuthFilterType.AVATAR_AUTH_ONLY
            else -> RealPersonAuthFilterType.GENDER_AUTH_ONLY
        }
        updateRealPersonAuthSelection()
    }

    private fun selectAge(ageMin: Int, ageMax: Int) {
        // Exactly 18–50 shows the "all" string; any other pair shows as, for example, "20 - 35".
        binding.tvSelectAge.text = if (ageMin == 18 && ageMax == 50) ResourceHelper.getString(R.string.common_all) else "${ageMin} - $ageMax"
    }

    /**
     * Updates only the visual state. At confirm the chosen gender is read back from
     * femaleLayout.isSelected, so the selected flags set here are what gets sent. A null gender
     * clears both options.
     */
    private fun selectGender(gender: Gender?) {
        when (gender) {
            Gender.FEMALE -> {
                binding.maleLayout.isSelected = false
                binding.femaleLayout.isSelected = true
                binding.tvMale.setTextColor(ResourceHelper.getColor(R.color.color_FF777777))
                binding.tvFemale.setTextColor(ResourceHelper.getColor(R.color.white))
                binding.ivMale.setBackgroundResource(R.drawable.common_male_48_ic_unselected)
                binding.ivFemale.setBackgroundResource(R.drawable.common_female_48_ic)
            }
            Gender.MALE -> {
                binding.maleLayout.isSelected = true
                binding.femaleLayout.isSelected = false
                binding.tvMale.setTextColor(ResourceHelper.getColor(R.color.white))
                binding.tvFemale.setTextColor(ResourceHelper.getColor(R.color.color_FF777777))
                binding.ivMale.setBackgroundResource(R.drawable.common_male_48_ic)
                binding.ivFemale.setBackgroundResource(R.drawable.common_female_48_ic_unselected)
            }
            else -> {
                binding.maleLayout.isSelected = false
                binding.femaleLayout.isSelected = false
                binding.tvMale.setTextColor(ResourceHelper.getColor(R.color.color_FF777777))
                binding.tvFemale.setTextColor(ResourceHelper.getColor(R.color.color_FF777777))
                binding.ivMale.setBackgroundResource(R.drawable.common_male_48_ic_unselected)
                binding.ivFemale.setBackgroundResource(R.drawable.common_female_48_ic_unselected)
            }
        }
        // Verification options are shown only for FEMALE and are hidden again when the user
        // switches to male or no gender.
        binding.realPersonAuthLayout.setVisibleOrGone(gender == Gender.FEMALE)
    }

    /**
     * Privileges are read once here, so the lock icons, the slider alpha and the listener's
     * unlocked check keep these values for the dialog's lifetime. By contrast,
     * updateRealPersonAuthSelection and the auth click handlers re-check the gender-certification
     * privilege on each call.
     */
    private fun setupAdvancedFilters() {
        // 检查国籍筛选特权
        val countryUnlocked = VipPrivilegeChecker.hasVipPrioritySearchCountry()
        // 检查真人认证筛选特权
        val realPersonUnlocked = VipPrivilegeChecker.hasVipPrioritySearchGenderCertification()
        // 检查注册天数筛选特权
        val registerDaysUnlocked = VipPrivilegeChecker.hasVipPrioritySearchRegisterDays()

        // 设置特权锁定图标
        listOf(
            binding.ivCountryLock to countryUnlocked,
            binding.ivRealPersonLock to realPersonUnlocked,
            binding.ivRegisterDaysLock to registerDaysUnlocked
        ).forEach { (imageView, isUnlocked) ->
            imageView.setVisibleOrGone(!isUnlocked)
        }

        // 国籍筛选点击事件
        binding.countrySelectLayout.setThrottledClickListener {
            // The country dialog receives the tab, and the country label is refreshed from
            // filterLiveData by the observer in observeFilterDataChanges.
            CountryFilterDialog.newInstance(HomeUserTabType.fromTabType(tabType)).show(childFragmentManager, "CountryFilterDialog")
        }

        // 性别认证点击事件
        binding.clGenderAuth.setThrottledClickListener {
            onGenderAuthClicked()
        }

        // 头像认证点击事件
        binding.clAvatarAuth.setThrottledClickListener {
            onAvatarAuthClicked()
        }

        // 注册天数滑杆拖拽事件
        binding.registerDaysRangeSlider.apply {
            // 设置透明度效果，无特权时半透明显示
            alpha = if (registerDaysUnlocked) 1.0f else 0.6f

            // 设置进度值显示格式为整数
            setIndicatorTextDecimalFormat("0")

            // Without the privilege, touching the slider shows a toast and user drags are undone.
            setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                    if (!registerDaysUnlocked) {
                        val minVipLevel = VipPrivilegeChecker.getMinVipLevelForRegisterDays()
                        ToastUtils.showToast(
                            ResourceHelper.getString(
                                R.string.common_vip_unlocked_above,
                                minVipLevel.toString()
                            )
                        )
                    }
                }

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                }

                // Only user drags are handled. If the library reports programmatic setValue calls,
                // including the reset below, with isFromUser false, they neither store a range nor
                // show another toast.
                override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
                    if (isFromUser) {
                        // Slider floats are truncated, so a drag to 12.9 and 45.2 stores 12–45
                        // days.
                        if (registerDaysUnlocked) {
                            // 有特权时正常处理滑动
                            selectedRegisterDaysRange = RegisterDaysRange(
                                minDays = min.toInt(),
                                maxDays = max.toInt()
                            )
                            updateRegisterDaysSelection()
                        } else {
                            // 无特权时重置
                            val minVipLevel = VipPrivilegeChecker.getMinVipLevelForRegisterDays()
                            ToastUtils.showToast(
                                ResourceHelper.getString(
                                    R.string.common_vip_unlocked_above,
                                    minVipLevel.toString()
                                )
                            )
                            // The thumbs snap back to the stored range clamped to 7–180, or to the
                            // full 7–180 when nothing is stored, matching the position set in
                            // loadAdvancedFiltersData.
                            val defaultMin = selectedRegisterDaysRange?.minDays?.coerceAtLeast(7) ?: 7
                            val defaultMax = selectedRegisterDaysRange?.maxDays?.coerceAtMost(180) ?: 180
                            setValue(defaultMin.toFloat(), defaultMax.toFloat())
                        }
                    }
                }
            })
        }

        // The unlock banner and its text appear only when the slider is locked; the minimum level
        // is passed as a format argument to the tip string.
        binding.vipUnlockRegisterDays.setVisibleOrGone(!registerDaysUnlocked)

        // 如果没有特权，设置VIP解锁提示文本
        if (!registerDaysUnlocked) {
            val minVipLevel = VipPrivilegeChecker.getMinVipLevelForRegisterDays()
            binding.tvLockText.text = ResourceHelper.getString(
                R.string.user_filter_vip_unlock_tip,
                minVipLevel
            )
        }
    }

    /**
     * Privileged look: dark text and a visible check icon whose image reflects the selection.
     */
    private fun setupAuthOptionWithPrivilege(textView: AppCompatTextView, imageView: AppCompatImageView, isSelected: Boolean) {
        textView.setTextColor(ResourceHelper.getColor(R.color.color_222222))
        imageView.setVisible()

        if (isSelected) {
            imageView.setImageResource(R.drawable.common_checked_ic)
        } else {
            imageView.setImageResource(R.drawable.common_unchecked_main_ic)
        }
    }

    /**
     * Without the privilege the check icon is hidden entirely, so no selection state is shown even
     * if the saved filter holds one.
     */
    private fun setupAuthOptionWithoutPrivilege(textView: AppCompatTextView, imageView: AppCompatImageView) {
        textView.setTextColor(ResourceHelper.getColor(R.color.color_777777))
        imageView.setGone()
    }

    /**
     * The country code comes from the view model rather than the snapshot, so it reflects changes
     * made after the dialog opened. A null or empty code shows the global label; otherwise the
     * text is whatever ProfileModule.buildProfileUrl returns for the code.
     */
    private fun updateCountrySelection() {
        val filterData = homeUserListViewModel.filterLiveData.value
        val countryCode = filterData?.countryCode
        val countryName = if (countryCode.isNullOrEmpty()) {
            getString(R.string.user_filter_global)
        } else {
            ProfileModule.instance.buildProfileUrl(countryCode)
        }

        Logger.debug(TAG, "updateCountrySelection: countryCode=$countryCode, countryName=$countryName")

        binding.tvSelectedCountry.text = countryName
    }

    private fun updateRealPersonAuthSelection() {
        val authType = selectedRealPersonAuthType

        // Each option's state is derived from the combined value. BOTH_AUTH checks both options,
        // GENDER_AUTH_ONLY only gender, AVATAR_AUTH_ONLY only avatar, and anything else neither.
        if (VipPrivilegeChecker.hasVipPrioritySearchGenderCertification()) {
            // 有特权时的显示逻辑
            // 如果选择了两者都有，或者只选择了仅性别认证，则显示性别认证为选中
            val genderAuthSelected = authType == RealPersonAuthFilterType.GENDER_AUTH_ONLY ||
                    authType == RealPersonAuthFilterType.BOTH_AUTH
            setupAuthOptionWithPrivilege(binding.tvGenderAuth, binding.ivGenderAuthSelected, genderAuthSelected)

            // 如果选择了两者都有，或者只选择了仅头像认证，则显示头像认证为选中
            val avatarAuthSelected = authType == RealPersonAuthFilterType.AVATAR_AUTH_ONLY ||
                    authType == RealPersonAuthFilterType.BOTH_AUTH
            setupAuthOptionWithPrivilege(binding.tvAvatarAuth, binding.ivAvatarAuthSelected, avatarAuthSelected)
        } else {
            // 无特权时的显示逻辑
            setupAuthOptionWithoutPrivilege(binding.tvGenderAuth, binding.ivGenderAuthSelected)
            setupAuthOptionWithoutPrivilege(binding.tvAvatarAuth, binding.ivAvatarAuthSelected)
        }
    }

    /**
     * A null range, or one covering 7–180 such as 7–180 or 5–200, shows unlimited. Equal bounds
     * such as 30–30 show "30" plus the day unit, and any other range, e.g. 10–90, shows "10 - 90"
     * plus the unit.
     */
    fun updateRegisterDaysSelection() {
        val daysText = selectedRegisterDaysRange?.let { range ->
            when {
                // 范围覆盖7-180天时，显示"不限"
                range.minDays <= 7 && range.maxDays >= 180 -> {
                    getString(R.string.user_filter_unlimited)
                }
                // 如果最小值等于最大值
                range.minDays == range.maxDays -> {
                    "${range.minDays} ${getString(R.string.user_filter_days_unit)}"
                }
                // 如果是范围
                else -> {
                    "${range.minDays} - ${range.maxDays} ${getString(R.string.user_filter_days_unit)}"
                }
            }
        } ?: getString(R.string.user_filter_unlimited)

        binding.tvSelectedRegisterDays.text = daysText
    }

    override fun initViews() {
        super.initViews()
        // 确定
        binding.btnConfim.setThrottledClickListener {
            // Any state other than female selected, including no selection, sends MALE.
            val gender = if (binding.femaleLayout.isSelected) Gender.FEMALE else Gender.MALE
            // copy keeps every other field of the snapshot. The country is taken fresh from the
            // view model, and an empty code becomes null.
            val userFilterData = initFilterData.copy(
                gender = gender,
                minAge = leftProgressValue,
                maxAge = rightProgressValue,
                countryCode = homeUserListViewModel.filterLiveData.value?.countryCode?.takeIf { it.isNotEmpty() },
                realPersonAuthType = selectedRealPersonAuthType,
                registerDaysRange = selectedRegisterDaysRange
            )
            // The view model is updated before the dialog is dismissed; saving and the stat report
            // then run in the rest of the same click handler.
            homeUserListViewModel.updateFilter(userFilterData)
            dismiss()

            // 保存筛选数据到本地
            HomeUserListLocalService.instance.run {
                // Stored as JSON together with the save time in milliseconds.
                lastFilterData = getGson().toJson(userFilterData)
                lastFilterUpdateTime = System.currentTimeMillis()
            }
            // The stat's tab value is the raw integer tabType from the arguments.
            val stat = HomeListClickFilterStatEvent()
            stat.tab.setValue(tabType)
            stat.report()
        }
        // 关闭
        binding.btnClose.setThrottledClickListener {
            dismiss()
        }
        // 选择性别-男
        binding.maleLayout.setThrottledClickListener {
            selectGender(Gender.MALE)
        }
        // 选择性别-女
        binding.femaleLayout.setThrottledClickListener {
            selectGender(Gender.FEMALE)
        }

        // Unlike the registration slider, this listener ignores isFromUser. Any range change it
        // reports, including one from setValue if the library notifies then, overwrites the age
        // fields.
        binding.ageRangeSlider.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onRangeChanged(
                view: RangeSeekBar,
                min: Float,
                max: Float,
                isFromUser: Boolean
            ) {
                // Floats are truncated, so 24.8 becomes 24.
                leftProgressValue = min.toInt()
                rightProgressValue = max.toInt()
                selectAge(leftProgressValue, rightProgressValue)
            }

        })

        // The indicator shows whole numbers, matching the truncated ages.
        binding.ageRangeSlider.setIndicatorTextDecimalFormat("0")

        // 设置高级筛选功能
        setupAdvancedFilters()
    }

    /**
     * Pushes the snapshot into the views: the gender buttons, the age slider and label, then the
     * advanced filters. Only after that does it start observing the view model.
     */
    override fun loadData() {
        super.loadData()
        // 设置性别
        selectGender(initFilterData.gender)
        // 设置年龄
        binding.ageRangeSlider.setValue(initFilterData.minAge.toFloat(), initFilterData.maxAge.toFloat())
        // The label is set directly from the snapshot, so it is correct even if the slider reports
        // nothing for setValue.
        selectAge(initFilterData.minAge, initFilterData.maxAge)
        
        // 加载高级筛选数据
        loadAdvancedFiltersData()
        
        // 监听筛选数据变化
        observeFilterDataChanges()
    }
}
