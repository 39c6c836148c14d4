/*
 * Supplies the new-user tag cell. A NewUserView fills a FrameLayout wrapper made in
 * onCreateViewHolder. onBindViewHolder only assigns the item's layout params to that wrapper,
 * which sizes the tag; the inner view reads nothing from the item.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.NewUserView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class NewUserTagAdapter : BaseMultiTypeAdapter<UserTagItem.NewUserTag, NewUserTagAdapter.NewUserViewHolder>() {

    class NewUserViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NewUserViewHolder {
        return NewUserViewHolder(FrameLayout(parent.context).apply {
            addView(NewUserView(parent.context).apply {
                id = R.id.id_user_tag_new_user
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        })
    }

    override fun onBindViewHolder(holder: NewUserViewHolder, item: UserTagItem.NewUserTag) {
        // This is reapplied on every bind so that a recycled holder takes the current item's size,
        // and the inner view stretches to it through MATCH_PARENT.
        holder.container.layoutParams = item.layoutParams
    }
}
