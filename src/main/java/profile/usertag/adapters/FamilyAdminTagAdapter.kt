/*
 * Supplies the family-admin tag cell. onCreateViewHolder builds a FrameLayout holding a
 * FamilyRoleTagView that fills it, with the admin role set once. onBindViewHolder then only moves
 * the item's layout params onto the wrapper.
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

class FamilyAdminTagAdapter : BaseMultiTypeAdapter<UserTagItem.FamilyAdminTag, FamilyAdminTagAdapter.FamilyAdminViewHolder>() {

    class FamilyAdminViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FamilyAdminViewHolder {
        return FamilyAdminViewHolder(FrameLayout(parent.context).apply {
            addView(FamilyRoleTagView(parent.context).apply {
                // The role is set at creation, not at bind, so every holder from this adapter
                // shows the admin role and recycling never has to reset it.
                bindRole(FamilyRoleTagView.FamilyRole.FAMILY_ADMIN)
                id = R.id.id_user_tag_family_admin
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        })
    }

    override fun onBindViewHolder(holder: FamilyAdminViewHolder, item: UserTagItem.FamilyAdminTag) {
        // A recycled wrapper keeps its last item's params, so they are replaced on each bind; the
        // role view resizes with the wrapper because it is MATCH_PARENT.
        holder.container.layoutParams = item.layoutParams
    }
}
