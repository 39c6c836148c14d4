/*
 * Builds resized image URLs from per-host query templates and reports image traffic statistics.
 * The init block seeds resizeTemplates with built-in hosts. It then registers for the
 * GLOBAL_CDN_RESIZE config and applies the cached config, or, if none is cached, the JSON last
 * saved in ImageLocalService. Later config pushes arrive through onConfigChanged, which goes to
 * applyResizeConfig. That method saves the JSON and parses it, merging its host-to-template
 * entries into the same map. getResizedUrl reads that map to decide whether a GIF is also
 * converted to webp.
 */
package image.cdn

import imageconfig.ImageConfig
import android.content.Context
import app.image.fetch.ImageFetchResultData
import app.im.log.Logger
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.network.stat.NetMonitorStatEvent
import com.lanlatix.frame.util.getHost
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.ext.isGifFile
import com.lanlatix.weparty.config.ConfigChangeListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.image.datasource.local.ImageLocalService
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient

/**
 * 图片缩放配置
 */
class CdnImageResizer : ImageConfig, ConfigChangeListener {
    /**
     * Maps host to a query template with literal ${width} and ${height} placeholders; entries are
     * added or overwritten, never removed.
     */
    override val resizeTemplates: HashMap<String, String> = HashMap()
    /**
     * Re-read on each access rather than cached.
     */
    override val okHttpClient: OkHttpClient
        get() = App.instance.networkService.getRaw()

    /**
     * The host sets are read only during init, so changing them later does not change
     * resizeTemplates.
     */
    val ossHosts: HashSet<String> = hashSetOf(
        "img-a1.example",
        "img-a2.example",
        "img-a3.example",
        "img-a4.example",
        "img-a5.example",
        "img-a6.example",
        "img-a7.example",
        "img-a8.example",
        "img-a9.example",
        "img-a10.example",
        "img-a11.example",
        "img-a12.example"
    )

    val cosHosts = hashSetOf(
        "img-b1.example",
        "img-b2.example",
        "img-b3.example",
        "img-b4.example"
    )

    val cdnHosts = hashSetOf("img-c1.example")

    val userMediaHosts = hashSetOf(
        "img-d1.example",
        "img-d2.example"
    )

    val resourceMediaHosts = hashSetOf(
        "img-e1.example",
        "img-e2.example"
    )

    /**
     * Defaults go in first so that config entries for the same host, merged afterwards, replace
     * them.
     */
    init {
        // ossHosts
        ossHosts.forEach { resizeTemplates[it] = "x-oss-process=image/resize,w_\${width},h_\${height},m_mfit" }
        // cosHosts
        cosHosts.forEach { resizeTemplates[it] = "imageMogr2/thumbnail/\${width}x\${height}>" }
        // cdnHosts
        cdnHosts.forEach { resizeTemplates[it] = "image_process=resize,fw_\${width},fh_\${height}" }
        // userMediaHosts
        userMediaHosts.forEach { resizeTemplates[it] = "x-oss-process=image/resize,w_\${width},h_\${height},m_mfit" }
        // resourceMediaHosts
        resourceMediaHosts.forEach { resizeTemplates[it] = "imageMogr2/thumbnail/\${width}x\${height}>" }

        globalConfigManager.apply {
            addConfigListener(GlobalConfigType.GLOBAL_CDN_RESIZE, this@CdnImageResizer)
            getCachedConfigs(GlobalConfigType.GLOBAL_CDN_RESIZE)?.let {
                applyResizeConfig(it)
            } ?: run {
                val resizeQueryConfig = ImageLocalService.instance.resizeQueryConfig
                if (resizeQueryConfig.isNotEmpty()) {
                    parseResizeConfigJson(resizeQueryConfig)
                }
            }
        }
    }

    /**
     * Only the first element is used; an empty list or an empty string leaves the templates
     * untouched.
     */
    fun applyResizeConfig(configs: List<String>) {
        val value = configs.getOrNull(0) ?: return
        if (value.isEmpty()) {
            return
        }
        Logger.debug("tag_image_config", "onNewConfigGet, resizeQueryConfig:$value")
        // Persisting before parsing means the init fallback can restore this value on a later
        // start.
        ImageLocalService.instance.resizeQueryConfig = value // 更新本地保存
        parseResizeConfigJson(value) // 解析配置数据
    }

    override fun toCdnUrl(oldUrl: String): String = App.instance.networkService.resolveUrl(oldUrl)

    /**
     * Copies the fetch result into a TRAFFIC event; note that tlsVersion is stored in the
     * newVersion field.
     */
    override fun reportTraffic(data: ImageFetchResultData) {
        val url = data.url
        val host = data.host
        val size = data.size
        val duration = data.duration
        val protocol = data.protocol
        val tlsVersion = data.tlsVersion
        val awsXAmzCfId = data.awsXAmzCfId
        NetMonitorStatEvent(NetMonitorStatEvent.Action.TRAFFIC).apply {
            uri.setValue(url)
            this.host.setValue(host)
            amount.setValue(size)
            this.duration.setValue(duration)
            this.protocol.setValue(protocol)
            newVersion.setValue(tlsVersion)
            xAmzCfId.setValue(awsXAmzCfId)
        }.report()
    }

    override fun onConfigChanged(configType: GlobalConfigType, config: List<String>) {
        if (configType == GlobalConfigType.GLOBAL_CDN_RESIZE) {
            applyResizeConfig(config)
        }
    }

    /**
     * Subclassing TypeToken keeps the generic Map<String, String> type available to Gson at
     * runtime.
     */
    internal class CdnConfigTypeToken : TypeToken<Map<String, String>>()

    /**
     * Malformed JSON is logged and ignored, and a null parse result also returns without changes.
     */
    fun parseResizeConfigJson(resizeConfigJson: String) {
        val configs = try {
            gson.fromJson<Map<String, String>>(resizeConfigJson, CdnConfigTypeToken().type)
        } catch (e: Exception) {
            AppBase.logger.error("tag_gson", "froJsonErrorNull, e:$e")
            null
        } ?: return
        Logger.debug("tag_image_config", "handleResizeQueryConfig, configs:$configs")
        /**
         * Writes to the map are posted through runOnUiThread rather than made directly on the
         * calling thread.
         */
        runOnUiThread { resizeTemplates.putAll(configs) }
    }

    /**
     * 获取裁剪后的图片地址
     */
    override fun getResizedUrl(url: String, width: Int, height: Int): String {
        // For example, for a .gif on img-a1.example, which has a template, the result is this
        // value with ",1/format,webp" appended. A GIF on a host with no template is returned as
        // is.
        val resizedUrl = super.getResizedUrl(url, width, height)
        if (!url.isGifFile()) {
            return resizedUrl
        }
        val host = url.getHost()
        val template = resizeTemplates[host]
        // 可缩放的 gif 转为 webp
        if (!template.isNullOrEmpty()) {
            return "$resizedUrl,1/format,webp"
        }
        return resizedUrl
    }

    override val context: Context
        get() = App.instance

    companion object
}
