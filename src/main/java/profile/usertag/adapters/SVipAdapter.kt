/*
 * Multi-type list adapter that shows a user's SVip level tag in a FrameLayout wrapper built in
 * code. The inner level view gets a fixed id at creation. Binding looks it up by that id, sets the
 * level from the user info and applies the item's layout params to the wrapper.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.UserSVipLevelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class SVipAdapter : BaseMultiTypeAdapter<UserTagItem.SVipTag, SVipAdapter.SVipViewHolder>() {

    class SVipViewHolder(val view: FrameLayout) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SVipViewHolder {
        val layout = FrameLayout(parent.context)
        UserSVipLevelView.Companion
        val sVipView = UserSVipLevelView(parent.context)
        sVipView.id = R.id.id_user_tag_svip
        layout.addView(
            sVipView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
        return SVipViewHolder(layout)
    }

    override fun onBindViewHolder(holder: SVipViewHolder, item: UserTagItem.SVipTag) {
        val layout = holder.view
        // Unlike the other tag adapters, this lookup is nullable, so a missing view skips the
        // level but layout params are still applied.
        val vipView = layout.findViewById<UserSVipLevelView?>(R.id.id_user_tag_svip)
        vipView?.setSVipLevel(item.userInfo.getSVipLevel())
        layout.layoutParams = item.layoutParams
    }
}
