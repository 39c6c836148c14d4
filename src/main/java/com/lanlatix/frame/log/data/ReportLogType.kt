/*
 * Maps each kind of reported log to the integer code held in type.
 */
package com.lanlatix.frame.log.data

enum class ReportLogType(val type: Int) {

    /**
     * 用户反馈
     */
    USER(1),

    MEDIA(2),


    /**
     * 特效
     */
    TENCENT_EFFECT(3);

    companion object
}
