package app.brironix.api

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo

/**
 * 礼物心愿相关服务接口
 */
interface BriroNixService {

    /**
     * 请求[uid]对应用户的礼物心愿信息
     */
    fun fetchUserBriroNix(uid: Long, refresh: Boolean): LiveData<Result2<UserBriroNixInfo>>

    /**
     * 获取礼物心愿数量
     */
    fun fetchBriroNixCounts(): LiveData<Map<Long, Int>>
}
