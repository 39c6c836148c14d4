/*
 * Declares reading and changing user decorations, keyed by userId and DecorType.
 */
package app.profile.user

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor
import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * getDecorItem returns synchronously and may return null. applyDecor and getDecorStatus report
 * through Result2 LiveData. getAllDecorMap nests maps keyed by Long, then DecorType.
 */
interface DecorRepository {

    /**
     * 获取用户装饰
     */
    fun getDecorItem(userId: Long, type: DecorType): BaseDecor?

    /**
     * 修改用户装饰
     */
    fun applyDecor(userId: Long, type: DecorType, page: String, isFromUse: Boolean): LiveData<Result2<BaseDecor>>

    /**
     * 获取用户装饰状态
     */
    fun getDecorStatus(userId: Long, type: DecorType, single: Boolean): LiveData<Result2<BaseDecor>>

    /**
     * 各种类型装饰地图
     */
    fun getAllDecorMap(): NoSendCacheValueLiveData<Map<Long, Map<DecorType, BaseDecor>>>
}
