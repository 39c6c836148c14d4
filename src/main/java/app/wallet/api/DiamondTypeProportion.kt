package app.wallet.api

data class DiamondTypeProportion(val category: Int, val income: Int) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var proportion: Float = 0f // 使用 0f 表示默认占比
}
