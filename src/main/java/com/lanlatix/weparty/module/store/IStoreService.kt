/*
 * Declares the store operations that StoreModule forwards calls to. They cover a repository
 * lookup, queries for gift, store and user goods, a store refresh and opening the store from an
 * intent. The suspend queries wrap their data in Result2, so callers branch on success or failure
 * instead of catching exceptions.
 */
package com.lanlatix.weparty.module.store

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.store.goods.UserGoodInfo
import app.store.goods.UserGoodsListRes
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreType
import store.StoreRepository

interface IStoreService : DynamicService<IStoreService> {
    /**
     * Nullable because StoreModule's fallback service returns null here. Callers must handle a
     * missing repository.
     */
    fun getStoreRepository(owner: LifecycleOwner): StoreRepository?

    suspend fun getGiftGoods(activityId: Long, activityMainId: Long, timestamp: Int): Result2<Map<String, List<GiftGoodsInfo>>>

    fun refreshStore()

    suspend fun getUserGoodsList(uid: Long?): Result2<UserGoodsListRes>

    suspend fun getStoreGoods(goodType: StoreGoodType): Result2<List<StoreGoodsInfo>>

    /**
     * Unlike getStoreGoods, this also takes a StoreType alongside the goods type.
     */
    suspend fun getStoreGoodsByType(goodType: StoreGoodType, storeType: StoreType): Result2<List<StoreGoodsInfo>>

    fun openStoreFromIntent(intent: Intent, fragmentManager: FragmentManager)

    suspend fun getUserGoods(goodType: StoreGoodType): Result2<List<UserGoodInfo>>
}
