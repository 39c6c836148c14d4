/*
 * Exposes the level feature through one singleton that is itself an ILevelService. It passes every
 * call, with its arguments and result unchanged, to the service that getService() from
 * BaseDynamicModule returns. createService builds an implementation that holds no state. That
 * implementation answers each query with a fixed default of false, 0, null, an empty string, an
 * empty map or an empty pair, and its listener and refresh methods do nothing. getFeatureName
 * reports the name "level".
 */
package com.lanlatix.weparty.module.level

import androidx.lifecycle.LifecycleOwner
import app.floatwindow.helper.FloatWindowItem
import app.level.LevelChangeListener
import app.level2.SvipConfig
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.level.data.CommonLevelConfigInfo
import com.lanlatix.weparty.module.level.data.VipRechargeLevelConfig
import levelview.LevelBadge
import levelview.LevelProgress
import levelview.LevelWidget

object LevelModule : BaseDynamicModule<ILevelService>(ILevelService::class), ILevelService {

    override fun createService(): ILevelService {
        return object : ILevelService {
            override fun getService(): ILevelService? = null

            override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = null

            override fun isUpgradeEnabled(): Boolean = false

            override fun isGuardEnabled(): Boolean = false

            /**
             * Every level lacks privileges here, which agrees with getLevelPrivilege returning
             * null below.
             */
            override fun hasLevelPrivilege(level: Int): Boolean = false

            /**
             * Current, next and maximum level and experience all come back as 0 from this object,
             * so an Int ratio such as getLevelExp() / getMaxLevel() would throw
             * ArithmeticException rather than return a value.
             */
            override fun getMaxLevel(): Int = 0

            /**
             * Builds a new HashMap on each call, so a caller that fills it changes nothing kept
             * here.
             */
            override fun getVipRechargeLevelConfigs(): HashMap<Int, VipRechargeLevelConfig> = HashMap()

            override fun getLevelName(level: Int): String = ""

            override fun getCurrentLevel(): Int = 0

            override fun getNextLevel(): Int = 0

            /**
             * Both listener calls discard their argument, so a listener added while this object
             * serves is never notified through it.
             */
            override fun addLevelListener(listener: LevelChangeListener) = Unit

            override fun removeLevelListener(listener: LevelChangeListener) = Unit

            override fun getCommonLevelConfigs(): Map<Int, CommonLevelConfigInfo> = emptyMap()

            /**
             * Returns a pair of empty strings instead of null, so callers must check for blank
             * icon values.
             */
            override fun getLevelIconPair(level: Int): Pair<String, String> = Pair("", "")

            override fun getLevelExp(): Int = 0

            override fun getLevelPrivilege(level: Int): SvipConfig? = null

            override fun isVipLevelEnabled(): Boolean = false

            override fun createLevelProgress(owner: LifecycleOwner): LevelProgress? = null

            override fun createLevelBadge(owner: LifecycleOwner): LevelBadge? = null

            override fun createLevelWidget(owner: LifecycleOwner): LevelWidget? = null

            /**
             * Reports false, which matches the zero and empty answers the other members give.
             */
            override fun isLevelLoaded(): Boolean = false

            override fun refreshLevel() = Unit

            override fun resetLevel() = Unit
        }
    }

    override fun getFeatureName(): String {
        return "level"
    }

    override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createFloatView(data)
    }

    override fun isUpgradeEnabled(): Boolean {
        return getService().isUpgradeEnabled()
    }

    override fun isGuardEnabled(): Boolean {
        return getService().isGuardEnabled()
    }

    override fun hasLevelPrivilege(level: Int): Boolean {
        return getService().hasLevelPrivilege(level)
    }

    override fun getMaxLevel(): Int {
        return getService().getMaxLevel()

    }

    /**
     * LevelModule returns the map exactly as the service gives it, without copying.
     */
    override fun getVipRechargeLevelConfigs(): HashMap<Int, VipRechargeLevelConfig> {
        return getService().getVipRechargeLevelConfigs()
    }

    override fun getLevelName(level: Int): String {
        return getService().getLevelName(level)
    }

    override fun getCurrentLevel(): Int {
        return getService().getCurrentLevel()
    }

    override fun getNextLevel(): Int {
        return getService().getNextLevel()
    }

    /**
     * Registration goes to whatever getService() returns at call time. removeLevelListener undoes
     * an add only if both calls reach the same service instance.
     */
    override fun addLevelListener(listener: LevelChangeListener) {
        getService().addLevelListener(listener)
    }

    override fun removeLevelListener(listener: LevelChangeListener) {
        getService().removeLevelListener(listener)
    }

    override fun getCommonLevelConfigs(): Map<Int, CommonLevelConfigInfo> {
        return getService().getCommonLevelConfigs()
    }

    override fun getLevelIconPair(level: Int): Pair<String, String> {
        return getService().getLevelIconPair(level)
    }

    override fun getLevelExp(): Int {
        return getService().getLevelExp()
    }

    override fun getLevelPrivilege(level: Int): SvipConfig? {
        return getService().getLevelPrivilege(level)
    }

    override fun isVipLevelEnabled(): Boolean {
        return getService().isVipLevelEnabled()
    }

    override fun createLevelProgress(owner: LifecycleOwner): LevelProgress? {
        return getService().createLevelProgress(owner)
    }

    override fun createLevelBadge(owner: LifecycleOwner): LevelBadge? {
        return getService().createLevelBadge(owner)
    }

    override fun createLevelWidget(owner: LifecycleOwner): LevelWidget? {
        return getService().createLevelWidget(owner)
    }

    override fun isLevelLoaded(): Boolean {
        return getService().isLevelLoaded()
    }

    /**
     * Returning a Unit call from a Unit function is the same as calling it, and resetLevel below
     * does the same.
     */
    override fun refreshLevel() {
        return getService().refreshLevel()
    }

    override fun resetLevel() {
        return getService().resetLevel()
    }
}
