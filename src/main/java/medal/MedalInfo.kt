/*
 * A medal with zero group and level, an empty url, no label and a settable name.
 */
package medal

class MedalInfo protected constructor() : MedalData2(group = 0, level = 0, url = "", label = null) {
    var name: String? = null
}
