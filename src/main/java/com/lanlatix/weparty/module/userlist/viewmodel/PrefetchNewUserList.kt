/*
 * Requests the first page (pageIndex 0) of a home user list for the given tab, building the
 * request from the current UserFilterViewModel filter. It hands the outcome to UserListFrame,
 * passing the result on success and null on failure. Verification flags become 1 or 0 and an empty
 * country code becomes null. Register-day bounds are sent only when the VIP register-days search
 * privilege is held.
 */
package com.lanlatix.weparty.module.userlist.viewmodel

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.profile.util.VipPrivilegeChecker
import app.userlist.UserListApi
import app.userlist.UserListReq

/**
 * 预取首页用户列表
 */
internal class PrefetchNewUserList(private val tabType: HomeUserTabType) {
    
    suspend fun execute() {
        val fetchStart = System.currentTimeMillis()
        val api = App.instance.networkService.createService(UserListApi::class.java)
        val filterData = UserFilterViewModel().filterData
        // Shadows the constructor property with the tab's raw tabType value, sent as userListType.
        val tabType = tabType.tabType
        val gender = filterData.gender.gender
        val minAge = filterData.minAge
        val maxAge = filterData.maxAge
        val countryCode = if (filterData.countryCode.isNullOrEmpty()) null else filterData.countryCode
        val authNeedGender = if (filterData.realPersonAuthType.needGenderAuth) 1 else 0
        val authNeedAvatar = if (filterData.realPersonAuthType.needAvatarAuth) 1 else 0
        val registerDaysMin = if (!VipPrivilegeChecker.instance.hasVipPrioritySearchRegisterDays()) null else {
            filterData.registerDaysRange?.let {
                // A range of 7 to 180 or more days counts as no filter: 7..365 sends null for both
                // bounds, while 14..180 sends 14 and 180.
                if (it.minDays == 7 && it.maxDays >= 180) null else it.minDays
            }
        }
        val registerDaysMax = if (!VipPrivilegeChecker.instance.hasVipPrioritySearchRegisterDays()) null else {
            filterData.registerDaysRange?.let {
                if (it.minDays == 7 && it.maxDays >= 180) null else it.maxDays
            }
        }
        val req = UserListReq(
            pageIndex = 0,
            userListType = tabType,
            gender = gender,
            minAge = minAge,
            maxAge = maxAge,
            countryCode = countryCode,
            genderVerification = authNeedGender,
            avatarVerification = authNeedAvatar,
            minRegisterDate = registerDaysMin,
            maxRegisterDate = registerDaysMax
        )
        val result = api.getUserList(req)
        if (result is Result2.Success) {
            UserListFrame.setService(result)
        } else if (result is Result2.Failure) {
            UserListFrame.setService(null)
        }
    }
}
