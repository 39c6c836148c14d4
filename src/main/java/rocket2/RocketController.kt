package rocket2

import app.rocket.RocketRewardIssueNotify
import app.rocket.RocketRoundInfo
import app.rocket.RocketUpgradeNotify

import androidx.lifecycle.LiveData

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.frame.storage.file.WeFile
import com.lanlatix.weparty.module.game.rocket.RocketLevel

import kotlin.Pair

/**
 * 火箭控制器<br>
 *
 * P0: 惊喜火箭<br>
 * P1: 巨大化火箭
 */
interface RocketController {

    /**
     * 获取服务器推送状态
     */
    fun getStatusData(): NoSendCacheValueLiveData<RocketRewardIssueNotify>

    /**
     * 获取服务器推送升级
     */
    fun getReferrerData(): NoSendCacheValueLiveData<RocketUpgradeNotify>

    /**
     * 获取当前房间的火箭信息
     */
    fun getRocketInfo(uid: Long, force: Boolean): LiveData<RocketInfo>

    /**
     * 获取火箭级别进度，
     * RocketLevel是当前级别，T2 是下一级别的进度百分数[0,100]
     *
     * RocketLevel#Empty 表示不展示,触发该事件说明房间尚未注册火箭数据
     */
    fun getLevelProgress(): LiveData<Pair<RocketLevel, Int>>

    /**
     * 获取当前火箭信息
     */
    fun getRocketConfig(): LiveData<RocketRoundInfo?>

    /**
     * 加载级别资源
     *
     * 参考[RocketLevel]描述
     * @param level 级别I
     */
    fun loadLevelResource(level: RocketLevel): LiveData<Result2<WeFile>>

    /**
     * 当前级别有效值获取,会在火箭结束后清空
     *
     */
    fun changeToLevelWithCurrRound(
        level: RocketLevel,
        notify: Boolean = true,
        force: Boolean = false
    )

    /**
     * 切换到指定级别,会根据传入的itemId进行切换，如果火箭已结束该操作无效
     *
     * @param itemId 火箭id
     * @param level 级别
     * @param notify 是否触发回调
     */
    fun changeToLevel(
        itemId: Int,
        level: RocketLevel,
        notify: Boolean = true,
        force: Boolean = false
    )

}
