/*
 * Exposes the store as a singleton that also implements IStoreService. Each public call is
 * forwarded unchanged to whatever getService() returns from BaseDynamicModule. createService
 * builds a fallback implementation that does no store work. In that fallback, every Result2 query
 * except one reports failure, getUserGoods succeeds with an empty list, and the repository,
 * refresh and open-from-intent methods return null or do nothing.
 */
package com.lanlatix.weparty.module.store

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.store.goods.UserGoodInfo
import app.store.goods.UserGoodsListRes
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreType
import store.StoreRepository

/**
 * The interface class goes to BaseDynamicModule so it knows which service type to manage. Because
 * the object implements IStoreService, callers can use StoreModule directly.
 */
object StoreModule : BaseDynamicModule<IStoreService>(IStoreService::class), IStoreService {
    override fun getStoreRepository(owner: LifecycleOwner): StoreRepository? =
        getService().getStoreRepository(owner)

    override suspend fun getGiftGoods(
        activityId: Long,
        activityMainId: Long,
        timestamp: Int
    ): Result2<Map<String, List<GiftGoodsInfo>>> {
        return getService().getGiftGoods(activityId, activityMainId, timestamp)
    }

    override fun refreshStore() {
        getService().refreshStore()
    }

    override suspend fun getUserGoodsList(uid: Long?): Result2<UserGoodsListRes> {
        return getService().getUserGoodsList(uid)
    }

    override suspend fun getStoreGoods(goodType: StoreGoodType): Result2<List<StoreGoodsInfo>> {
        return getService().getStoreGoods(goodType)
    }

    override suspend fun getStoreGoodsByType(
        goodType: StoreGoodType,
        storeType: StoreType
    ): Result2<List<StoreGoodsInfo>> {
        return getService().getStoreGoodsByType(goodType, storeType)
    }

    /**
     * This identifier is returned to BaseDynamicModule for this module.
     */
    override fun getFeatureName(): String = "store"

    /**
     * In this fallback, getGiftGoods and getStoreGoodsByType fail with a plain BaseError.
     * getUserGoodsList and getStoreGoods fail with AABModuleNotInitError, so callers can tell the
     * cases apart by error type.
     */
    override fun createService(): IStoreService = object : IStoreService {
        override fun getStoreRepository(owner: LifecycleOwner): StoreRepository? {
            return null
        }

        override suspend fun getGiftGoods(activityId: Long, activityMainId: Long, timestamp: Int): Result2<Map<String, List<GiftGoodsInfo>>> {
            return Result2.Failure(BaseError())
        }

        override fun refreshStore() {
        }

        override suspend fun getUserGoodsList(uid: Long?): Result2<UserGoodsListRes> {
            return Result2.Failure(AABModuleNotInitError())
        }

        override suspend fun getStoreGoods(goodType: StoreGoodType): Result2<List<StoreGoodsInfo>> {
            return Result2.Failure(AABModuleNotInitError())
        }

        override suspend fun getStoreGoodsByType(
            goodType: StoreGoodType,
            storeType: StoreType
        ): Result2<List<StoreGoodsInfo>> {
            return Result2.Failure(BaseError())
        }

        // The fallback reports no service behind itself.
        override fun getService(): IStoreService? = null

        override fun openStoreFromIntent(intent: Intent, fragmentManager: FragmentManager) {

        }

        override suspend fun getUserGoods(goodType: StoreGoodType): Result2<List<UserGoodInfo>> {
            // This is the only fallback query that succeeds, so callers see an empty goods list
            // rather than an error.
            return Result2.Success(emptyList())
        }
    }

    override fun openStoreFromIntent(intent: Intent, fragmentManager: FragmentManager) {
        getService().openStoreFromIntent(intent, fragmentManager)
    }

    override suspend fun getUserGoods(goodType: StoreGoodType): Result2<List<UserGoodInfo>> {
        return getService().getUserGoods(goodType)
    }
}
