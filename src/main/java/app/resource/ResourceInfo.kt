package app.resource

/**
 * ClassName: ResourceInfo
 * Description:资源信息
 */
interface ResourceInfo {
    /**url*/
    val url: String

    /**size*/
    val size: Int
}
