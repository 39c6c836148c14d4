/*
 * Gson model keying Evaluator settings by string, alongside an integer config version.
 */
package perf.device.evaluate

import com.google.gson.annotations.SerializedName

data class PerformanceConfig(
    @SerializedName("evaluators")
    val evaluators: Map<String, Evaluator>,
    @SerializedName("version")
    val version: Int)
