/*
 * Declares the theme operations a dynamically delivered feature provides: version, current theme,
 * update listeners, level configs, applying a room's theme, and building a theme view bound to a
 * lifecycle owner.
 */
package com.lanlatix.weparty.module.theme

import androidx.lifecycle.LifecycleOwner
import app.theme.api.ThemeView
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.weparty.module.theme.data.ThemeInfo
import com.lanlatix.weparty.room.data.WPRoomInfo
import theme.model.CustomThemeLevelConfig
import theme.model.ThemeUpdateNotify

interface IThemeService : DynamicService<IThemeService> {

    fun getThemeVersion(): Long

    fun getCurrentTheme(): ThemeInfo?

    fun addThemeListener(notify: ThemeUpdateNotify)

    fun getThemeItems(): List<CustomThemeLevelConfig>

    fun applyRoomTheme(roomInfo: WPRoomInfo?)

    fun createThemeView(owner: LifecycleOwner): ThemeView?

}
