/*
 * Names the device hardware that clients compete for, each with a localized display label.
 */
package com.lanlatix.weparty.hardware

import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R

enum class Hardware {
    /**
     * 摄像头
     */
    CAMERA,

    /**
     * 麦克风
     */
    MIC,
    ;

    /**
     * Reads the label from string resources on every access, so it follows the current locale. The
     * busy-hardware failure message uses it.
     */
    val desc: String
        get() = when (this) {
            CAMERA -> ResourceHelper.getString(R.string.common_hardware_camera)
            MIC -> ResourceHelper.getString(R.string.common_hardware_mic)
        }
}
