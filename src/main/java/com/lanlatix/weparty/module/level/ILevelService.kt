/*
 * Contract for the level feature, typed to itself through DynamicService. It covers read-only
 * queries about levels, experience, names, icons, privileges and config maps, listener
 * registration, LifecycleOwner-bound factories for level views, and refresh and reset actions.
 */
package com.lanlatix.weparty.module.level

import androidx.lifecycle.LifecycleOwner
import app.floatwindow.helper.FloatWindowItem
import app.level.LevelChangeListener
import app.level2.SvipConfig
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.level.data.CommonLevelConfigInfo
import com.lanlatix.weparty.module.level.data.VipRechargeLevelConfig
import levelview.LevelBadge
import levelview.LevelProgress
import levelview.LevelWidget

interface ILevelService : DynamicService<ILevelService> {

    fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    fun isUpgradeEnabled(): Boolean

    fun isGuardEnabled(): Boolean

    fun getMaxLevel(): Int

    fun getCurrentLevel(): Int

    fun hasLevelPrivilege(level: Int): Boolean

    fun getLevelPrivilege(level: Int): SvipConfig?

    fun getLevelIconPair(level: Int): Pair<String, String>

    fun isVipLevelEnabled(): Boolean

    /**
     * Returns a mutable HashMap, unlike getCommonLevelConfigs, which returns a read-only Map type.
     */
    fun getVipRechargeLevelConfigs(): HashMap<Int, VipRechargeLevelConfig>

    fun getLevelName(level: Int): String

    fun addLevelListener(listener: LevelChangeListener)

    fun removeLevelListener(listener: LevelChangeListener)

    fun getCommonLevelConfigs(): Map<Int, CommonLevelConfigInfo>

    /**
     * The three view factories may return null, and the implementation in
     * LevelModule.createService returns null for each.
     */
    fun createLevelBadge(owner: LifecycleOwner): LevelBadge?

    fun createLevelProgress(owner: LifecycleOwner): LevelProgress?

    fun createLevelWidget(owner: LifecycleOwner): LevelWidget?

    fun isLevelLoaded(): Boolean

    fun getLevelExp(): Int

    fun getNextLevel(): Int

    /**
     * Neither returns a result, and the object in LevelModule.createService ignores both.
     */
    fun refreshLevel()

    fun resetLevel()
}
