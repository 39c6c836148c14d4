/*
 * Supplies the VIP customer-service tag cell. A VipCustomerServiceLabelView fills a FrameLayout
 * wrapper built in onCreateViewHolder. onBindViewHolder only moves the item's layout params onto
 * the wrapper, so the item sets the size and the label takes no other data from it.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.VipCustomerServiceLabelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class VipCustomerServiceTagAdapter : BaseMultiTypeAdapter<UserTagItem.VipCustomerServiceTag, VipCustomerServiceTagAdapter.VipCustomerServiceViewHolder>() {

    class VipCustomerServiceViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VipCustomerServiceViewHolder {
        return VipCustomerServiceViewHolder(FrameLayout(parent.context).apply {
            addView(VipCustomerServiceLabelView(parent.context).apply {
                id = R.id.id_user_tag_vip_customer_service
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        })
    }

    override fun onBindViewHolder(holder: VipCustomerServiceViewHolder, item: UserTagItem.VipCustomerServiceTag) {
        // This is replaced on each bind so that a recycled wrapper does not keep the size of the
        // item it showed before.
        holder.container.layoutParams = item.layoutParams
    }
}
