/*
 * Produces device identifiers, caches them in fields of the one instance, and asks config to issue
 * a new id. A legacy id is an MD5 over ANDROID_ID, a serial number, model, RAM bytes and package
 * name, or a random MD5 when ANDROID_ID and serial are both blank; it is kept in memory and
 * written to DeviceIdStore. The new id comes from DeviceIdStore, or, when that is blank, from
 * clearDeviceId. clearDeviceId gathers the ids, a MAC address and two hardware hashes, sends them
 * through config.updateDeviceId and reports the outcome to registered PerformanceCallback
 * listeners. getNewDeviceId suspends on that listener path through NewDeviceIdCallback.
 */
package com.lanlatix.frame.deviceid

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import app.bytes.ByteWriter
import app.im.log.Logger
import app.prefs.DeviceIdStore
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.LongHexFormatter
import com.lanlatix.frame.util.MurmurHashUtil
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.TextUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileReader
import java.net.NetworkInterface
import java.util.Enumeration
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import performance.api.PerformanceCallback

class DeviceIdService(private val config: DeviceIdConfig) : BaseFrame<PerformanceCallback>(), DeviceIdProvider {
    /**
     * Filled on first use by getAndroidIdFromSystem; an exception stores an empty string, so a
     * failed read is not retried.
     */
    private var androidId: String? = null
    /**
     * Filled by getSerialNumberCached; it stays null when no serial is found, so the reflection
     * lookup runs again on the next call.
     */
    private var serialNumber: String? = null
    /**
     * Set by clearDeviceId from fetchDeviceId and returned by getDeviceId; empty until the first
     * update has run.
     */
    private var oldDeviceId: String? = null
    /**
     * Legacy id, computed once by getLegacyDeviceId and not recomputed for the life of this
     * instance.
     */
    private var cachedDeviceId: String? = null
    /**
     * Guards clearDeviceId so that a call made while an update is in flight returns without
     * starting a second request.
     */
    private var isUpdating = false
    /**
     * New id from DeviceIdStore or from a successful update; assigned only through setDeviceId.
     */
    private var deviceId: String? = null

    /**
     * Accepts names that are cpu followed only by digits, such as cpu0 or cpu12, so entries like
     * cpufreq or cpuidle are not counted as cores.
     */
    private val cpuFileFilter = FileFilter { pathname ->
        val path = pathname.name
        if (!path.startsWith("cpu")) return@FileFilter false
        for (index in 3 until path.length) {
            if (path[index] < '0' || path[index] > '9') {
                return@FileFilter false
            }
        }
        true
    }

    /**
     * -1 marks that total memory has not been read yet.
     */
    private var totalMemoryCache: Long = -1L

    /**
     * Reads total RAM in bytes once and reuses it, so the legacy id source stays the same within
     * the process.
     */
    private fun getTotalMemory(): Long {
        if (totalMemoryCache != -1L) {
            return totalMemoryCache
        }
        val info = ActivityManager.MemoryInfo()
        (AppUtil.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        totalMemoryCache = info.totalMem
        return totalMemoryCache
    }

    private fun getScreenInfo(): String {
        val wm = AppUtil.getSystemService2(Context.WINDOW_SERVICE) as WindowManager?
        val displayMetrics: DisplayMetrics
        if (wm != null) {
            displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(displayMetrics)
        } else {
            displayMetrics = AppUtil.getAppContext().resources.displayMetrics
        }
        return "${displayMetrics.widthPixels}x${displayMetrics.heightPixels} ${displayMetrics.xdpi}x${displayMetrics.ydpi}"
    }

    /**
     * 获取内存
     */
    private fun getMemoryGb(): Int {
        // Falls back to parsing /proc/meminfo when ActivityManager is unavailable; either way the
        // byte count is rounded up to whole GiB.
        return run {
            val activityManager = AppUtil.getSystemService2(Context.ACTIVITY_SERVICE) as ActivityManager?
            val memInfo = ActivityManager.MemoryInfo()
            if (activityManager != null) {
                activityManager.getMemoryInfo(memInfo)
                bytesToGb(memInfo.totalMem)
            } else {
                bytesToGb(getTotalMemorySize())
            }
        }
    }

    /**
     * 获取内存大小的 GB 单位
     */
    private fun bytesToGb(byteSize: Long): Int {
        // The mask keeps the remainder below 1 GiB and the shift gives whole GiB; any remainder
        // adds one, so 3.5 GiB gives 3 + 1 = 4, while exactly 4 GiB gives 4.
        val low = byteSize and 0x3FFFFFFFL
        val bitCount = byteSize shr 30
        return bitCount.toInt() + (if (low == 0L) 0 else 1)
    }

    private fun getCpuCoreCount(): Int {
        return try {
            // If listFiles returns null, the size access throws and the catch falls back to
            // availableProcessors.
            File("/sys/devices/system/cpu/").listFiles(cpuFileFilter).size
        } catch (e: Exception) {
            Logger.logException(TAG_DEVICE, "getCPUCores", e)
            Runtime.getRuntime().availableProcessors()
        }
    }

    /**
     * 获取 data 分区的大小
     */
    fun getStorageGb(): Int {
        val stat = StatFs(Environment.getDataDirectory().path)
        val totalSize = stat.totalBytes
        // Starts at 1 GiB and doubles until it reaches the total size, so storage rounds up to a
        // power of two: 100 GiB gives 128, exactly 64 GiB gives 64.
        var bits = 1024L shl 20
        while (totalSize > bits) {
            bits = (bits shl 1)
        }
        return (bits shr 30).toInt()
    }

    /**
     * 获取一堆--普通--手机相关信息的 Hash
     */
    private fun getNormalDeviceInfoHash(): Long {
        // Builds a string like MODEL,8,8,128,1080x2400 409.0x409.0 and hashes it, so a change in
        // any one part changes the hash.
        val totalInfo = "${Build.MODEL},${getCpuCoreCount()},${getMemoryGb()},${getStorageGb()},${getScreenInfo()}"
        if (AppBase.isDebug()) {
            StringBuilder().append("getNormalDeviceInfoHash, totalInfo:").append(totalInfo)
        }
        return MurmurHashUtil.hashString(totalInfo)
    }

    /**
     * 获取一堆--高级--手机相关信息的 Hash
     */
    private fun getAdvanceDeviceInfoHash(): Long {
        val sensorInfoHash: Long = getSensorInfoHash()
        val mac = getNetworkInterfaceNames()
        val hash = MurmurHashUtil.hashString(mac)
        // The second hash is over the comma-joined interface names, not a hardware address; with
        // no SensorManager the sensor hash is 0, and the XOR is just the names hash.
        return sensorInfoHash xor hash
    }

    /**
     * 传感器信息Hash
     */
    private fun getSensorInfoHash(): Long {
        val sensorManager: SensorManager = (AppUtil.getSystemService2(Context.SENSOR_SERVICE) as SensorManager?) ?: return 0
        val sensorList: MutableList<Sensor> = sensorManager.getSensorList(Sensor.TYPE_ALL)
        val byteWriter = ByteWriter(1024)
        // Fields are written per sensor in list order, so the hash depends on both the set of
        // sensors and their order.
        for (sensor in sensorList) {
            byteWriter.writeString(sensor.name)
            byteWriter.writeString(sensor.vendor)
            byteWriter.writeInt(sensor.version)
            byteWriter.writeInt(sensor.type)
            byteWriter.writeFloat(sensor.maximumRange)
            byteWriter.writeFloat(sensor.resolution)
            byteWriter.writeFloat(sensor.power)
            byteWriter.writeInt(sensor.minDelay)
        }
        // Only the first position bytes are hashed, which are the ones written above.
        return MurmurHashUtil.murmurHash64(byteWriter.toByteArray(), byteWriter.position)
    }

    /**
     * 获取 wlan0 网卡的硬件地址，没有时返回 null
     */
    private fun getMacAddressBytes(): ByteArray? {
        try {
            val nifs = NetworkInterface.getNetworkInterfaces()
            if (nifs == null) {
                return null
            }
            var nif: NetworkInterface
            while (nifs.hasMoreElements()) {
                nif = nifs.nextElement()
                // Returns the first interface named wlan0; its hardwareAddress may itself be null,
                // and any exception also ends in null.
                if (nif.name == "wlan0") {
                    return nif.hardwareAddress
                }
            }
        } catch (e: Exception) {
            Logger.logException(TAG_DEVICE, "getMacInArray", e)
        }
        return null
    }

    /**
     * Uppercase digits, so formatted addresses look like AA:BB:CC:DD:EE:FF.
     */
    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    private fun formatMacAddress(macArray: ByteArray?): String {
        // Anything other than a 6-byte address yields an empty string, which getMacAddress treats
        // as no MAC.
        if (macArray == null || macArray.size != 6) {
            return ""
        }
        var hex = 0
        // 17 characters: 12 hex digits plus 5 colons.
        val hexChars = CharArray(3 * 6 - 1)
        for (index in 0 until 6) {
            // Bytes are signed, so 0xAB becomes -85; the masks still pick out nibble 10 and nibble
            // 11, giving A and B.
            val value = macArray[index].toInt()
            hexChars[hex++] = HEX_DIGITS[(value and 0xF0) shr 4]
            hexChars[hex++] = HEX_DIGITS[value and 0x0F]
            if (index != 5) {
                hexChars[hex++] = ':'
            }
        }
        return String(hexChars)
    }

    fun getMacAddress(): String {
        val mac = formatMacAddress(getMacAddressBytes())
        // The fixed value 02:00:00:00:00:00 is reported the same way as no address, as an empty
        // string.
        return if (TextUtils.isEmpty(mac) || mac == "02:00:00:00:00:00") {
            ""
        } else mac
    }

    fun getNetworkInterfaceNames(): String {
        try {
            val nifSet: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces() ?: return ""
            val sb = StringBuilder(1024)
            var nif: NetworkInterface?
            while (nifSet.hasMoreElements()) {
                nif = nifSet.nextElement()
                // Builds names such as lo,wlan0 in enumeration order.
                sb.append(nif!!.name).append(',')
            }
            if (sb.isNotEmpty()) {
                // Drops the trailing comma left by the loop.
                sb.setLength(sb.length - 1)
            }
            return sb.toString()
        } catch (e: Exception) {
            Logger.logException(TAG_DEVICE, "getNetworkInterfaceNames", e)
        }
        return ""
    }

    /**
     * 获取设备的 总内存 大小
     */
    private fun getTotalMemorySize(): Long {
        return try {
            val memInfoFile = FileReader("/proc/meminfo")
            val reader = BufferedReader(memInfoFile, BYTE_8)
            var memLoad = reader.readLine()
            // Expects MemTotal on the first line, e.g. MemTotal: 3882744 kB; stripping every
            // non-digit leaves 3882744, which times 1024 gives bytes. Any read or parse failure
            // returns 0.
            memLoad = memLoad.substring(memLoad.indexOf("MemTotal:"))
            reader.close()
            val patton = "\\D+"
            memLoad = memLoad.replace(patton.toRegex(), "")
            val memTotal = Integer.valueOf(memLoad)
            // kB 转为 B
            memTotal * (1 shl 10).toLong()
        } catch (e: Exception) {
            Logger.logException(TAG_DEVICE, "getTotalMemorySize", e)
            0
        }
    }

    /**
     * 从 SystemProperties 获取序列号
     */
    private fun getSerialNumber(): String? {
        var sn: String? = null
        try {
            // SystemProperties is reached by reflection and its static get(String) is invoked; any
            // reflection failure is swallowed and leaves sn null.
            val classType = Class.forName("android.os.SystemProperties")
            val gcj02Method = classType.getMethod("get", String::class.java)

            // Properties are tried in this order, each only when all earlier ones gave empty or
            // non-string results, and Build.SERIAL is the last resort.
            var result = gcj02Method.invoke(classType, "gsm.sn1") as? String
            if (result == null) {
                result = ""
            }
            var s = result
            if (s == "") {
                var result = gcj02Method.invoke(classType, "ril.serialnumber") as? String
                if (result == null) result = ""
                s = result
            }
            if (s == "") {
                var result = gcj02Method.invoke(classType, "ro.serialno") as? String
                if (result == null) result = ""
                s = result
            }
            if (s == "") {
                var result = gcj02Method.invoke(classType, "sys.serialnumber") as? String
                if (result == null) result = ""
                s = result
            }
            if (s == "") {
                s = Build.SERIAL
            }
            // unknown is treated as no serial, so the method returns null.
            if (s != "unknown") {
                sn = s
            }
        } catch (e: Exception) {
        }
        if (AppBase.isDebug()) {
            StringBuilder().append("getSerialNumber:").append(sn)
        }
        return sn
    }

    private fun getSerialNumberCached(): String? {
        if (serialNumber == null) {
            serialNumber = getSerialNumber()
        }
        if (AppBase.isDebug()) {
            StringBuilder().append("getSN:").append(serialNumber)
        }
        return serialNumber
    }

    /**
     * androidID
     */
    private fun getAndroidIdFromSystem(): String? {
        if (androidId == null) {
            // The result is read once; on an exception the empty string is stored, so later calls
            // don't retry.
            androidId = try {
                Settings.System.getString(AppUtil.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                Logger.e(TAG_DEVICE, "getAndroidId fail, for ${e.message}")
                ""
            }
        }
        if (AppBase.isDebug()) {
            StringBuilder().append("getAndroidId:").append(androidId)
        }
        return androidId
    }

    /**
     * UUID and current time make every call differ, which is why getLegacyDeviceId caches the
     * result instead of calling this again.
     */
    private fun generateRandomDeviceId(): String {
        val random = UUID.randomUUID()
        val model: String = Build.MODEL
        val packageName: String = AppVersionHelper.getPackageName()
        val currentTimeMillis: Long = System.currentTimeMillis()
        return TextUtil.md5(random.toString() + model + currentTimeMillis + packageName)
    }

    /**
     * 创建 DeviceId 唯一标识的来源
     * 来源 AndroidId + 手机序列号 + 手机型号 + 手机内存大小 + 包名
     * AndroidId 与序列号都为空时返回 null
     * @return 获取设备唯一信息的标识
     */
    fun buildDeviceIdSource(): String? {
        // Null parts become empty strings so they can be concatenated; the null return below then
        // depends only on whether both are empty.
        var androidID = getAndroidIdFromSystem()
        if (androidID == null) {
            androidID = ""
        }

        var serialNumber = getSerialNumberCached()
        if (serialNumber == null) {
            serialNumber = ""
        }

        val phoneModel = Build.MODEL
        // The exact byte count is used, not GiB, so any change in reported RAM changes the source
        // hash.
        val ramSize = getTotalMemory()
        val packageName = AppVersionHelper.getPackageName()

        return if (androidID.isNotEmpty() || serialNumber.isNotEmpty()) {
            TextUtil.md5(androidID + serialNumber + phoneModel + ramSize + packageName)
        } else {
            null
        }
    }

    /**
     * @return 旧的设备 ID
     */
    override fun getDeviceId(): String {
        // Empty until clearDeviceId has run fetchDeviceId.
        return oldDeviceId ?: ""
    }

    override suspend fun fetchDeviceId(): String {
        // An id already stored by config takes priority; only when it is empty is the legacy id
        // computed, and that also writes it to DeviceIdStore.
        val realDeviceId = config.loadLocalDeviceId()
        if (realDeviceId.isNotEmpty()) {
            return realDeviceId
        }
        return getLegacyDeviceId() ?: ""
    }

    /**
     * 返回系统的 ANDROID_ID，获取失败或为空时返回空值。
     * 9774d56d682e549c 是已知的多台设备重复的 ANDROID_ID，也返回空值。
     */
    @SuppressLint("HardwareIds")
    override fun getFallbackDeviceId(): String {
        val androidId = try {
            Settings.Secure.getString(AppUtil.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            Logger.e(TAG_DEVICE, "getAndroidId fail, for ${e.message}")
            null
        }
        return if (androidId.isNullOrEmpty() || ("9774d56d682e549c" == androidId)) {
            ""
        } else {
            androidId
        }
    }

    override fun clearDeviceId() {
        // Launches an asynchronous update: it collects identifiers, sends them through
        // config.updateDeviceId, then stores and broadcasts the outcome.
        launch {
            // A call that arrives during an update is dropped; its waiter still resumes, because
            // the running update notifies every registered listener.
            if (isUpdating) {
                return@launch
            }
            isUpdating = true
            // Read before the request, so it carries the currently stored new id, which may be
            // empty.
            val gDeviceId = getDeviceIdSource()
            val oldDeviceId = fetchDeviceId()
            // Kept so getDeviceId can report the pre-update id.
            this@DeviceIdService.oldDeviceId = oldDeviceId
            val gAndroidId = config.loadLocalDeviceId()
            val androidId = getFallbackDeviceId()
            val mac = getMacAddress()
            val normalDeviceInfo = LongHexFormatter.toHexString(getNormalDeviceInfoHash())
            val advanceDeviceInfo = LongHexFormatter.toHexString(getAdvanceDeviceInfoHash())
            Logger.i(TAG_DEVICE, "updateDeviceId, deviceId:$gDeviceId, oldDeviceId:$oldDeviceId, " +
                "gAid:$gAndroidId, androidId:$androidId, mac:$mac, normalDeviceInfo:$normalDeviceInfo, advanceDeviceInfo:$advanceDeviceInfo")
            when (val result = config.updateDeviceId(gDeviceId, oldDeviceId, gAndroidId, androidId, mac, normalDeviceInfo, advanceDeviceInfo)) {
                is Result2.Success -> {
                    if (AppBase.isDebug()) {
                        StringBuilder().append("updateDeviceId, ").append(result)
                    }
                    val deviceId = result.data
                    // Memory is set first, which also calls config.resetDeviceId, then the store,
                    // then listeners, so a resumed waiter finds the id already cached.
                    setDeviceId(deviceId)
                    DeviceIdStore.setNewDevId(deviceId)
                    notifyGetDeviceIdSuccess(deviceId)
                }
                is Result2.Failure -> {
                    Logger.e(TAG_DEVICE, "updateDeviceId, $result")
                    // On failure only listeners are told; deviceId and the store keep their
                    // previous values.
                    notifyGetDeviceIdFailed(result.error)
                }
            }
            // Reset after either branch so a later call can try again.
            isUpdating = false
        }
    }

    override fun getDeviceIdSource(): String {
        if (deviceId.isNullOrEmpty()) {
            // Loads from DeviceIdStore only when memory is empty; the !! requires getNewDevId to
            // return non-null.
            setDeviceId(DeviceIdStore.getNewDevId())
        }
        return deviceId!!
    }

    override fun getCachedDeviceId(): String {
        return deviceId ?: ""
    }

    override suspend fun fetchCachedDeviceId(): String {
        // Any non-success result maps to an empty string.
        return when (val result = getNewDeviceId()) {
            is Result2.Success -> {
                result.data
            }
            else -> {
                ""
            }
        }
    }

    override fun getLegacyDeviceId(): String? {
        // Computed once per instance: the hashed source if it is available, else a random id.
        if (cachedDeviceId == null) {
            cachedDeviceId = buildDeviceIdSource()
            if (cachedDeviceId.isNullOrEmpty()) {
                cachedDeviceId = generateRandomDeviceId()
            }
        }

        // Written to DeviceIdStore on every call, not only the first one.
        DeviceIdStore.setDevId(cachedDeviceId ?: "")

        if (AppBase.isDebug()) {
            StringBuilder().append("getDeviceId:").append(cachedDeviceId)
        }

        return cachedDeviceId
    }

    private fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
        // Only a non-empty id calls config.resetDeviceId; an empty load from the store leaves
        // config alone.
        if (!deviceId.isNullOrEmpty()) {
            config.resetDeviceId()
        }
    }

    private suspend fun getNewDeviceId(): Result2<String> {
        return withContext<Result2<String>>(coroutineContext.minusKey(Job)) {
            val deviceId = getDeviceIdSource()
            // Returns at once when an id is already known; otherwise the coroutine waits for an
            // update.
            if (deviceId.isNotEmpty()) {
                return@withContext Result2.Success(deviceId)
            }
            // 等待 clearDeviceId 的回调结果
            suspendCancellableCoroutine { continuation ->
                val flag = Ref.BooleanRef()
                // The listener is added before clearDeviceId starts, so a fast completion cannot
                // be missed; the flag is shared with the callback to stop a second resume.
                this@DeviceIdService.addListener(NewDeviceIdCallback(this@DeviceIdService, continuation, flag))
                this@DeviceIdService.clearDeviceId()
            }
        }
    }

    /**
     * onTagChanged delivers the new id to every listener, and NewDeviceIdCallback resumes its
     * waiter with it.
     */
    private fun notifyGetDeviceIdSuccess(deviceId: String) {
        notifyListeners {
            it.onTagChanged(deviceId)
        }
    }

    /**
     * onEventLogged carries the failure to listeners, and NewDeviceIdCallback resumes its waiter
     * with a Failure.
     */
    private fun notifyGetDeviceIdFailed(error: BaseError) {
        notifyListeners {
            it.onEventLogged(error)
        }
    }

    companion object {
        private const val TAG_DEVICE = "tag_dev_id"
        /**
         * 2048, used as the character buffer size when reading /proc/meminfo.
         */
        private const val BYTE_8 = 1 shl 11
    }
}
