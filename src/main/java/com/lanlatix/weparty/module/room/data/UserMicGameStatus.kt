/*
 * Maps the integer game status codes 0 to 3 to named states.
 */
package com.lanlatix.weparty.module.room.data

enum class UserMicGameStatus(val status: Int) {
    // 准备中
    USER_MIC_GAME_PREPARING(0),
    // 准备完成
    USER_MIC_GAME_PREPARED(1),
    // 淘汰
    USER_MIC_GAME_ELIMINATE(2),
    // 退出
    USER_MIC_GAME_EXIT(3);
    companion object {
        @JvmStatic
        fun getStatusBy(status: Int?): UserMicGameStatus? {
            // A null code returns null before the search.
            status?:return null
            // Scans the four entries in order; an unknown code such as 4 returns null.
            values().forEach {
                if (it.status == status) {
                    return it
                }
            }
            return null
        }
    }
}
