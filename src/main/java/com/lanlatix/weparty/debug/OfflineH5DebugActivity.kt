/*
 * Debug screen for the offline H5 manager: it shows whether the manager already has a cache, lets
 * the user test URL matching, remove package versions, set a cache size limit and copy a package
 * list, and renders live download, sniff, cache-size and installed-package text. The offlineReady
 * flag gates every action and decides which container is shown. Once ready, startObserving
 * launches one collector per manager flow, and each collector rewrites its own text view on the UI
 * thread. A config listener is registered in initViews and removed in onDestroy, and turning on
 * the global switch lazily initializes the manager.
 */
package com.lanlatix.weparty.debug

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.im.log.Logger
import app.cynerix.cache.OfflinePackageEntity
import offlineh5config.OfflineH5Listener
import app.toast2.ToastUtils
import app.ui.binding.ActivityOfflineH5DebugBinding
import com.lanlatix.frame.cynerix.offlineH5Manager
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.widget.CommonBottomListDialog
import com.lanlatix.weparty.commonui.widget.CommonBottomListItem
import com.lanlatix.weparty.config.ConfigChangeListener
import com.lanlatix.weparty.config.GlobalConfigLocalService
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OfflineH5DebugActivity : BaseActivity() {

    /**
     * Set only from the cache check in initViews or after initialize succeeds, and never reset to
     * false here. It gates all action buttons and chooses which container is visible.
     */
    private var offlineReady = false
    /**
     * Guards startObserving and stopObserving, so the collectors are launched at most once between
     * stops.
     */
    private var observing = false

    private val binding by viewBinding(ActivityOfflineH5DebugBinding::inflate)
    /**
     * Filled only when the getConfig button is clicked. Until then the delete dialog has an empty
     * list.
     */
    private var configItems: List<OfflinePackageEntity> = emptyList()

    /**
     * Reacts only to GLOBAL_BASE_ENABLE_SWITCH_CONFIG. It reads both switch values first and then
     * applies them through runOnUiThread, which runs the block at once on the main thread and
     * posts it otherwise.
     */
    private inner class ConfigSwitchListener : ConfigChangeListener {
        override fun onConfigChanged(configType: GlobalConfigType, config: List<String>) {
            when (configType) {
                GlobalConfigType.GLOBAL_BASE_ENABLE_SWITCH_CONFIG -> {
                    val globalSwitch = GlobalConfigLocalService.getOfflineH5Enable2()
                    val globalLoadSwitch = GlobalConfigLocalService.getOfflineH5LoadEnable2()

                    runOnUiThread {
                        binding.offlineSwitch.isChecked = globalSwitch
                        binding.offlineLoadSwitch.isChecked = globalLoadSwitch
                        
                        // The first time the global switch turns on, the manager is initialized.
                        // initCyneRix also returns early if the manager is already ready.
                        if (globalSwitch && !offlineReady) {
                            initCyneRix()
                        }
                        
                        // The tip shows only when the manager is already initialized but the
                        // global switch is now off. This is the same rule initViews applies at
                        // startup.
                        if (!globalSwitch && offlineReady) {
                            binding.offlineDisabledTip.setVisible()
                        } else {
                            binding.offlineDisabledTip.setGone()
                        }
                    }
                }

                else -> {}

            }
        }
    }
    private val configListener = ConfigSwitchListener()
    /**
     * Holds the collector jobs from startObserving; stopObserving cancels and clears them.
     */
    private val jobs = mutableListOf<Job>()
    
    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the collectors and unregisters the listener, so no config callback touches the
        // binding after destruction.
        stopObserving()
        globalConfigManager.removeListener(GlobalConfigType.GLOBAL_BASE_ENABLE_SWITCH_CONFIG, configListener);
    }

    override fun initViews() {
        super.initViews()
        
        // 检查是否已初始化
        offlineReady = offlineH5Manager.getCacheOrNull() != null

        // 配置按钮点击事件
        binding.testMatchButton.setOnClickListener { 
            testUrlMatching(binding.urlInput.text.toString()) 
        }
        binding.triggerSniff.setOnClickListener {
            if (!ensureInitialized()) return@setOnClickListener
            // The manager's flag is the inverse of the skip-debounce switch, so a checked switch
            // passes false.
            val enable = !binding.skipDebounceSwitch.isChecked
            offlineH5Manager.setOfflineEnabled(enable)
        }
        binding.deletePackageButton.setOnClickListener {
            if (!ensureInitialized()) return@setOnClickListener
            // Each item is labelled "id_version" and carries a (packageId, version) pair. Toggling
            // an item removes that version whether isChecked is true or false.
            CommonBottomListDialog.Builder()
                .setList(configItems.map {
                    CommonBottomListItem("${it.packageId}_${it.version}", false, it.packageId to it.version)
                })
                .setOnSwitchListener { isChecked, data ->
                    val pkgInfo = data as Pair<String, Int>
                    offlineH5Manager.removePackageVersion(pkgInfo.first, pkgInfo.second)
                }
                .build()
                ?.show(supportFragmentManager)
        }
        binding.btnLruClear.setOnClickListener {
            if (!ensureInitialized()) return@setOnClickListener
            // The input is in megabytes. For example, "50" becomes 50*1024*1024 = 52,428,800
            // bytes, while blank or non-numeric input falls back to 200 MB = 209,715,200 bytes.
            val max = binding.maxSize.text.toString().toLongOrNull() ?: 200L
            offlineH5Manager.setMaxCacheSize(max * 1024L * 1024L)
        }
        // Consuming every touch makes the switch read-only, so its state follows only the config
        // values and the init-state flow.
        binding.offlineSwitch.setOnTouchListener {_, _ -> true}
        binding.offlineSwitch.isChecked = GlobalConfigLocalService.getOfflineH5Enable2()
        binding.offlineLoadSwitch.isChecked = GlobalConfigLocalService.getOfflineH5LoadEnable2()
        // This only asks the config manager to enable the switch. The screen updates later, when
        // the listener's callback arrives.
        binding.updateSwitchButton.setOnClickListener {
            globalConfigManager.setSwitchEnabled(true, GlobalConfigType.GLOBAL_BASE_ENABLE_SWITCH_CONFIG)
        }
        // Registered after the switches are seeded, so a later callback overwrites those initial
        // values.
        globalConfigManager.addListener(GlobalConfigType.GLOBAL_BASE_ENABLE_SWITCH_CONFIG, configListener);
        if (!GlobalConfigLocalService.getOfflineH5Enable2() && offlineReady) {
            binding.offlineDisabledTip.setVisible()
        } else {
            binding.offlineDisabledTip.setGone()
        }

        // Sets the starting layout and, when the manager is ready, starts the collectors.
        updateContentVisibility()
    }

    /**
     * Returns false when the manager is not ready, and first refreshes visibility so the
     * uninitialized container is shown.
     */
    private fun ensureInitialized(): Boolean {
        if (!offlineReady) {
            updateContentVisibility()
            return false
        }
        return true
    }

    private fun updateContentVisibility() {
        if (offlineReady) {
            binding.uninitializedContainer.setGone()
            binding.mainContentContainer.setVisible()
            // Safe to reach more than once: the observing flag makes repeat calls return early.
            startObserving()
        } else {
            binding.uninitializedContainer.setVisible()
            binding.mainContentContainer.setGone()
        }
    }

    /**
     * Shows a toast and does nothing more if the manager is not ready or the URL is blank.
     */
    private fun testUrlMatching(url: String) {
        if (!offlineReady) {
            ToastUtils.showToast("离线H5未初始化❌，请先打开离线H5总开关初始化后测试")
            return
        }
        if (url.isBlank()) {
            ToastUtils.showToast("URL 不能为空")
            return
        }
        binding.matchResultText.text = "正在匹配: $url..."
        try {
            // The callback is empty, so on success the text stays at the in-progress message. Only
            // an exception thrown synchronously by testUrlMatch replaces it.
            offlineH5Manager.testUrlMatch(url) { }
        } catch (e: Exception) {
            binding.matchResultText.text = "匹配发生异常: ${e.message}"
        }
    }

    private fun stopObserving() {
        if (!observing) return
        observing = false
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    /**
     * offlineReady becomes true only after initialize returns without throwing. On failure the
     * flag stays false, so a later switch-on event tries again.
     */
    private fun initCyneRix() {
        if (offlineReady) return
        try {
            offlineH5Manager.initialize(OfflineH5Listener())
            offlineReady = true
            updateContentVisibility()
        } catch (e: Exception) {
            Logger.e("tag_offline_h5_debug", "Failed to initialize offlineH5Manager $e")
            // The error goes to the same text view that the URL match uses.
            binding.matchResultText.text = "❌ 初始化失败: ${e.message}"
        }
    }

    /**
     * Each collector runs in lifecycleScope until stopObserving cancels it or the scope ends. Jobs
     * are cleared first so the list holds only this round's jobs.
     */
    private fun startObserving() {
        if (observing) return
        observing = true
        jobs.clear()

        jobs += lifecycleScope.launch {
            offlineH5Manager.observeInitState().collect { state ->
                runOnUiThread {
                    // The switch is checked only while the state equals SUCCESS.
                    binding.offlineSwitch.isChecked = state == InitState.SUCCESS
                }
            }
        }
        
        jobs += lifecycleScope.launch {
            offlineH5Manager.observeDownloads().collect { downloads ->
                runOnUiThread {
                    val sb = StringBuilder()
                    sb.appendLine("📥 下载任务列表")
                    sb.appendLine("━━━━━━━━━━━━━━━━━━━━━━━━")
                    downloads.values.forEachIndexed { index, task ->
                        val progress = (task.progress * 100).toInt()
                        val speed = task.speed / 1024
                        sb.appendLine("[${index + 1}] ${task.packageId} v${task.version}")
                        sb.appendLine("Phase: ${task.phase}")
                        sb.appendLine("进度: $progress% | 速度: ${speed}KB/s")
                        if (task.error != null) sb.appendLine("❌ 错误: ${task.error}")
                        sb.appendLine("")
                    }
                    binding.downloadsStatsText.text = sb.toString()
                }
            }
        }
        
        jobs += lifecycleScope.launch {
            offlineH5Manager.observeSniffResults().collect { results ->
                runOnUiThread {
                    // A result without an error counts as active. Any error puts it in the failed
                    // list.
                    val active = results.filter { it.error == null }
                    val failed = results.filter { it.error != null }
                    val sb = StringBuilder()
                    sb.appendLine("🎯 嗅探结果")
                    sb.appendLine("━━━━━━━━━━━━━━━━━━━━━━━━")
                    if (active.isNotEmpty()) {
                        sb.appendLine("✅ 活跃 (${active.size})")
                        active.forEach { r -> sb.appendLine("  ${r.packageId} v${r.version}") }
                    }
                    if (failed.isNotEmpty()) {
                        sb.appendLine("")
                        sb.appendLine("❌ 失败 (${failed.size})")
                        failed.forEach { r -> sb.appendLine("  ${r.packageId}: ${r.error}") }
                    }
                    // The placeholder appears only when the results list is empty.
                    if (active.isEmpty() && failed.isEmpty()) {
                        sb.appendLine("（暂无数据）")
                    }
                    binding.sniffResultsStatsText.text = sb.toString()
                }
            }
        }
        
        jobs += lifecycleScope.launch {
            offlineH5Manager.observeCacheSize().collect { size ->
                runOnUiThread {
                    // Bytes are shown in megabytes with two decimals, so 5,242,880 shows as
                    // "5.00MB".
                    val sizeMB = size / (1024.0 * 1024.0)
                    binding.cacheSizeTextView.text = "缓存 ${"%.2f".format(sizeMB)}MB"
                }
            }
        }
        
        jobs += lifecycleScope.launch {
            offlineH5Manager.observeInstalledPackages().collect { packages ->
                runOnUiThread {
                    val sb = StringBuilder()
                    sb.appendLine("📦 已安装包列表")
                    sb.appendLine("━━━━━━━━━━━━━━━━━━━━━━━━")
                    packages.entries.forEachIndexed { index, (pkgId, results) ->
                        val activePkg = results.firstOrNull { it.error == null }
                        sb.appendLine("[${index + 1}] $pkgId${activePkg?.version?.let { " v$it" } ?: ""}")
                        sb.appendLine("版本: ${activePkg?.version ?: "[failed]"}")
                        sb.appendLine("------ code ------")
                    }
                    binding.installedStatsText.text = sb.toString()
                    
                    // The click listener is replaced on every emission, so a click always uses the
                    // latest package snapshot. It also rebuilds configItems, which feeds the
                    // delete dialog, and uses version 0 when no active result exists.
                    binding.getConfig.setOnClickListener {
                        val configOutPut = StringBuilder()
                        configItems = packages.map {
                            val activePkg = it.value.firstOrNull { pkg -> pkg.error == null }
                            OfflinePackageEntity(
                                packageId = it.key,
                                version = activePkg?.version ?: 0,
                                localPath = activePkg?.localPath,
                            )
                        }
                        // The copied text is a block such as "hosts {", then one indented "pkgA
                        // v3" line per package, then "}".
                        configOutPut.appendLine("hosts {")
                        for (item in configItems) {
                            configOutPut.appendLine("    ${item.packageId} v${item.version}")
                        }
                        configOutPut.appendLine("}")
                        ClipboardUtil.copy(configOutPut.toString())
                        ToastUtils.showToast("copy success")
                    }
                }
            }
        }
    }
}
