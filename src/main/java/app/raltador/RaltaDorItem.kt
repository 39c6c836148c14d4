/*
 * Implementations supply identity and display fields plus start, show and destroy hooks.
 */
package app.raltador

/**
 * 定义一个可以作为浮标显示的实体
 */
interface RaltaDorItem {
    val id: String
    val tag: String

    val icon: String
    val label: String
    val name: String
    val alpha: Float

    fun start()

    fun show()

    fun destroy()
}
