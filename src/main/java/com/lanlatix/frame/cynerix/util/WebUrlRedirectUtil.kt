/*
 * Rewrites URLs whose path is /web/<project>/... to the same scheme and host, without the
 * /web/<project> prefix and with the project as a projectname query parameter; isWebUrl gates
 * rewriteWebUrl, which uses buildRedirectPath and buildQuery.
 */
package com.lanlatix.frame.cynerix.util

import android.net.Uri
import com.lanlatix.frame.base.AppBase

/**
 * @Description:Web URL重定向工具类，用于处理特定web路径的URL重定向
 */
object WebUrlRedirectUtil {
    fun isWebUrl(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            // The project segment allows only letters, digits, underscore and hyphen; "/web/shop"
            // and "/web/shop/x" match, "/web/" does not.
            uri.path?.matches("^/web/[a-zA-Z0-9_-]+(?:/.*)?$".toRegex()) ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 重写Web URL
     * @param originalUrl 原始URL
     * @return 重定向后的URL，如果不匹配则返回null
     */
    fun rewriteWebUrl(originalUrl: String): String? {
        if (!isWebUrl(originalUrl)) {
            return null
        }
        return try {
            val uri = Uri.parse(originalUrl)
            val path = uri.path ?: ""
            val query = uri.encodedQuery
            // Empty pieces from leading, trailing or doubled slashes are dropped, so
            // "/web/shop//a/b" gives web, shop, a, b.
            val pathSegments = path.split("/").filter { it.isNotEmpty() }
            if (pathSegments.size < 2 || pathSegments[0] != "web") {
                return null
            }

            val projectName = pathSegments[1]
            val remainingPath = if (pathSegments.size > 2) {
                pathSegments.drop(2).joinToString("/")
            } else {
                ""
            }
            val newPath = buildRedirectPath(projectName, remainingPath)

            // Example: path "/web/shop/a/b" with query "x=1" becomes path "/a/b" with query
            // "projectname=shop&x=1"; a fragment is not copied.
            val newQuery = buildQuery(projectName, query)

            val redirectedUrl = Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.authority)
                .path(newPath)
                .encodedQuery(newQuery)
                .build()
                .toString()

            AppBase.instance.logger.d("WebUrlRedirectUtil", "Original URL: $originalUrl")
            AppBase.instance.logger.d("WebUrlRedirectUtil", "Redirected URL: $redirectedUrl")
            AppBase.instance.logger.d("WebUrlRedirectUtil", "Query params: $newQuery")
            return redirectedUrl
        } catch (e: Exception) {
            null
        }
    }

    private fun buildRedirectPath(projectName: String, remainingPath: String): String {
        return when {
            // Order matters: a project name containing both words goes to "/"; with no remaining
            // path, as for "/web/shop/", the page is "/index".
            projectName.contains("game") -> "/"
            projectName.contains("wyak-auth") -> "/index"
            remainingPath.isNotEmpty() -> "/$remainingPath"
            else -> "/index"
        }
    }

    private fun buildQuery(projectName: String, query: String?): String {
        val baseQuery = "projectname=${Uri.encode(projectName)}"
        return if (!query.isNullOrEmpty()) {
            "$baseQuery&$query"
        } else {
            baseQuery
        }
    }
}
