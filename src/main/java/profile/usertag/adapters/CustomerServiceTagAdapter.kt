/*
 * Supplies the customer-service tag cell for a multi-type tag list. onCreateViewHolder wraps a
 * CustomerServiceLabelView in a FrameLayout that the label fills. onBindViewHolder only hands the
 * item's layout params to that wrapper, so each item sets the cell's size while the label itself
 * takes no data from the item.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.CustomerServiceLabelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class CustomerServiceTagAdapter : BaseMultiTypeAdapter<UserTagItem.CustomerServiceTag, CustomerServiceTagAdapter.CustomerServiceViewHolder>() {

    class CustomerServiceViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CustomerServiceViewHolder {
        return CustomerServiceViewHolder(FrameLayout(parent.context).apply {
            addView(CustomerServiceLabelView(parent.context).apply {
                id = R.id.id_user_tag_customer_service
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        })
    }

    override fun onBindViewHolder(holder: CustomerServiceViewHolder, item: UserTagItem.CustomerServiceTag) {
        // This is assigned on every bind because a recycled holder still carries the previous
        // item's params; the label follows the new size because it was added with MATCH_PARENT.
        holder.container.layoutParams = item.layoutParams
    }
}
