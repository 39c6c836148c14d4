package com.lanlatix.frame.aab

import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import download.ProgressListener

//模块对外接口
interface DynamicModule : ProgressListener, SplitInstallStateUpdatedListener {
    //model name
    fun getFeatureName(): String

    //安装session id
    var sessionId: Int

    //注册
    fun register()
}
