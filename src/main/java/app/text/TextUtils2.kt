package app.text

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
object TextUtils2 {
    @JvmField
    val EMPTY_ARRAY = emptyArray<String>()

    /**
     * 创建新的 StringBuilder 实例
     */
    @JvmStatic
    fun newBuilder(): StringBuilder = StringBuilder()

    /**
     * 在指定 StringBuilder 后追加逗号分隔的占位符
     * @param builder 目标 StringBuilder
     * @param count 占位符数量
     */
    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) {
        repeat(count) { index ->
            builder.append("?")
            // Skips the comma after the last placeholder: count 3 gives "?,?,?"; a zero or
            // negative count appends nothing.
            if (index < count - 1) {
                builder.append(",")
            }
        }
    }
}
