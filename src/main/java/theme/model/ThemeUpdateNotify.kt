/*
 * Room theme-change notice whose image, resource URL and extra config strings are all nullable.
 */
package theme.model

data class ThemeUpdateNotify(
    val roomId: Long,
    val themeImg: String?,
    val dynamicResourceUrl: String?,
    val themeExtraConfigInfo: String?
)
