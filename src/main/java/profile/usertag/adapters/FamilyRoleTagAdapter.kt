/*
 * Shows a user's family role as one item type of a multi-type RecyclerView list. Each holder is a
 * FrameLayout wrapping a FamilyRoleTagView created with a fixed id; binding looks the view up by
 * that id, hands it the item's userInfo, then gives the container the item's layout params.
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
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem.FamilyRoleTag

class FamilyRoleTagAdapter : BaseMultiTypeAdapter<FamilyRoleTag, FamilyRoleTagAdapter.FamilyRoleViewHolder>() {

    class FamilyRoleViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FamilyRoleViewHolder {
        val container = FrameLayout(parent.context)
        val familyRoleTagView = FamilyRoleTagView(parent.context).apply { id = R.id.id_user_tag_family_role }
        /**
         * The tag view fills its container, so per-item sizing is done only through the
         * container's layout params.
         */
        container.addView(familyRoleTagView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return FamilyRoleViewHolder(container)
    }

    override fun onBindViewHolder(holder: FamilyRoleViewHolder, item: FamilyRoleTag) {
        val containerView = holder.container
        // Throws if no child carries this id, so it has to stay in step with the id set at
        // creation.
        val familyRoleTagView = containerView.requireViewById<FamilyRoleTagView>(R.id.id_user_tag_family_role)
        familyRoleTagView.bindUser(item.userInfo)
        containerView.layoutParams = item.layoutParams
    }
}
