/*
 * Exposes the theme feature as one object that implements the service interface itself and
 * forwards each call to the service that its base module returns for the feature name "theme".
 * Most forwarders call requestInstall before getService, so each forwarded call follows an install
 * request. getCurrentTheme forwards directly without that request. createService supplies an
 * implementation whose methods do nothing.
 */
package com.lanlatix.weparty.module.theme

import androidx.lifecycle.LifecycleOwner
import app.theme.api.ThemeView
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.theme.data.ThemeInfo
import com.lanlatix.weparty.room.data.WPRoomInfo
import theme.model.CustomThemeLevelConfig
import theme.model.ThemeUpdateNotify

object ThemeModule : BaseDynamicModule<IThemeService>(IThemeService::class), IThemeService {

    override fun getFeatureName(): String = "theme"

    override fun getThemeVersion(): Long {
        requestInstall()
        return getService().getThemeVersion()
    }

    /**
     * Unlike the other forwarders here, this one goes straight to getService without calling
     * requestInstall first.
     */
    override fun getCurrentTheme(): ThemeInfo? = getService().getCurrentTheme()

    override fun addThemeListener(notify: ThemeUpdateNotify) {
        requestInstall()
        getService().addThemeListener(notify)
    }

    override fun getThemeItems(): List<CustomThemeLevelConfig> {
        requestInstall()
        return getService().getThemeItems()
    }

    override fun applyRoomTheme(roomInfo: WPRoomInfo?) {
        requestInstall()
        getService().applyRoomTheme(roomInfo)
    }

    override fun createThemeView(owner: LifecycleOwner): ThemeView? {
        requestInstall()
        return getService().createThemeView(owner)
    }

    /**
     * Each method of this implementation does nothing or returns an empty value: 0 for the
     * version, null for the theme and the view, and an empty list for the items.
     */
    override fun createService(): IThemeService {
        return object :IThemeService{
            /**
             * getService returns null here, so this object does not lead on to a further service.
             */
            override fun getService(): IThemeService? = null

            override fun getThemeVersion(): Long = 0L

            override fun getCurrentTheme(): ThemeInfo? = null

            override fun addThemeListener(notify: ThemeUpdateNotify) = Unit

            override fun getThemeItems(): List<CustomThemeLevelConfig> = emptyList()

            override fun applyRoomTheme(roomInfo: WPRoomInfo?) = Unit

            override fun createThemeView(owner: LifecycleOwner): ThemeView? = null
        }
    }

}
