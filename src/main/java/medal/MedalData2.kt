/*
 * Base holder for a medal's group, level, image url and optional label.
 */
package medal

abstract class MedalData2(val group: Int, val level: Int, val url: String, val label: String?)
