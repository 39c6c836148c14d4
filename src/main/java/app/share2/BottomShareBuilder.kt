/*
 * Collects share parameters through chained setters, each of which returns the same builder.
 * createDialog then resolves the bottom share route, puts the values into the fragment's arguments
 * bundle and attaches the callback. The result is null when the route yields no fragment or the
 * fragment is not a ShareDialog2.
 */
package app.share2

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.share.ShareCallback

class BottomShareBuilder {
    private var text: String? = null
    private var imageUrl: String? = null
    private var link: String? = null
    private var deeplink: String? = null
    private var source: String? = null
    private var suffixText: String? = null
    private var callback: ShareCallback? = null
    private var inRoom: Boolean = false
    /**
     * Both flags default to true, so they are written as true unless the caller sets them.
     */
    private var showInviteCode: Boolean = true
    private var showTitle: Boolean = true

    fun setSource(source: String): BottomShareBuilder {
        this.source = source
        return this
    }

    fun setText(text: String): BottomShareBuilder {
        this.text = text
        return this
    }

    fun setDeeplink(deeplink: String): BottomShareBuilder {
        this.deeplink = deeplink
        return this
    }

    fun setShowInviteCode(show: Boolean): BottomShareBuilder {
        this.showInviteCode = show
        return this
    }

    fun setImageUrl(imageUrl: String): BottomShareBuilder {
        this.imageUrl = imageUrl
        return this
    }

    fun setLink(link: String): BottomShareBuilder {
        this.link = link
        return this
    }

    fun setShowTitle(show: Boolean): BottomShareBuilder {
        this.showTitle = show
        return this
    }

    fun setCallback(callback: ShareCallback): BottomShareBuilder {
        this.callback = callback
        return this
    }

    fun setSuffixText(text: String): BottomShareBuilder {
        this.suffixText = text
        return this
    }

    fun createDialog(): ShareDialog2? {
        // The nullable cast lets a missing route target produce null. A target that exists but is
        // not a DialogFragment throws ClassCastException here.
        return ((Router.getRouteTarget("/share/bottom_share") as DialogFragment?)?.apply {
            // Every key is always written. Strings that were never set are stored as null entries
            // rather than left out.
            arguments = Bundle().apply {
                putString("extra_share_text", text)
                putString("extra_share_deeplink", deeplink)
                putString("extra_share_link", link)
                putString("extra_share_source", source)
                putString("extra_share_image_url", imageUrl)
                putString("extra_share_suffix_text", suffixText)
                putBoolean("extra_share_in_room", inRoom)
                putBoolean("extra_share_show_title", showTitle)
                putBoolean("extra_share_show_invite_code", showInviteCode)
            }
        } as? ShareDialog2).apply {
            this?.setShareCallBack(callback)
        }
    }
}
