/*
 * Shows a user's noble rank in one of two forms as an item type of a multi-type RecyclerView list.
 * Each holder's FrameLayout stacks a NobleBadgeView and a NobleLabelView with their own ids;
 * binding resets both, then fills and shows only the one picked by item.isShowBadge, and finally
 * applies the item's layout params.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.NobleBadgeView
import com.lanlatix.weparty.module.level.label.NobleLabelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem.NobleTag

class NobleTagAdapter : BaseMultiTypeAdapter<NobleTag, NobleTagAdapter.NobleViewHolder>() {

    class NobleViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NobleViewHolder {
        val container = FrameLayout(parent.context)
        val nobleBadgeView = NobleBadgeView(parent.context).apply { id = R.id.id_user_tag_noble_badge }
        val nobleLabelView = NobleLabelView(parent.context).apply { id = R.id.id_user_tag_noble_label }
        container.addView(nobleBadgeView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        /**
         * Both children fill the same FrameLayout and so overlap; the bind step decides which one
         * is visible.
         */
        container.addView(nobleLabelView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return NobleViewHolder(container)
    }

    override fun onBindViewHolder(holder: NobleViewHolder, item: NobleTag) {
        val containerView = holder.container
        // Looked up with findViewById and a nullable type, so a missing child is skipped by the
        // safe calls below rather than throwing.
        val nobleBadgeView = containerView.findViewById<NobleBadgeView?>(R.id.id_user_tag_noble_badge)
        val nobleLabelView = containerView.findViewById<NobleLabelView?>(R.id.id_user_tag_noble_label)
        // Only one of the badge and the label is shown at a time.
        nobleBadgeView?.setGone()
        // Resetting both first matters because holders are recycled: a holder that last showed the
        // badge would otherwise keep it when rebound to a label item.
        nobleLabelView?.setGone()
        if (item.isShowBadge) {
            nobleBadgeView?.let {
                it.bindUser(item.userInfo)
                it.setVisible()
            }
        } else {
            nobleLabelView?.let {
                it.bindUserInfo(item.userInfo)
                it.setVisible()
            }
        }
        containerView.layoutParams = item.layoutParams
    }
}
