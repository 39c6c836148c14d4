package app.theme.api

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.storage.file.WeFile
import com.lanlatix.weparty.module.theme.data.ThemeInfo
import com.lanlatix.weparty.module.theme.data.ThemePreFetchType
import com.lanlatix.weparty.module.theme.data.ThemeResource

/**
 * Theme operations, each returning a LiveData. fetchThemes refreshes from the server and saves
 * locally, while fetchCachedThemes reads only the local cache. Both take the same scene and
 * userOnly filter.
 */
interface ThemeView {

    /**
     * 预拉取主题
     */
    fun prefetchTheme(type: ThemePreFetchType?)

    /**
     * 加载主题文件
     *
     * @param fileName 文件名
     */
    fun loadThemeFile(fileName: String): LiveData<Result2<WeFile>>

    /**
     * 获取全部主题
     */
    fun getThemes(): LiveData<List<ThemeInfo>>

    /**
     * 拉取服务端全部主题，并保存本地
     *
     * @param userOnly 仅更新用户主题
     */
    fun fetchThemes(scene: String, userOnly: Boolean?): LiveData<Result2<List<ThemeInfo>>>

    /**
     * 设置主题对象
     *
     * @param theme 要切换为的主题
     */
    fun applyTheme(theme: ThemeInfo): LiveData<Result2<Any>>

    /**
     * 获取当前的主题对象
     */
    fun getCurrentTheme(): LiveData<ThemeResource>

    /**
     * 删除主题
     *
     * @param themeId 主题id
     */
    fun deleteTheme(themeId: Long): LiveData<Result2<Any>>

    /**
     * 拉取本地缓存的主题
     *
     * @param scene 要拉取的主题场景
     */
    fun fetchCachedThemes(scene: String, userOnly: Boolean?): LiveData<Result2<List<ThemeInfo>>>
}
