/*
 * Shows a user's room member level as one item type of a multi-type RecyclerView list. Each holder
 * is a FrameLayout wrapping a RoomMemberLevelView with a fixed id; binding finds that view by id,
 * gives it the tag's data and then sizes the container from the item's layout params.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.RoomMemberLevelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem.RoomMemberLevelTag

class RoomMemberLevelTagAdapter : BaseMultiTypeAdapter<RoomMemberLevelTag, RoomMemberLevelTagAdapter.RoomMemberLevelViewHolder>() {

    class RoomMemberLevelViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RoomMemberLevelViewHolder {
        val container = FrameLayout(parent.context)
        val roomMemberLevelView = RoomMemberLevelView(parent.context).apply { 
            id = R.id.id_user_tag_room_member_level
        }
        container.addView(roomMemberLevelView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return RoomMemberLevelViewHolder(container)
    }

    override fun onBindViewHolder(holder: RoomMemberLevelViewHolder, item: RoomMemberLevelTag) {
        val containerView = holder.container
        val roomMemberLevelView = containerView.requireViewById<RoomMemberLevelView>(R.id.id_user_tag_room_member_level)
        // The whole RoomMemberLevelTag is passed rather than only its userInfo, so the view reads
        // its data from the tag item itself.
        roomMemberLevelView.setLevelItem(item)
        containerView.layoutParams = item.layoutParams
    }
}
