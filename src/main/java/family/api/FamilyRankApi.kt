/*
 * Declares family ranking access: a daily rank fetch keyed by a date string with optional flag and
 * page, and a rank-state stream exposed as NoSendCacheValueLiveData.
 */
package family.api

import androidx.lifecycle.LiveData
import app.broadcast.TopFamilyRoomNotify
import app.family.data.FamilyRankRes
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData

interface FamilyRankApi {

    /**
     * 拿家族排行榜数据
     * @param date 时间
     */
    fun getFamilyDailyRank(date: String, flag: Long? = null, page:Int? = null
    ): LiveData<Result2<FamilyRankRes>>

    fun getRankState(): NoSendCacheValueLiveData<TopFamilyRoomNotify>
}
