/*
 * Sealed root of the bubble types; each subtype overrides uid and adds its own payload.
 */
package bubble

sealed class Bubble(open val uid: Long)
