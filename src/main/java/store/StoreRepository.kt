/*
 * Contract for store data access. Most calls return LiveData carrying a Result2 outcome,
 * getGoodsByIds delivers a bare list, and refresh returns nothing.
 */
package store

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.GoodIdInfo
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.module.store.data.UserGoodOpType

interface StoreRepository {
    /**
     * Each emission pairs the result with the store type and goods type it belongs to.
     */
    fun loadStoreGoods(): LiveData<Triple<StoreType, StoreGoodType, Result2<List<StoreGoodsInfo>>>>
    /**
     * option defaults to false but is nullable, so callers may also pass null explicitly.
     */
    fun buyGood(goodId: Long, count: Int, type: Int, option: Boolean? = false): LiveData<Result2<Boolean>>
    fun getGoodIdInfo(goodId: Long): LiveData<Result2<GoodIdInfo>>
    /**
     * Gift goods arrive grouped in lists under string keys.
     */
    fun getGiftGoods(id: Long, targetId: Long): LiveData<Result2<Map<String, List<GiftGoodsInfo>>>>
    fun getGoodsByIds(id: Long, ids: List<Long>): LiveData<List<StoreGoodsInfo>>
    fun updateUserGood(id: Long, opType: UserGoodOpType, count: Int): LiveData<Result2<Boolean>>
    fun refresh()
}
