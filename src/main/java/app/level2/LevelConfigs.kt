/*
 * Fixed constants: three background resource names and two four-element integer ID lists.
 */
package app.level2

object LevelConfigs {
    val defaultBackgrounds = arrayOf(
        "default",
        "svip_chat_default_bg_1",
        "svip_chat_default_bg_2"
    )

    val fallbackIds = listOf(16, 1, 28, 1)

    val priorityIds = listOf(44, 20, 48, 25)
}
