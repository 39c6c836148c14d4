/*
 * Keeps a map with nullable values; subclasses implement an update hook, which assigning map does
 * not call.
 */
package com.lanlatix.frame.data.repo

/**
 * Map状态持有者的抽象类
 */
internal abstract class MapStateHolder<K, D> {

  /**
   * 存储映射的变量
   */
  var map: Map<K, D?> = emptyMap()

  abstract fun onMapUpdated(newMap: Map<K, D?>)
}
