/*
 * Contract for a view that shows a medal built from group, level, url and an optional link.
 */
package medal

interface MedalView {
    fun setMedal(group: Int, level: Int, url: String, link: String?, isCash: Boolean = false, showPlaceholder: Boolean = true)

    interface MedalViewTag
}
