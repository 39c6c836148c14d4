/*
 * Pairs a country list with a room list and compares the two by content. getRoomList returns the
 * held mutable list itself, so edits made through it change equals and hashCode.
 */
package app.broadcast

class CountryRoomListResult(
    private val countryList: MutableList<String>,
    private val roomList: MutableList<Any>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryRoomListResult) return false

        if (countryList != other.countryList) return false
        if (roomList != other.roomList) return false

        return true
    }

    /**
     * Two empty lists give 31 * 1 + 1 = 32, since an empty List hashes to 1.
     */
    override fun hashCode(): Int {
        var result = countryList.hashCode()
        result = 31 * result + roomList.hashCode()
        return result
    }

    fun getRoomList() : MutableList<Any> = roomList


    override fun toString(): String {
        return "CountryRoomListResult(countryList=$countryList, roomList=$roomList)"
    }
}
