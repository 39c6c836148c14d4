/*
 * Samples this process's CPU share by running top once and parsing its text output. A header line
 * fixes the CPU column, and the row for this pid supplies the value. sample() stores the result in
 * cpuRate, or 0 when the API level is too low.
 */
package com.lanlatix.frame.debug.datasource

import android.os.Build
import java.io.BufferedReader
import java.io.InputStreamReader

internal class CpuDataManager : PeriodicSampler() {

  /**
   * Parsing runs only from API 26 (O) upward; below that, cpuRate stays 0.
   */
  private var supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

  var cpuRate: Float = 0f
    private set

  override fun sample() {
    cpuRate = if (supported) readCpuRate() else 0f
  }

  private fun splitColumns(line: String): Array<String> {
    return line.split(Regex("\\s+")).dropLastWhile { it.isEmpty() }.toTypedArray()
  }

  private fun indexOfCpuColumn(line: String): Int {
    // A cheap substring check skips splitting for lines without CPU.
    if (!line.contains("CPU")) return -1

    val columns = splitColumns(line)
    for (i in columns.indices) {
      if (columns[i].contains("CPU")) {
        return i
      }
    }
    return -1
  }

  private fun readCpuRate(): Float {
    var rate = 0f
    var colIdx = -1

    var process: Process? = null

    try {
      process = Runtime.getRuntime().exec("top -n 1")
      BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
        reader.forEachLine { line ->
          val l = line.trim()
          if (l.isEmpty()) return@forEachLine

          // A header line sets the column index that later process rows use.
          val index = indexOfCpuColumn(l)
          if (index != -1) {
            colIdx = index
            return@forEachLine
          }

          // Only rows starting with this process's pid are read, and rows before any header are
          // ignored.
          if (l.startsWith(android.os.Process.myPid().toString())) {
            if (colIdx == -1) return@forEachLine

            val parts = splitColumns(l)
            if (parts.size <= colIdx) return@forEachLine

            var cpu = parts[colIdx]
            if (cpu.endsWith("%")) {
              cpu = cpu.substring(0, cpu.indexOf("%"))
            }
            // Per-core percent is scaled to the whole device; for example, 200% on 8 cores gives
            // 25.
            val cpuRate = cpu.toFloat() / Runtime.getRuntime().availableProcessors()
            rate = cpuRate
          }
        }
      }
    } catch (_: Exception) {

    } finally {
      // Any exception, such as a non-numeric column, ends parsing with rate as last set, and the
      // top process is destroyed either way.
      process?.destroy()
    }

    return rate
  }

}
