/*
 * Lists the monitored metric kinds, each with a fixed integer code.
 */
package com.lanlatix.frame.debug.datasource

enum class DataType(val type: Int) {
  CPU(1),
  RAM(2),
  FPS(3),
  Thread(4),
  Network(5)
}
