/*
 * Shows a user's room guide tag as one item type of a multi-type RecyclerView list. Each holder is
 * a FrameLayout wrapping a RoomGuideTagView with a fixed id; binding sizes the container from the
 * item, then finds the child by that id and passes it the item's userInfo.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.RoomGuideTagView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem.RoomGuideTag

class RoomGuideTagAdapter : BaseMultiTypeAdapter<RoomGuideTag, RoomGuideTagAdapter.RoomGuideViewHolder>() {

    class RoomGuideViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RoomGuideViewHolder {
        val container = FrameLayout(parent.context)
        val roomGuideTagView = RoomGuideTagView(parent.context).apply { id = R.id.id_user_tag_room_guide }
        /**
         * The child fills the container, so its size comes from the layout params set on bind.
         */
        container.addView(roomGuideTagView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return RoomGuideViewHolder(container)
    }

    override fun onBindViewHolder(holder: RoomGuideViewHolder, item: RoomGuideTag) {
        val containerView = holder.container
        containerView.layoutParams = item.layoutParams
        // Throws if the id does not match the one set at creation.
        val roomGuideTagView = containerView.requireViewById<RoomGuideTagView>(R.id.id_user_tag_room_guide)
        roomGuideTagView.bindUserInfo(item.userInfo)
    }
}
