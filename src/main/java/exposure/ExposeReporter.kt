/*
 * Receives exposure reports; the default batch handler reports each item separately, in list
 * order.
 */
package exposure

interface ExposeReporter<T> {
    fun report(item: T, position: Int)

    // 默认逐项上报
    fun reportBatch(dataList: List<Pair<T, Int>>) {
        dataList.forEach { pair ->
            val (item, position) = pair
            report(item, position)
        }
    }
}
