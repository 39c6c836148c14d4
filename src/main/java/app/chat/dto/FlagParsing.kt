package app.chat.dto

// region 0/1 标识（String）
/** 仅当值为 "1" 时为 true，其余（null、"0"、其他）均为 false */
fun String?.isOneFlag(): Boolean = this == "1"
// endregion

// region 计数类字段
/**
 * 是否表示「有有效数量」：解析为 Long，解析失败视为 0；
 * 仅当 1..10000 返回 true。
 */
fun String?.isValidCountString(): Boolean = (this?.toLongOrNull() ?: 0L).isValidCount()

/**
 * 是否表示「有有效数量」：仅当 1..10000 返回 true，null 为 false。
 */
fun Long?.isValidCount(): Boolean = this != null && this in 1..10000L
// endregion

// region 数值 1 标识（Long）
/** 仅当值为 1 时为真，null 视为 0 */
fun Long?.isOneValue(): Boolean = this == 1L
// endregion
