/*
 * Supplies the family-owner tag cell. onCreateViewHolder builds a FrameLayout that a
 * FamilyRoleTagView fills, and it sets the owner role once. onBindViewHolder only applies the
 * item's layout params to the wrapper, so the size comes from the item and the role comes from
 * this adapter.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.FamilyRoleTagView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class FamilyOwnerTagAdapter : BaseMultiTypeAdapter<UserTagItem.FamilyOwnerTag, FamilyOwnerTagAdapter.FamilyOwnerViewHolder>() {

    class FamilyOwnerViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FamilyOwnerViewHolder {
        return FamilyOwnerViewHolder(FrameLayout(parent.context).apply {
            addView(FamilyRoleTagView(parent.context).apply {
                // The role is set here and never at bind, so each holder this adapter makes keeps
                // the owner role for its whole life, however it is recycled.
                bindRole(FamilyRoleTagView.FamilyRole.FAMILY_OWNER)
                id = R.id.id_user_tag_family_owner
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        })
    }

    /**
     * Each bind replaces the wrapper's params because a recycled holder would otherwise keep
     * another item's size.
     */
    override fun onBindViewHolder(holder: FamilyOwnerViewHolder, item: UserTagItem.FamilyOwnerTag) {
        holder.container.layoutParams = item.layoutParams
    }
}
