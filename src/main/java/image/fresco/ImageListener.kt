/*
 * Callback set for one image load, generic over the image info type INFO and keyed by the load id;
 * ImageLoadInfo is the mutable bag of details handed to the submit, intermediate, release and
 * failure callbacks.
 */
package image.fresco

import android.net.Uri

/**
 * 加载状态监听器
 */
interface ImageListener<INFO> {
    /**
     * 当成功提交加载请求的时调用。
     */
    fun onSubmit(id: String, callerContext: Any?, extraInfo: ImageLoadInfo?)

    /**
     * 当最终图像结果被成功设置到控制器时调用。
     */
    fun onFinalImageSet(id: String, imageInfo: INFO?)

    /**
     * 释放时卸载资源
     */
    fun onRelease(id: String, info: ImageLoadInfo?)

    /**
     * 当中间图像结果被成功设置到控制器时调用。
     */
    fun onIntermediateImageSet(id: String, imageInfo: INFO?, info: ImageLoadInfo?)

    /**
     * 请求被取消。
     */
    fun onCancel(id: String)

    /**
     * 当图像获取失败时调用。
     */
    fun onFailure(id: String, throwable: Throwable?, info: ImageLoadInfo?)


    /**
     * Every field is a mutable var with a default, so holders fill in only what they know.
     */
    class ImageLoadInfo {
        var scaleFactor: Float? = null
        var image: Any? = null
        var fromCache: Boolean = false
        // Width and height start at -1 rather than 0 until a size is assigned.
        var width: Int = -1
        var height: Int = -1
        var imageUri: Uri? = null

        var callerContext: Any? = null  // 业务自定义标识
        var aspectRatio: Float? = null

        // The extras maps stay null until assigned.
        var extras: Map<String, Any>? = null
        var requestExtras: Map<String, Any>? = null
        var imageExtras: Map<String, Any>? = null
        var contextExtras: Map<String, Any>? = null

        var customExtras: Map<String, Any>? = null

        // Set by AttributionFactory.create: the url, pivot, tag and enabled flag, and the attributions.
        var url: String? = null
        // The x and y pivot start at 0f, and enabled starts false.
        var x: Float = 0f
        var y: Float = 0f
        var tag: Any? = null
        var enabled: Boolean = false
        var componentAttribution: Map<String, Any?>? = null
        var shortcutAttribution: Map<String, Any?>? = null
        var clickAttribution: Map<String, Any>? = null
        var exposureAttribution: Map<String, Any>? = null

        companion object {
        }
    }
}
