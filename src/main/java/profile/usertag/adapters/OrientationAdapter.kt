/*
 * Multi-type list adapter for the new-user orientation activity tag, shown through a view wrapped
 * in a FrameLayout. Unlike the other tag adapters, binding reads no user data. The inner view is
 * created once per holder, and each bind only applies the item's layout params to the wrapper.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.OrientationActivityNewUserView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class OrientationAdapter : BaseMultiTypeAdapter<UserTagItem.OrientationActivityNewUserTag, OrientationAdapter.OrientationViewHolder>() {

    class OrientationViewHolder(
        val view: FrameLayout
    ) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OrientationViewHolder {
        val layout = FrameLayout(parent.context)
        val orientationView = OrientationActivityNewUserView(parent.context)
        /**
         * The id is set but never looked up in this adapter, since bind does not touch the inner
         * view.
         */
        orientationView.id = R.id.id_user_tag_orientation_activity_new_user
        layout.addView(
            orientationView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
        return OrientationViewHolder(layout)
    }

    override fun onBindViewHolder(
        holder: OrientationViewHolder,
        item: UserTagItem.OrientationActivityNewUserTag
    ) {
        val layout = holder.view
        layout.layoutParams = item.layoutParams
    }
}
