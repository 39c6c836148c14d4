package app.level

import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.weparty.module.level.data.CommonLevelChangeNotify
import com.lanlatix.weparty.module.level.data.GameLevelChangeNotify
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify

/**
 * 等级变化回调监听接口
 */
interface LevelChangeListener : DnsFrameContext {

    /**
     * 同步等级数据
     */
    fun onLevelSync() {}

    /**
     * 通用等级变化
     */
    fun onCommonLevelChange(notify: CommonLevelChangeNotify) {}

    /**
     * 通用等级等级区间提升
     */
    fun onCommonLevelTierChange(level: Int) {}

    /**
     * 等级提升
     */
    fun onLevelUpgrade(notify: LevelUpgradeNotify) {}

    /**
     * pk等级变化
     */
    fun onGameLevelChange(notify: GameLevelChangeNotify) {}

    /**
     * 清除PK等级
     */
    fun onLevelCleared() {}

    /**
     * pk等级区间变化
     */
    fun onGameLevelTierChange(level: Int) {}

    /**
     * 用户等级等级区间提升
     */
    fun onLevelTierChange(level: Int) {}
}
