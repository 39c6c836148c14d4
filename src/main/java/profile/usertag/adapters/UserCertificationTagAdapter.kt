/*
 * Supplies the real-name certification tag cell. onCreateViewHolder wraps a UserCertificationView
 * in a FrameLayout that the view fills. onBindViewHolder looks that view up by id, sets its status
 * from the item's user info, and then sizes the wrapper with the item's layout params.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.profile.view.UserCertificationView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class UserCertificationTagAdapter : BaseMultiTypeAdapter<UserTagItem.RealAuthTag, UserCertificationTagAdapter.CertificationViewHolder>() {

    class CertificationViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CertificationViewHolder {
        /**
         * The certification view fills its wrapper (MATCH_PARENT), so the item's layout
         * params on the wrapper set the tag's size.
         */
        return CertificationViewHolder(FrameLayout(parent.context).apply {
            addView(UserCertificationView(parent.context).apply {
                id = R.id.id_user_tag_certification
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        })
    }

    override fun onBindViewHolder(holder: CertificationViewHolder, item: UserTagItem.RealAuthTag) {
        // The lookup uses the id given in onCreateViewHolder. If that id is not found, the ?. call
        // skips the status update, but the layout params below are still applied.
        holder.container.findViewById<UserCertificationView>(R.id.id_user_tag_certification)?.apply {
            // The status is set on every bind, so a recycled view never shows the previous user's
            // certification state.
            setCertificationStatus(item.userInfo.commonConfigInfo)
        }
        holder.container.layoutParams = item.layoutParams
    }
}
