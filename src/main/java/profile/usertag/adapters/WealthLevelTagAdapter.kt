/*
 * Shows a user's wealth level as one item type of a multi-type RecyclerView list. Each holder is a
 * FrameLayout wrapping a UserWealthLevelView with a fixed id; binding finds it by id, sets its
 * level from userInfo, for example a level of 7 shows as 7, and sizes the container from the
 * item's layout params.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.UserWealthLevelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem.WealthTag

class WealthLevelTagAdapter : BaseMultiTypeAdapter<WealthTag, WealthLevelTagAdapter.WealthViewHolder>() {

    class WealthViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WealthViewHolder {
        val container = FrameLayout(parent.context)
        val wealthView = UserWealthLevelView(parent.context).apply { 
            id = R.id.id_user_tag_wealth
        }
        container.addView(wealthView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return WealthViewHolder(container)
    }

    override fun onBindViewHolder(holder: WealthViewHolder, item: WealthTag) {
        val containerView = holder.container
        // requireViewById throws if the child is missing, so this id must match the one set in
        // onCreateViewHolder.
        val wealthView = containerView.requireViewById<UserWealthLevelView>(R.id.id_user_tag_wealth)
        // A missing level is shown as level 0.
        wealthView.setLevel(item.userInfo.level ?: 0)
        // The wealth view fills the container, so these params set the tag's final size and
        // placement.
        containerView.layoutParams = item.layoutParams
    }
}
