/*
 * Bundles the Android context and an optional config with a mutable continue flag and a results
 * map.
 */
package perf.device.evaluate

import android.content.Context

data class EvaluateContext(
  val context: Context,
  val config: PerformanceConfig?,
  var needNextEvaluator: Boolean,
  val evaluateInfo: MutableMap<String, EvaluateResult>,
)
