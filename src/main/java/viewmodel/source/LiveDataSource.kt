/*
 * Declares one property that exposes a NoSendCacheValueLiveData of FlagRaisingNotify values.
 */
package viewmodel.source

import app.broadcast.FlagRaisingNotify
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData

interface LiveDataSource {
    val liveData: NoSendCacheValueLiveData<FlagRaisingNotify>
}
