/*
 * Supplies the FloatWindowItem defaults: always enabled, width 100, and the tag taken from
 * windowType.
 */
package app.floatwindow.helper

object FloatWindowUtils {
    fun isEnabled(item: FloatWindowItem): Boolean = true

    fun getTypeName(item: FloatWindowItem): String = item.windowType.type

    fun getDefaultWidth(item: FloatWindowItem): Int = 100
}
