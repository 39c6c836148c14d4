/*
 * Supplies the family-newcomer tag cell. A FamilyNewcomerView is placed inside a FrameLayout that
 * it fills, and binding only gives the wrapper the item's layout params. Because the item's params
 * control the wrapper, the item fixes the tag's size without the inner view being touched again.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.FamilyNewcomerView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class FamilyNewcomerTagAdapter : BaseMultiTypeAdapter<UserTagItem.FamilyNewcomerTag, FamilyNewcomerTagAdapter.FamilyNewcomerViewHolder>() {

    class FamilyNewcomerViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FamilyNewcomerViewHolder {
        return FamilyNewcomerViewHolder(FrameLayout(parent.context).apply {
            addView(FamilyNewcomerView(parent.context).apply {
                id = R.id.id_user_tag_family_new
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        })
    }

    override fun onBindViewHolder(holder: FamilyNewcomerViewHolder, item: UserTagItem.FamilyNewcomerTag) {
        // This runs on every bind so a recycled holder drops the size of the item it showed
        // before; no other field of the item is read here.
        holder.container.layoutParams = item.layoutParams
    }
}
