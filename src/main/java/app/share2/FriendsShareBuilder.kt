/*
 * Builds the friends share dialog in the same way as the bottom share builder: chained setters
 * store values, and createDialog resolves the route, fills the arguments and attaches the
 * callback. Title, confirm text, max count and list scene are optional and are added to the bundle
 * only when set, so their keys are absent otherwise. Room id and mode are always written, as 0 and
 * 0 when unset.
 */
package app.share2

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.weparty.module.share.data.ShareFriendsListScene

class FriendsShareBuilder {
    /**
     * Stays 0 unless setModeDefault changes it to 1. The only way back to 0 is a new builder.
     */
    private var mode: Int = 0
    private var text: String? = null
    private var roomId: Long = 0L
    private var roomName: String? = null
    private var roomCoverUrl: String? = null
    private var imageUrl: String? = null
    private var link: String? = null
    private var deeplink: String? = null
    private var source: String? = null
    private var title: String? = null
    private var confirmText: String? = null
    private var callback: ShareCallback? = null
    /**
     * -1 marks an unset limit. createDialog writes the limit only when it is positive, so
     * setMaxCount(0) or a negative value also leaves the key out.
     */
    private var maxCount = -1
    /**
     * Holds the enum's int value, because the bundle receives an Int.
     */
    private var listScene: Int? = null

    /**
     * 设置原始文案
     */
    fun setText(text: String): FriendsShareBuilder {
        this.text = text
        return this
    }

    fun setSource(source: String): FriendsShareBuilder {
        this.source = source
        return this
    }

    fun setCallback(callback: ShareCallback): FriendsShareBuilder {
        this.callback = callback
        return this
    }

    fun setTitle(title: String): FriendsShareBuilder {
        this.title = title
        return this
    }

    fun setListScene(scene: ShareFriendsListScene): FriendsShareBuilder {
        this.listScene = scene.value
        return this
    }

    fun setImageUrl(imageUrl: String): FriendsShareBuilder {
        this.imageUrl = imageUrl
        return this
    }

    fun setRoomCoverUrl(roomCoverUrl: String): FriendsShareBuilder {
        this.roomCoverUrl = roomCoverUrl
        return this
    }

    fun setRoomId(roomId: Long): FriendsShareBuilder {
        this.roomId = roomId
        return this
    }

    fun setLink(link: String): FriendsShareBuilder {
        this.link = link
        return this
    }

    fun setMaxCount(maxCount: Int): FriendsShareBuilder {
        this.maxCount = maxCount
        return this
    }

    fun setRoomName(roomName: String): FriendsShareBuilder {
        this.roomName = roomName
        return this
    }

    fun setModeDefault(): FriendsShareBuilder {
        this.mode = 1
        return this
    }

    fun createDialog(): ShareDialog2? {
        return ((Router.getRouteTarget("/share/friends_share") as DialogFragment?)?.apply {
            arguments = Bundle().apply {
                putString("extra_share_text", text)
                putString("extra_share_deeplink", deeplink)
                putString("extra_share_link", link)
                putString("extra_share_source", source)
                putString("extra_share_image_url", imageUrl)
                putLong("extra_share_friends_room_id", roomId)
                putString("extra_share_friends_room_name", roomName)
                putString("extra_share_friends_room_cover_url", roomCoverUrl)
                putInt("extra_share_friends_mode", mode)
                // Leaves the key out when the value is null, unlike the string extras above, which
                // are written even when null.
                title?.let {
                    putString("extra_share_friends_title", it)
                }
                confirmText?.let {
                    putString("extra_share_friends_confirm_text", it)
                }
                // For example, setMaxCount(5) writes 5, while the default -1 or setMaxCount(0)
                // writes nothing.
                if (maxCount > 0) {
                    putInt("extra_share_friends_max_count", maxCount)
                }
                listScene?.let {
                    putInt("extra_share_friends_list_scene", it)
                }
            }
        } as? ShareDialog2).apply {
            this?.setShareCallBack(callback)
        }
    }
}
