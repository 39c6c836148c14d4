/*
 * Keeps one guide per type string and forwards activate, dismiss and refresh requests to it. If
 * activation is requested for a type with no registered guide, the request waits in pendingGuides
 * and runs when a guide of that type registers. Unregistering a type removes both its guide and
 * any waiting request.
 */
package app.guide

object GuideManager {
    private val pendingGuides = mutableSetOf<String>()
    private var guides = mutableMapOf<String, BaseGuide>()

    fun registerGuide(guide: BaseGuide, guideType: String) {
        "registerGuide: type:$guideType".logd()
        // A second guide with the same type replaces the first in the map, but the first guide is
        // not unregistered.
        guides[guideType] = guide
        if (pendingGuides.contains(guideType)) activateGuide(guideType)
    }

    fun unregisterGuide(guideType: String) {
        "unregisterGuide: type:$guideType".logd()
        guides.remove(guideType)
        pendingGuides.remove(guideType)
    }

    fun activateGuide(guideType: String) {
        val guide = guides[guideType]
        if (guide == null) {
            pendingGuides.add(guideType)
        } else {
            "activeGuide: type:$guideType".logd()
            guide.activate()
            pendingGuides.remove(guideType)
        }
    }

    fun isGuideShowing(guideType: String): Boolean {
        return guides[guideType]?.isShowing() ?: false
    }

    fun dismissGuide(guideType: String, guideLabel: String) {
        val guide = guides[guideType]
        if (guide != null) {
            "dismissGuide: type:$guideType, label:$guideLabel".logd()
            guide.dismiss(guideLabel)
        }
    }

    fun refreshGuide(guideType: String) {
        val guide = guides[guideType]
        if (guide != null) {
            "refreshGuide: type:$guideType".logd()
            guide.refresh()
        }
    }
}
