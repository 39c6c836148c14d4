/*
 * Builds the storage URL of one of 15 mock avatar images, picked at random.
 */
package app.notification

import com.lanlatix.frame.oss.ossService

fun randomAvatarUrl(): String {
    val avatarNo = (1..15).random()
    return ossService.getFileUrl("/login/mock_avatar_$avatarNo.png")
}
