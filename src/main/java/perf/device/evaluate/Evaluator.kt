/*
 * Gson model for one evaluator entry: an enable flag plus its rules.
 */
package perf.device.evaluate

import com.google.gson.annotations.SerializedName

data class Evaluator(
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("rules")
    val rules: Rules
)
