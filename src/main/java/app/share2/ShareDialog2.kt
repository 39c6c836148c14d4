/*
 * The type both builders cast routed dialogs to, so they can set a callback and show them.
 */
package app.share2

import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.share.ShareCallback

interface ShareDialog2 {
    fun show(fragmentManager: FragmentManager)

    fun setShareCallBack(shareCallback: ShareCallback?)
}
