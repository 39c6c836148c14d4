package app.util

/**
 * Only -1 and the fixed default count as unset; 0 and every other value count as set.
 */
object TimestampUtils {

  // 9999 days after the epoch, in seconds.
  private const val DEFAULT_TIMESTAMP2 = 863913600L

  /**
   * 疑似时间戳未设置
   */
  @JvmStatic
  fun isUnsetTimestamp(timestamp: Long) =
    timestamp == -1L || timestamp == DEFAULT_TIMESTAMP2

}
