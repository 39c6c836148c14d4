/*
 * Plain value triple of time type, type and rank, compared by data-class equality.
 */
package app.rank

/**
 * 打点数据
 */
data class MarkItem(val timeType: Int, val type: Int, val rank: Int) {

    override fun toString(): String {
        return "MarkItem(timeType=$timeType, type=$type, rank=$rank)"
    }
}
