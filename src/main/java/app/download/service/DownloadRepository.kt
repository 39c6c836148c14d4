/*
 * Declares the download operations the app relies on. Most calls hand back LiveData to observe,
 * while getCompletedDownloads returns a List at once and cancelAllDownloads returns nothing.
 */
package app.download.service

import androidx.lifecycle.LiveData
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.frame.storage.file.WeFile
import com.lanlatix.weparty.effect.EffectSaveResource
import com.lanlatix.weparty.module.profile.decorate.data.RoomGiftLevelUpSpeedUpDecor
import app.room.enter.RoomUserEnterAttr

/**
 * downloadEffect and downloadWeFile each take a TaskPriority per request. downloadEffect's fileDir
 * may be passed as null, and it also takes a scale and a willSave flag.
 */
interface DownloadRepository {

    /**
     * 下载特效资源
     */
    fun downloadEffect(itemValue: String, fileDir: String?, scale: Int, willSave: Boolean, originType: TaskPriority): LiveData<EffectSaveResource>

    /**
     * 下载任务
     */
    fun getDownloadTasks(): NoSendCacheValueLiveData<RoomUserEnterAttr>

    /**
     * 获取礼物升级加速装饰
     */
    fun getDecorResource(): LiveData<RoomGiftLevelUpSpeedUpDecor>

    /**
     * 取消未完成的任务
     */
    fun cancelAllDownloads()

    /**
     * 已完成下载的文件
     */
    fun getCompletedDownloads(): List<RoomUserEnterAttr>

    /**
     * 下载文件
     */
    fun downloadWeFile(url: String, priority: TaskPriority): LiveData<WeFile>

}
