/*
 * Looks up a GPU benchmark for a renderer string. A vendor is derived from the cleaned name, and
 * that vendor's JSON table is fetched and parsed. Entries are narrowed by version, or else by
 * exact model name, and the entry with the closest tokenized name is kept. Its screen row whose
 * pixel count is nearest this device's becomes the result, while a null baseDir, an unknown
 * vendor, a load failure or no match yields null.
 */
package com.lanlatix.frame.devicelevel.soc.gup

import android.content.Context
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.devicelevel.fetcher.GpuBenchFetcher
import com.lanlatix.frame.util.ScreenUtils
import com.google.gson.JsonArray
import java.io.File
import java.io.FileNotFoundException
import kotlin.math.abs

internal class GpuQuery(private val context: Context, private val baseDir: String?) {
    private fun log(message: String, o: Any? = null) {
        AppBase.instance.logger.d("GpuQuery", "$message $o")
    }

    @Throws(FileNotFoundException::class)
    private suspend fun loadBenchmarks(fileName: String) : List<GpuModelEntry> {
        // A trailing slash is trimmed, so "/data/" and "/data" both give "/data/m-x.json".
        val fullPath = "${baseDir?.removeSuffix("/")}/$fileName"

        val api = GpuBenchFetcher(context, fullPath)
        // A non-null getConfig result is read as a file path; a null result, or JSON that fails to
        // parse, gives an empty list.
        api.getConfig()?.let { path ->
            return parseBenchmarks(File(path).readText()) ?: emptyList()
        }

        return emptyList()
    }

    private fun parseBenchmarks(json: String): List<GpuModelEntry>? {
        try {
            val arr = gson.fromJson(json, JsonArray::class.java)
            // Element 0 is skipped as a header, so fewer than two elements means no data rows.
            if (arr.size() < 2) return null
            val benchmarks = mutableListOf<GpuModelEntry>()
            for (index in 1 until arr.size()) {
                val each = arr[index].asJsonArray
                // Rows are read as model, version, tokenizedName, then screens at index 4; index 3
                // is not read, and each screen row holds height before width.
                val deviceModels = each[4].asJsonArray
                val fpsDevices = deviceModels.map {
                    it.asJsonArray.let {
                        DeviceModelEntry(width = it[1].asInt, height = it[0].asInt, fps = it[2].asFloat, device = it[3].asString)
                    }
                }
                benchmarks.add(
                    GpuModelEntry(model = each[0].asString, version = each[1].asString, tokenizedName = each[2].asString, screens = fpsDevices)
                )
            }
            return benchmarks
        } catch (e: Exception) {
        }
        // Any malformed row throws into the empty catch, so the whole table becomes null rather
        // than partial.
        return null
    }

    suspend fun queryBenchmarks(model: String) : BenchmarkResult? {
        if (baseDir == null) return null

        val cleanModel = GpuUtils.cleanRenderer(model)
        val gpuType = GpuUtils.getGpuVendor(cleanModel)
        if (gpuType == null) return null

        log("queryBenchmarks - found type:", gpuType)
        val gpuBenchmarks = try {
            loadBenchmarks("m-${gpuType}.json")
        } catch (e: Exception) {
            log("queryBenchmarks - couldn't load benchmark:", e)
            return null
        }
        // Version is taken from the raw model string, while the vendor came from the cleaned one.
        val modelVersion = GpuUtils.getGPUVersion(model)
        var matchingEntries = gpuBenchmarks.filter { it.version == modelVersion }

        log("found ${matchingEntries.count()} matching entries using version '$modelVersion'")
        if (matchingEntries.isEmpty()) {
            // Try and find using model name instead
            matchingEntries = gpuBenchmarks.filter { it.model.equals(model, ignoreCase = true) }
            log("found ${matchingEntries.count()} matching entries comparing model names")
        }

        if (matchingEntries.isEmpty()) return null

        // If there is more than one entry, use the one with the closest model name
        val matchedEntry: GpuModelEntry
        if (matchingEntries.count() > 1) {
            val searchTerms = GpuUtils.tokenizeWords(model)
            var closestEntry = matchingEntries[0]
            var entryDistance =
                GpuUtils.levenshteinDistance(searchTerms, closestEntry.tokenizedName)

            for (eachEntry in matchingEntries.subList(1, matchingEntries.size)) {
                val eachDistance =
                    GpuUtils.levenshteinDistance(searchTerms, eachEntry.tokenizedName)

                // Strict comparison keeps the earliest entry when distances tie.
                if (entryDistance > eachDistance) {
                    closestEntry = eachEntry
                    entryDistance = eachDistance
                }
            }

            matchedEntry = closestEntry
        } else {
            matchedEntry = matchingEntries[0]
        }

        log("$model matched closest to ${matchedEntry.model}")

        // Find the benchmark with the device resolution that best fits our screen's resolution
        val screenSize = ScreenUtils.getRealWidth(context) * ScreenUtils.getRealHeight(context)
        // With a 1080x2400 screen (2,592,000 px), a 1080x2340 row (diff 64,800) beats 1440x3200
        // (diff 2,016,000); an empty screens list returns null.
        val screenMatchEntry =
            matchedEntry.screens.minByOrNull { abs(screenSize - (it.width * it.height)) }
                ?: return null

        // minDistance is that pixel-count gap, 64,800 in the example above.
        return BenchmarkResult(
            minDistance = abs(screenSize - (screenMatchEntry.width * screenMatchEntry.height)).toLong(),
            fps = screenMatchEntry.fps,
            gpuModel = matchedEntry.model,
            deviceName = screenMatchEntry.device
        )
    }
}
