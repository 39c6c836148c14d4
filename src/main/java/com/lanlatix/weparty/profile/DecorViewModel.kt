package com.lanlatix.weparty.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.user.DecorRepository
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.profile.IProfileService
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.EmptyDecor
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * A screen's view of users' decorations (ProfileModule.observeProfileEvents), over the service's getDecor: each
 * user's decor of a type as last fetched, EmptyDecor when the user has none.
 */
class DecorViewModel(private val service: IProfileService) : ViewModel(), DecorRepository {

    private val statuses = ConcurrentHashMap<Pair<Long, DecorType>, MutableLiveData<Result2<BaseDecor>>>()

    private val allDecors = NoSendCacheMutableLiveData<Map<Long, Map<DecorType, BaseDecor>>>()

    override fun getDecorItem(userId: Long, type: DecorType): BaseDecor? =
        (statuses[userId to type]?.value as? Result2.Success)?.data

    /** Fetched unless [single] (from the cache) and fetched before. */
    override fun getDecorStatus(userId: Long, type: DecorType, single: Boolean): LiveData<Result2<BaseDecor>> {
        val status = statuses.getOrPut(userId to type) { MutableLiveData() }
        if (!single || status.value == null) viewModelScope.launch {
            status.value = when (val result = service.getDecor(userId, setOf(type), !single)) {
                is Result2.Success -> Result2.Success(result.data[type] ?: EmptyDecor.EMPTY)
                is Result2.Failure -> result
            }
            allDecors.value = statuses.entries.groupBy({ it.key.first }) { entry ->
                (entry.value.value as? Result2.Success)?.let { entry.key.second to it.data }
            }.mapValues { (_, decors) -> decors.filterNotNull().toMap() }
        }
        return status
    }

    /** Wearing a decor from a page belongs to the decor store's screens, which this split doesn't hold. */
    override fun applyDecor(userId: Long, type: DecorType, page: String, isFromUse: Boolean): LiveData<Result2<BaseDecor>> =
        MutableLiveData(Result2.Failure(BaseError("no decor store here")))

    override fun getAllDecorMap(): NoSendCacheValueLiveData<Map<Long, Map<DecorType, BaseDecor>>> = allDecors
}
