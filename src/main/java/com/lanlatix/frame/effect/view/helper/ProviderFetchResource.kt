package com.lanlatix.frame.effect.view.helper

import android.graphics.Bitmap
import app.effect.dynamic.DynamicAnimImage
import app.effect.dynamic.DynamicAnimText
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource

/**
 * WeVap 动态素材资源提供器。
 *
 * 对接 [com.tencent.qgame.animplayer.inter.IFetchResource] 接口，按资源 Tag 从外部注册的
 * [DynamicAnimImage] 和 [DynamicAnimText] 中取出要替换的 Bitmap 与文本。
 *
 * @property imgProviderMap 图片资源 Provider 映射表，键为资源 Tag。
 * @property textProviderMap 文本资源 Provider 映射表，键为资源 Tag。
 */
internal class ProviderFetchResource constructor(
    private val imgProviderMap: HashMap<String, DynamicAnimImage>,
    private val textProviderMap: HashMap<String, DynamicAnimText>
) : IFetchResource {

    /**
     * 获取指定 Tag 对应的图片。
     * 通过 [DynamicAnimImage.bitmapSupplier] 生成 Bitmap 并交给 VAP。
     *
     * @param resource VAP 的素材资源。
     * @param result 返回生成的 Bitmap，没有对应 Provider 时为 `null`。
     */
    override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
        // 根据资源 Tag 查找图片 Provider
        val provider = imgProviderMap[resource.tag]

        // The supplier is invoked on every fetch and nothing is cached here. A tag with no
        // provider, or a provider without a supplier, returns null to VAP.
        result(provider?.bitmapSupplier?.invoke())
    }

    /**
     * 获取指定 Tag 对应的替换文本。
     *
     * @param resource VAP 的素材资源。
     * @param result 返回替换文本，没有对应 Provider 时为 `null`。
     */
    override fun fetchText(resource: Resource, result: (String?) -> Unit) {
        // Unknown tags return null. The maps are the caller's own instances, so entries added
        // after construction are still found.
        result(textProviderMap[resource.tag]?.text)
    }
    
    /**
     * 资源释放回调。
     *
     * @param resources VAP 需要释放的资源列表。
     */
    override fun releaseResource(resources: List<Resource>) {
        // 释放资源时回收 Bitmap
        resources.forEach { resource ->
            resource.bitmap?.recycle()
        }
    }
}
