/*
 * Opens the task center page by routing to the full-screen web route, passing the URL configured
 * for H5Page.TASK_CENTER as extra_url.
 */
package com.lanlatix.weparty.module.task

import android.content.Context
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.getUrlConfigService

/**
 * 跳转任务中心
 */
fun openTaskCenter(context: Context) {
    Router.createRequest(context, "/web/full_screen").putString("extra_url",
        getUrlConfigService().getUrl(H5Page.TASK_CENTER)
    ).navigate()
}
