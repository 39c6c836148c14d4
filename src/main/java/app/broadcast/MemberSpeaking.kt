/*
 * Plain value pairing an index and a user id with a speaking flag; data-class equality compares
 * all three.
 */
package app.broadcast

data class MemberSpeaking(val index: Int, val uid: Long, val speaking: Boolean)
