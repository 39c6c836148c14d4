/*
 * Shows an official label as one item type of a multi-type RecyclerView list. onCreateViewHolder
 * wraps an OfficialLabelView, given a fixed id, in a FrameLayout.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.profile.view.OfficialLabelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem.OfficialTag

class OfficialTagAdapter : BaseMultiTypeAdapter<OfficialTag, OfficialTagAdapter.OfficialViewHolder>() {

    class OfficialViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OfficialViewHolder {
        val container = FrameLayout(parent.context)
        val officialView = OfficialLabelView(parent.context).apply { id = R.id.id_user_tag_official }
        container.addView(officialView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return OfficialViewHolder(container)
    }

    override fun onBindViewHolder(holder: OfficialViewHolder, item: OfficialTag) {
        // Binding only applies the item's layout params to the container; the label view gets no
        // data from the item, so official items differ here only in size and placement.
        holder.container.layoutParams = item.layoutParams
    }
}
