/*
 * Shows a user's gender tag as one item type of a multi-type RecyclerView list. Each holder is a
 * FrameLayout wrapping a UserSexView with a fixed id; binding finds it by id, sets gender with or
 * without the birthday according to item.isOnlySex, and then sizes the container from the item.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.UserSexView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem.GenderTag

class SexTagAdapter : BaseMultiTypeAdapter<GenderTag, SexTagAdapter.SexViewHolder>() {

    class SexViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SexViewHolder {
        val container = FrameLayout(parent.context)
        val sexView = UserSexView(parent.context).apply { id = R.id.id_user_tag_sex }
        container.addView(sexView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return SexViewHolder(container)
    }

    override fun onBindViewHolder(holder: SexViewHolder, item: GenderTag) {
        val containerView = holder.container
        val sexView = containerView.requireViewById<UserSexView>(R.id.id_user_tag_sex)
        
        // Example: isOnlySex true passes the gender with a null birthday; false passes the gender
        // plus userInfo.birthday, so one view serves both forms.
        if (item.isOnlySex) {
            sexView.setSex(item.userInfo.gender, null)
        } else {
            sexView.setSex(item.userInfo.gender, item.userInfo.birthday)
        }
        
        containerView.layoutParams = item.layoutParams
    }
}
