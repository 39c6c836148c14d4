/*
 * Base for OSS services that logs upload start and end through whichever ApiConfig the subclass
 * returns.
 */
package com.lanlatix.frame.oss

import app.config6.ApiConfig

abstract class OssServiceBase(val config: ApiConfig):IOssService{

    fun notifyUploadObjEnd(objName:String, errorCode: String = "") {
        getApiConfig().logTagged(objName, errorCode)
    }

    fun notifyUploadObjBegin(objName: String) {
        getApiConfig().log(objName)
    }

    abstract fun getApiConfig(): ApiConfig
}
