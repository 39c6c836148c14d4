/*
 * Declares country data: the current name, the CountryResource list, and a setter for the flag
 * that controls showing the country filter.
 */
package app.profile.user

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.profile.data.CountryResource

interface CountryRepository {
    /**
     * 获取当前国家或地区
     */
    fun getCountryName(): LiveData<String>

    /**
     * 获取国家和地区列表
     */
    fun getCountryList(): LiveData<List<CountryResource>>

    /**
     * 是否需要打开筛选地区/国家的主页
     */
    fun setShowCountryFilter(show: Boolean)
}
