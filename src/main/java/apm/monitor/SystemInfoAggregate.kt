/*
 * Turns repeated samples of system and process resource use into running sums, maxima and latest
 * values, then reports them as averages in a debug log and as raw totals in JSON. Each sample call
 * stamps wall-clock times, then collectSystemInfo reads system memory, thread count and VmSize,
 * open descriptors, Java and native heap use and a PSS snapshot, then logSampleResult prints the
 * averages. Averages are always a sum divided by sampleCount, so every sum and the count must move
 * together in one collect pass.
 */
package apm.monitor

import apm.log.ApmLogger
import android.os.SystemClock
import com.lanlatix.frame.apmnew.system.data.JavaMemInfo
import com.lanlatix.frame.apmnew.system.data.NativeMemInfo
import com.lanlatix.frame.apmnew.system.data.ProcessStatusInfo
import com.lanlatix.frame.apmnew.system.data.SystemInfo
import com.lanlatix.frame.apmnew.system.data.VapChecker
import java.io.File
import org.json.JSONObject
import svga.unit.SizeUtils

class SystemInfoAggregate(private val config: SystemStatMonitor) {
    /**
     * Set only on the first sample, while it is still zero or less; with latestSampleTs it gives
     * the monitored span.
     */
    var firstSampleTs: Long = 0
        private set

    var latestSampleTs: Long = 0
        private set
    /**
     * Raised once per collectSystemInfo, after every sum has been updated; it is the divisor for
     * every average.
     */
    var sampleCount = 0
        private set

    // unit: ms
    var sumSampleTimeMs: Long = 0
        private set

    // collect data
    var vmSizeKb: Long = 0 // 进程 VmSize，只保留最新值
        private set
    var lowMemoryCount: Long = 0
        private set
    private var sumSystemAvailableMemKb: Long = 0
    /**
     * A sum of fractions between 0 and 1: total 8 GB with 2 GB available adds 0.75.
     */
    var sumUsedMemoryRatio: Double = 0.0
        private set
    /**
     * Overwritten each sample, so it holds the latest heap limit rather than a sum or maximum.
     */
    var javaHeapSizeLimitKb: Long = 0
        private set
    private var maxUsedJavaHeapSizeKb: Long = 0
    var sumUsedJavaHeapSizeKb: Long = 0
        private set

    // native 没有 limit，只要拿最大的参考
    private var maxUsedNativeHeapSizeKb: Long = 0
    var sumUsedNativeHeapSizeKb: Long = 0
        private set

    /**
     * Each field keeps its own maximum, which may come from a different sample than the other
     * fields.
     */
    var maxPssInfo = VapChecker()
        private set
    var sumPssInfo = VapChecker()
        private set

    var maxThreadCount: Long = 0
        private set
    var currentThreadCount: Long = 0
        private set
    var threadCountSum: Long = 0
        private set

    var maxFdCount: Long = 0
        private set
    var fdCountSum: Long = 0
        private set

    /**
     * Divides in double and truncates toward zero: a thread sum of 453 over 10 samples gives 45.
     * With no samples, the result is 0 for a zero sum (NaN) or Long.MAX_VALUE for a positive one.
     */
    fun averageOverSamples(number: Number): Long {
        return (number.toDouble() / sampleCount).toLong()
    }

    fun sample() {
        if (firstSampleTs <= 0) {
            firstSampleTs = System.currentTimeMillis()
        }
        latestSampleTs = System.currentTimeMillis()
        // Collecting before logging puts the current sample in the log and makes sampleCount at
        // least 1 before the log divides by it.
        collectSystemInfo()
        logSampleResult()
    }

    /**
     * Writes raw sums and maxima, not averages, so a reader must divide by sampleCount itself.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        // sample time
        json.put("firstSampleTs", firstSampleTs)
        json.put("latestSampleTs", latestSampleTs)
        json.put("sampleCount", sampleCount)
        json.put("sumSampleTimeMs", sumSampleTimeMs)

        // memory
        json.put("vmSizeKb", vmSizeKb)
        json.put("lowMemoryCount", lowMemoryCount)
        json.put("sumSystemAvailableMemKb", sumSystemAvailableMemKb)
        json.put("sumUsedMemoryRatio", sumUsedMemoryRatio)

        json.put("javaHeapSizeLimitKb", javaHeapSizeLimitKb)
        json.put("maxUsedJavaHeapSizeKb", maxUsedJavaHeapSizeKb)
        json.put("sumUsedJavaHeapSizeKb", sumUsedJavaHeapSizeKb)

        json.put("maxUsedNativeHeapSizeKb", maxUsedNativeHeapSizeKb)
        json.put("sumUsedNativeHeapSizeKb", sumUsedNativeHeapSizeKb)

        json.put("maxPssInfo", maxPssInfo.toJson())
        json.put("sumPssInfo", sumPssInfo.toJson())

        // thread
        json.put("maxThreadCount", maxThreadCount)
        json.put("threadCountSum", threadCountSum)

        json.put("maxFdCount", maxFdCount)
        json.put("fdCountSum", fdCountSum)
        return json
    }


    fun logSampleResult() {
        ApmLogger.debug(TAG, "------------------------ Sample Result ---------------------")
        ApmLogger.debug(
            TAG,
            "Monitor Count: $sampleCount Duration: " + (latestSampleTs - firstSampleTs) / 1000
        )
        // Plain Long division throws ArithmeticException when sampleCount is 0, so this must only
        // run after a collect.
        ApmLogger.debug(TAG, "Average Sample Time: " + sumSampleTimeMs / sampleCount)
        ApmLogger.debug(
            TAG,
            "System: average used ratio: " + averageOverSamples(sumUsedMemoryRatio * 100) + "%, available: " + averageOverSamples(
                sumSystemAvailableMemKb
            ) / 1024 + "MB"
        )
        ApmLogger.debug(
            TAG,
            "THREAD NUM: average = " + averageOverSamples(threadCountSum) + ", max = " + maxThreadCount
        )
        ApmLogger.debug(
            TAG,
            "FD NUM: average = " + averageOverSamples(fdCountSum) + ", max = " + maxFdCount
        )
        ApmLogger.debug(
            TAG, "Java Memory: average = " + averageOverSamples(
                sumUsedJavaHeapSizeKb
            ) + ", max = " + maxUsedJavaHeapSizeKb + ", limit: " + javaHeapSizeLimitKb
        )
        ApmLogger.debug(
            TAG, "Native Memory: average = " + averageOverSamples(
                sumUsedNativeHeapSizeKb
            ) + ", max = " + maxUsedNativeHeapSizeKb
        )
        ApmLogger.debug(
            TAG,
            "PSS: average = " + averageOverSamples(sumPssInfo.totalPss) + ", max = " + maxPssInfo.totalPss
        )
    }

    fun collectSystemInfo() {
        // Times only the collection work, and the result feeds sumSampleTimeMs.
        val start = SystemClock.elapsedRealtime()

        // 系统内存
        val systemInfo = SystemInfo.current()
        if (systemInfo.lowMemory) {
            lowMemoryCount++
        }
        sumSystemAvailableMemKb += SizeUtils.bytesToKb(systemInfo.availMemByte).toLong()
        // A sample with zero total, or with available not below total, adds no ratio but still
        // counts, which lowers the average ratio.
        if (systemInfo.totalMemByte > systemInfo.availMemByte && systemInfo.totalMemByte > 0) {
            sumUsedMemoryRatio += (systemInfo.totalMemByte - systemInfo.availMemByte).toDouble() / systemInfo.totalMemByte.toDouble()
        }

        // 进程线程
        val processStatusInfo = ProcessStatusInfo.current()
        currentThreadCount = processStatusInfo.threads
        maxThreadCount = Math.max(maxThreadCount, processStatusInfo.threads)
        threadCountSum += processStatusInfo.threads
        vmSizeKb = processStatusInfo.vmSizeK.toLong()

        // fd
        val tFdCount = countOpenFds()
        maxFdCount = maxOf(maxFdCount, tFdCount)
        fdCountSum += tFdCount

        val javaMemInfo = JavaMemInfo()
        // java memory
        javaHeapSizeLimitKb = SizeUtils.bytesToKb(javaMemInfo.maxByte).toLong()
        maxUsedJavaHeapSizeKb =
            Math.max(SizeUtils.bytesToKb(javaMemInfo.usedByte).toLong(), maxUsedJavaHeapSizeKb)
        sumUsedJavaHeapSizeKb += SizeUtils.bytesToKb(javaMemInfo.usedByte).toLong()

        // native memory
        val nativeMemInfo = NativeMemInfo()
        maxUsedNativeHeapSizeKb =
            Math.max(SizeUtils.bytesToKb(nativeMemInfo.usedByte).toLong(), maxUsedNativeHeapSizeKb)
        sumUsedNativeHeapSizeKb += SizeUtils.bytesToKb(nativeMemInfo.usedByte).toLong()

        // pss
        val now = VapChecker.snapshot()
        // Each maximum is taken field by field from the new snapshot.
        maxPssInfo.totalPss = Math.max(maxPssInfo.totalPss, now.totalPss)
        maxPssInfo.javaPss = Math.max(maxPssInfo.javaPss, now.javaPss)
        maxPssInfo.nativePss = Math.max(maxPssInfo.nativePss, now.nativePss)
        maxPssInfo.codePss = Math.max(maxPssInfo.codePss, now.codePss)
        maxPssInfo.graphicsPss = Math.max(maxPssInfo.graphicsPss, now.graphicsPss)
        maxPssInfo.stackPss = Math.max(maxPssInfo.stackPss, now.stackPss)
        maxPssInfo.systemPss = Math.max(maxPssInfo.systemPss, now.systemPss)
        maxPssInfo.privatePss = Math.max(maxPssInfo.privatePss, now.privatePss)
        maxPssInfo.sharedPss = Math.max(maxPssInfo.sharedPss, now.sharedPss)

        // Each field is summed, so the average of any field is its sum divided by sampleCount.
        sumPssInfo.totalPss += now.totalPss
        sumPssInfo.javaPss += now.javaPss
        sumPssInfo.nativePss += now.nativePss
        sumPssInfo.codePss += now.codePss
        sumPssInfo.graphicsPss += now.graphicsPss
        sumPssInfo.stackPss += now.stackPss
        sumPssInfo.systemPss += now.systemPss
        sumPssInfo.privatePss += now.privatePss
        sumPssInfo.sharedPss += now.sharedPss
        // Raised last so that the count never runs ahead of the sums it divides.
        sampleCount++
        val dur = SystemClock.elapsedRealtime() - start
        sumSampleTimeMs += dur
    }

    /**
     * Counts the entries in this process's /proc fd directory. It returns 0 if the directory is
     * missing, if listFiles returns null, or if any exception is thrown, which is logged.
     */
    fun countOpenFds(): Long {
        var count = 0L
        try {
            val pid = android.os.Process.myPid()
            val fdDir = File("/proc/$pid/fd")
            if (fdDir.exists() && fdDir.isDirectory) {
                val fdFiles = fdDir.listFiles()
                count = (fdFiles?.size ?: 0).toLong()
            }
        } catch (e: Exception) {
            ApmLogger.errorWithThrowable(TAG, "readFdCount failed", e)
        }
        return count
    }

    companion object {
        /**
         * Tag used by every log line in this class.
         */
        private const val TAG = "APM/SystemInfo/Aggregate"
    }
}
