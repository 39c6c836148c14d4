/*
 * Holds a cover description and level, compared and hashed by value.
 */
package app.chat.message

class RoomCoverItem(
    val desc: String,
    val level: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RoomCoverItem) return false

        if (desc != other.desc) return false
        if (level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, desc "a" (hash 97) and level 2 give 97 * 31 + 2 = 3009.
        return desc.hashCode() * 31 + level
    }

    override fun toString(): String {
        return "RoomCoverItem(desc=$desc, level=$level)"
    }

}
