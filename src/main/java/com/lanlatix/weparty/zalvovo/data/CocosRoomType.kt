/*
 * Enumerates room kinds by integer code; only the voice-chat room, code 1, is defined.
 */
package com.lanlatix.weparty.zalvovo.data

import androidx.annotation.Keep

@Keep
enum class CocosRoomType(val type: Int) {
    // 语音房
    CHAT_ROOM(1);

    companion object
}
