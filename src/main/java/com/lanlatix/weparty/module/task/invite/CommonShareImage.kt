/*
 * Holds a share image URL: the "/share/" full URL plus a fixed file name.
 */
package com.lanlatix.weparty.module.task.invite

import com.lanlatix.weparty.App

object CommonShareImage {
    val commonShareImage = App.instance.ossService.getFullUrl("/share/") + "common_share.png"
}
