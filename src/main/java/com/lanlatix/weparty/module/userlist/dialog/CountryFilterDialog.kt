/*
 * Shows a bottom sheet where the user picks one country, or the global option, as the filter for
 * the home user list, and writes the choice into the activity-scoped UserFilterViewModel on
 * confirm. The country list comes from CountryRepository LiveData: a global entry (null code) is
 * put first, the selected entry is moved to the top, and the result is kept in allCountryList.
 * Search and selection both rebuild from that list and submit copies to the adapter. Selection
 * state lives only in selectedCountryCode until confirmSelection. Without the VIP privilege, taps
 * on items and the confirm button show a level toast instead.
 */
package com.lanlatix.weparty.module.userlist.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.setDelayedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.GridSpacingItemDecoration
import com.lanlatix.weparty.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.util.VipPrivilegeChecker
import com.lanlatix.weparty.module.userlist.binder.CountryFilterItemViewBinder
import com.lanlatix.weparty.module.userlist.data.CountryFilterData
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import com.lanlatix.weparty.module.userlist.viewmodel.UserFilterViewModel
import app.ui.binding.CountryPickerBinding
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Locale
import app.diff.CountryFilterItemDiffer
import app.diff.DiffableItem
import app.toast2.ToastUtils
import app.profile.user.CountryRepository

class CountryFilterDialog : BottomDialogFragment(R.layout.dialog_country_filter) {

    companion object {
        private const val TAG = "CountryFilterDialog"

        private const val TAB_TYPE = "tabType"

        /**
         * Puts the tab's tabType int into the arguments bundle under TAB_TYPE, so it is kept when
         * the fragment is recreated.
         */
        fun newInstance(tabType: HomeUserTabType): CountryFilterDialog {
            return CountryFilterDialog().apply {
                val arg = Bundle()
                arg.putInt(TAB_TYPE, tabType.tabType)
                arguments = arg
            }
        }
    }

    override val height: Int = scaleIntPx(500)

    override val fgTag: String = "CountryFilterDialog"

    private val binding by viewBinding(CountryPickerBinding::bind)
    private val homeUserListViewModel: UserFilterViewModel by activityViewModels()
    /**
     * Nullable; every use goes through a safe call, so with no repository no list is observed and
     * loadData's setShowCountryFilter call is skipped.
     */
    private val countryViewModel: CountryRepository? by fastLazy {
        ProfileModule.instance.observeProfile(this)
    }

    private val listAdapter by fastLazy { MultiTypeListAdapter<DiffableItem>(CountryFilterItemDiffer()) }
    /**
     * Master list with current isSelected flags; search filters it and selection rewrites it, so
     * it must be refilled on every repository emission.
     */
    private val allCountryList = mutableListOf<CountryFilterData>()
    /**
     * Null means the global entry; the global item's null countryCode equals this null, which is
     * how it shows as selected.
     */
    private var selectedCountryCode: String? = null

    /**
     * Evaluated once per dialog, so the click handlers and item style chosen from it stay fixed
     * while the sheet is open.
     */
    private val hasPrivilege by fastLazy { VipPrivilegeChecker.instance.hasVipPrioritySearchCountry() }

    private val minVipLevel by fastLazy { VipPrivilegeChecker.instance.getMinVipLevelForCountry() }

    override fun initViews() {
        super.initViews()
        setupRecyclerView()
        setupSearchView()
        setupUI()

        binding.btnClose.setDelayedClickListener(action = {
            dismiss()
        })

        // Only one of the two confirm handlers is installed, so the button either confirms or only
        // shows the toast.
        if (hasPrivilege) {
            setupUnlockedState()
        } else {
            setupLockedState()
        }
    }

    private fun setupUI() {
        binding.btnConfirm.setUnlocked(hasPrivilege)
        // 如果未解锁，设置带等级的提示文案
        if (!hasPrivilege) {
            binding.btnConfirm.setLockedTextWithLevel(minVipLevel)
        }
    }

    // ==================== VIP 解锁状态点击 ==================== //

    private fun setupUnlockedState() {
        binding.btnConfirm.setBtnAlpha(1f)
        binding.btnConfirm.setDelayedClickListener(action = {
            confirmSelection()
        })
    }

    private fun setupLockedState() {
        binding.btnConfirm.setBtnAlpha(0.6f)
        binding.btnConfirm.setDelayedClickListener(action = {
            showVipPrivilegeToast()
        })
    }

    // ==================== VIP 权限相关方法 ==================== //

    private fun showVipPrivilegeToast() {
        val minLevel = minVipLevel
        // Fills the level argument of the string with minVipLevel as text.
        val message = getString(R.string.common_vip_unlocked_above, minLevel.toString())
        ToastUtils.showToast(message)
    }

    override fun loadData() {
        super.loadData()
        // Starts from the filter already applied to the list; if the LiveData holds no value the
        // selection is null, that is global.
        val filter = homeUserListViewModel.filterLiveData.value
        selectedCountryCode = filter?.countryCode
        countryViewModel?.setShowCountryFilter(false)
    }

    override fun observeViewModel() {
        // 观察国家列表数据
        countryViewModel?.getCountryList()?.observe(this) { countries ->
            val countryFilterList = mutableListOf<CountryFilterData>()

            // 添加"全球"选项（从selectedCountryCode判断选中状态）
            countryFilterList.add(
                CountryFilterData(
                    countryCode = null,
                    countryName = getString(R.string.user_filter_global),
                    flagUrl = null,
                    isSelected = selectedCountryCode.isNullOrEmpty()
                )
            )

            // 添加国家列表（从selectedCountryCode判断选中状态）
            countries?.forEach { country ->
                countryFilterList.add(
                    CountryFilterData(
                        countryCode = country.code,
                        countryName = ProfileModule.instance.buildProfileUrl(country.code),
                        flagUrl = country.iconUrl,
                        isSelected = selectedCountryCode == country.code
                    )
                )
            }
            // Moves the selected entry to the top. The sort is stable, so every other entry keeps
            // its order. Boolean true sorts after false, so comparing second to first puts true
            // first. With no selection the global entry, built first, already leads. If the stored
            // code matches no country, nothing is selected and the order is unchanged.
            val finalCountryList = if (selectedCountryCode != null) {
                // Copies are submitted so the adapter's list never shares item instances with
                // allCountryList, which is later replaced with copies.
                countryFilterList.map { data -> data.copy() }
                    .sortedWith { first, second -> second.isSelected.compareTo(first.isSelected) }
            } else countryFilterList.map { data -> data.copy() }

            allCountryList.clear()
            allCountryList.addAll(finalCountryList)
            listAdapter.submitList(finalCountryList)
        }
    }

    private fun setupRecyclerView() {
        // useAltStyle follows hasPrivilege, so item styling matches the locked or unlocked state.
        listAdapter.register(
            CountryFilterData::class.java, CountryFilterItemViewBinder(
                onCountrySelect = { countryData ->
                    onCountrySelected(countryData)
                },
                useAltStyle = hasPrivilege
            )
        )
        binding.rvCountries.apply {
            adapter = listAdapter
            // Two columns, matching the span count of 2 given to the spacing decoration.
            layoutManager = GridLayoutManager(requireActivity(), 2)
            addItemDecoration(
                GridSpacingItemDecoration(2, scaleIntPx(6), scaleIntPx(6), false)
            )
        }
    }

    /**
     * Example: with "US" selected, tapping US sets the code to null, so the map marks only the
     * global entry (null == null) as selected; tapping the global entry while any country is
     * selected sets null too.
     */
    private fun onCountrySelected(countryData: CountryFilterData) {
        // 检查 VIP 权限
        if (!hasPrivilege) {
            showVipPrivilegeToast()
            return
        }
        // 检查当前选择状态
        val isCurrentlySelected = selectedCountryCode == countryData.countryCode

        // 更新选中的国家代码（如果已选中，则取消选择）
        selectedCountryCode = if (isCurrentlySelected) null else countryData.countryCode

        // 更新列表中的选择状态
        val updatedList = allCountryList.map { country ->
            country.copy(isSelected = country.countryCode == selectedCountryCode)
        }
        // The master list is replaced so a later search or clear shows the new flags.
        allCountryList.clear()
        allCountryList.addAll(updatedList)

        // 如果当前有搜索关键词，基于更新后的列表重新搜索
        val currentQuery = binding.etSearch.text?.toString() ?: ""
        if (currentQuery.isEmpty()) {
            listAdapter.submitList(updatedList)
        } else {
            // Filters the freshly updated allCountryList again, so the visible subset keeps the
            // query and shows the new selection.
            searchCountries(currentQuery)
        }
    }

    private fun setupSearchView() {
        // 未覆写的回调交给空实现
        binding.etSearch.addTextChangedListener(object : TextWatcher by (Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            InvocationHandler { _, _, _ -> }
        ) as TextWatcher) {
            override fun afterTextChanged(s: Editable) {
                // Runs on every edit, including the clear from btnClear, so the list and clear
                // button always follow the field's text.
                val query = s.toString()

                // 控制清空按钮显示
                if (query.isNotEmpty()) {
                    binding.btnClear.setVisible()
                } else {
                    binding.btnClear.setGone()
                }

                // 执行搜索
                searchCountries(query)
            }
        })

        binding.btnClear.setDelayedClickListener(action = {
            binding.etSearch.text?.clear()
        })
    }

    private fun confirmSelection() {
        // 检查 VIP 权限
        if (!hasPrivilege) {
            showVipPrivilegeToast()
            return
        }
        // 更新过滤器
        val currentFilter = homeUserListViewModel.filterLiveData.value
        // If the filter LiveData holds no value, nothing is written, yet the dialog still
        // dismisses.
        currentFilter?.copy(
            countryCode = selectedCountryCode
        )?.let { updated ->
            homeUserListViewModel.updateFilter(updated)
        }

        dismiss()
    }

    private fun searchCountries(query: String) {
        // Empty query shows every entry, in the stored order with the selected one first.
        if (query.isEmpty()) {
            val list = allCountryList.map { data -> data.copy() }
            listAdapter.submitList(list)
            return
        }

        // Case-insensitive substring match on the display name under the default locale; the
        // global entry is filtered the same way, so it shows only when its label matches. Example:
        // query "An" becomes "an" and keeps any name containing "an" in any case.
        val filtered = allCountryList.filter { country ->
            country.countryName.lowercase(Locale.getDefault())
                .contains(query.lowercase(Locale.getDefault()))
        }

        val list = filtered.map { data -> data.copy() }
        listAdapter.submitList(list)
    }

}
