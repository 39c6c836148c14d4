/*
 * Pairs an optional Performance with a result flag and string probe values.
 */
package perf.device.evaluate

import com.lanlatix.frame.devicelevel.data.Performance

data class EvaluateResult(
  val performance: Performance?,
  val isResult: Boolean,
  val probes: Map<String, String>
)
