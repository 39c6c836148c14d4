/*
 * Contract for activity-bound location access. Attach an activity first, then check the device
 * switch and permission, request permission, and fetch a fresh fix as a Result2.
 */
package com.lanlatix.frame.locale.location

import android.location.Location
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2

interface LocationService {
    /**
     * 判断外部定位开关是否打开
     */
    fun isLocationEnabled(): Boolean

    /**
     * 依附Activity以检查权限
     */
    fun attachActivity(activity: FragmentActivity)

    /**
     * 定位权限
     *
     * @param openAppSetting 在拒绝并且不再询问的情况下是否打开应用详情设置页面，默认打开
     */
    suspend fun requestPermission(openAppSetting: Boolean = true): Result2<String>

    /**
     * 获取新位置
     */
    suspend fun getNewLocation(): Result2<Location>

    /**
     * 跳转位置开关设置
     */
    fun openLocationSettings()

    /**
     * 是否有位置权限
     */
    fun hasLocationPermission(): Boolean
}
