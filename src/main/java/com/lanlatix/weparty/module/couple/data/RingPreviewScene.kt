/*
 * Integer scene codes 0 to 2 that choose which ring preview state applies.
 */
package com.lanlatix.weparty.module.couple.data

enum class RingPreviewScene(val scene: Int) {

    Invitation(0), //邀请戒指
    Confirmed(1), //已确认的戒指
    Reject(2)//被拒绝的戒指

}
