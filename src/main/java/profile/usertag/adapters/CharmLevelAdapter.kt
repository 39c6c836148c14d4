/*
 * Multi-type list adapter that shows a charm level tag wrapped in a FrameLayout built in code. The
 * inner view is tagged with a fixed id at creation and looked up by that id on bind. Binding sets
 * the user's charm level and lets the item's layout params size the wrapper.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.CharmLevelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class CharmLevelAdapter : BaseMultiTypeAdapter<UserTagItem.CharmTag, CharmLevelAdapter.CharmViewHolder>() {

    class CharmViewHolder(val view: FrameLayout) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CharmViewHolder {
        val layout = FrameLayout(parent.context)
        val charmLevelView = CharmLevelView(parent.context)
        charmLevelView.id = R.id.id_user_tag_charm
        layout.addView(
            charmLevelView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
        return CharmViewHolder(layout)
    }

    override fun onBindViewHolder(holder: CharmViewHolder, item: UserTagItem.CharmTag) {
        val layout = holder.view
        val charmLevelView = layout.requireViewById<CharmLevelView>(R.id.id_user_tag_charm)
        // A null commonConfigInfo passes null as the level.
        charmLevelView.bindLevel(item.userInfo.commonConfigInfo?.charmLevel)
        // Set on every bind because recycled holders keep the previous item's params.
        layout.layoutParams = item.layoutParams
    }
}
