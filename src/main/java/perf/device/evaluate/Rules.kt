/*
 * Gson model holding untyped low and high rule maps and an optional GPU benchmark URL read from
 * gpu_bench_url.
 */
package perf.device.evaluate

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class Rules(
    @SerializedName("low")
    val low: Map<String, Any>,
    @SerializedName("high")
    val high: Map<String, Any>,
    @SerializedName("gpu_bench_url")
    @GsonNullable
    val gpuBenchUrl: String?
)
