/*
 * Nearby tab of the home user list, which ties loading to location permission and the system
 * location service. The permission dialog reloads the list whether the user grants or declines.
 * onResume consumes one of two flags kept on HomeUserListLocalService, checking
 * needOpenLocationSetting first, and clears the flag before launching its coroutine so each
 * request acts once. When the location service is off, the fragment sends the user to system
 * settings and sets needLocationPermission, so a later resume reloads only if location was turned
 * on.
 */
package com.lanlatix.weparty.module.userlist.fragment

import androidx.lifecycle.lifecycleScope
import com.lanlatix.weparty.App
import com.lanlatix.weparty.location.view.LocationPermissionDialog
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import kotlinx.coroutines.launch

class HomeNearbyUserListFragment : HomeBaseUserListFragment() {
    override val isLazyInit: Boolean = true

    /**
     * 定位服务是否打开
     */
    private fun mayOpenLocationEnableSetting() : Boolean {
        // 如果Fragment不可见，就不打开系统的定位设置
        if(isVisible) {
            // 如果App的定位服务没有打开，就跳转到系统的定位设置页面
            if (!App.instance.locationManager.isLocationEnabled()) {
                // 页面onResume的时候需要重新拉取数据
                HomeUserListLocalService.needLocationPermission = true
                App.instance.locationManager.openLocationSettings()
                // Returning true makes onResume skip loading now; the reload waits for the resume
                // after the settings page.
                return true
            }
        }
        return false
    }

    override fun enableLocationPermission() {
        val locationPermissionDialog = LocationPermissionDialog()
        locationPermissionDialog.setCallback {
            // 用户同意授权
            fragmentViewModel.loadData(true)
        }
        locationPermissionDialog.setOnCancelCallback {
            // 用户拒绝授权，直接拉取数据
            fragmentViewModel.loadData(true)
        }
        locationPermissionDialog.show(childFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // 检查是否要打开系统的定位设置
        val service = HomeUserListLocalService
        // Only one branch runs per resume, so if both flags are set, needLocationPermission stays
        // set for a later resume.
        if (service.needOpenLocationSetting) {
            service.needOpenLocationSetting = false
            // 如果系统定位服务没有打开，就不拉取列表数据
            lifecycleScope.launch {
                // Without location permission nothing is loaded here.
                if (App.instance.locationManager.hasLocationPermission()) {
                    // 如果系统定位服务没有打开，就跳转到系统的定位设置页面
                    if (!mayOpenLocationEnableSetting()) {
                        fragmentViewModel.loadData(true)
                    }
                }
            }
        } else if (service.needLocationPermission) {
            service.needLocationPermission = false
            lifecycleScope.launch {
                if (App.instance.locationManager.isLocationEnabled()) {
                    fragmentViewModel.loadData(true)
                }
            }
        }
    }

    override fun tabType(): HomeUserTabType {
        return HomeUserTabType.Nearby
    }
}
