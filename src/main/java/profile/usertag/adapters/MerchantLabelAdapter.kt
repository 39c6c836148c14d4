/*
 * Multi-type list adapter that shows a merchant label tag wrapped in a FrameLayout built in code.
 * Creation gives the inner label a fixed id. Binding finds the label by that id, sets the user's
 * merchant type and applies the item's layout params to the wrapper.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.profile.view.MerchantLabelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class MerchantLabelAdapter : BaseMultiTypeAdapter<UserTagItem.MerchantTag, MerchantLabelAdapter.MerchantViewHolder>() {
    class MerchantViewHolder(val view: FrameLayout) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MerchantViewHolder {
        val layout = FrameLayout(parent.context)
        val merchantLabelView = MerchantLabelView(parent.context)
        merchantLabelView.id = R.id.id_user_tag_merchant
        /**
         * The label fills the wrapper, so the layout params applied to the wrapper on bind decide
         * its size.
         */
        layout.addView(merchantLabelView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return MerchantViewHolder(layout)
    }

    override fun onBindViewHolder(holder: MerchantViewHolder, item: UserTagItem.MerchantTag) {
        val layout = holder.view
        // Throws if the id lookup fails, rather than skipping the bind.
        val merchantLabelView = layout.requireViewById<MerchantLabelView>(R.id.id_user_tag_merchant)
        merchantLabelView.setMerchantType(item.userInfo.merchantType)
        layout.layoutParams = item.layoutParams
    }
}
