/*
 * Int codes for applying for a mic slot or cancelling that request.
 */
package com.lanlatix.weparty.module.room.data

enum class UpMicRequestType(val type: Int) {

    Apply(1),  // 申请上麦

    Cancelled(0) // 取消申请
}
