/*
 * Supplies the home user-list banners through CacheRepository's network and local hooks, backed by
 * a memory copy and a JSON string in HomeUserListLocalService. dataFromNet returns the memory copy
 * if it is non-empty and under five minutes old. Otherwise it requests both the home user-list and
 * splash banner types but keeps only the home user-list ones, saving them in memory and as JSON.
 * dataFromLocal prefers the memory copy and falls back to parsing the stored JSON.
 */
package com.lanlatix.weparty.module.userlist.viewmodel

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.data.json.gson
import com.lanlatix.weparty.cache.CacheRepository
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.operation.banner.data.BannerType
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService

object HomeBannerCacheRepository : CacheRepository<List<BannerInfo>>() {

    private var cachedBanners: List<BannerInfo>? = null
    private var lastFetchTime = 0L
    private val cacheDuration = 5 * 60 * 1000L // 缓存有效期，单位：毫秒（这里设置为5分钟）

    override suspend fun dataFromNet(): Result2<List<BannerInfo>> {
        // 检查缓存是否仍然有效
        if (cachedBanners != null && cachedBanners!!.isNotEmpty() && (lastFetchTime + cacheDuration) > System.currentTimeMillis()) {
            return Result2.Success(cachedBanners!!)
        }
        val bannerTypes = listOf(BannerType.HOME_USER_LIST_BANNER, BannerType.SPLASH_BANNER)
        // 调用获取 banner 的方法
        val result = OperationModule.fetchBannersByType(bannerTypes)
        if (result is Result2.Success) {
            val List = result.data[BannerType.HOME_USER_LIST_BANNER] ?: emptyList()
            // 更新缓存和最后获取时间
            // 缓存数据到本地
            cachedBanners = List
            HomeUserListLocalService.homeBannerList = gson.toJson(List)
            lastFetchTime = System.currentTimeMillis()
            return Result2.Success(List)
        } else {
            lastFetchTime = 0
            return Result2.Failure(CommonDataNullError())
        }
    }

    override suspend fun dataFromLocal(): Result2<List<BannerInfo>> {
        if (cachedBanners != null && cachedBanners!!.isNotEmpty()) {
            return Result2.Success(cachedBanners!!)
        }
        val productInfoListJson = HomeUserListLocalService.homeBannerList
        // An empty stored string means nothing was saved, reported as a failure.
        return if (productInfoListJson.isNotEmpty()) {
            val productInfoList = gson.fromJson<List<BannerInfo>>(productInfoListJson, BannerListTypeToken().type)
            Result2.Success(productInfoList)
        } else {
            Result2.Failure(BaseError("No product info available in cache"))
        }
    }
}
