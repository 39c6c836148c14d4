package app.image.fetch

/**
 * ClassName: ImageFetchResultData
 * Description:图片拉取结果数据
 */
data class ImageFetchResultData(
    /**url*/
    val url: String,
    /**host*/
    val host: String,
    /**大小*/
    val size: Int,
    /**耗时*/
    val duration: Long,
    /**协议*/
    val protocol: String,
    /**tls版本*/
    val tlsVersion: String?,
    /**AWS服务返回的调试id*/
    val awsXAmzCfId: String?,
)
