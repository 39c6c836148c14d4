/*
 * Supplies the VIP recharge tag cell. onCreateViewHolder wraps a VipRechargeLabelView in a
 * FrameLayout that the label fills. onBindViewHolder reads the user's SVIP level and the item's
 * isExclude flag to choose between two cases. One case hides the label. The other sets the label's
 * recharge level and sizes the wrapper from the item's layout params.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.VipRechargeLabelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class VipRechargeTagAdapter : BaseMultiTypeAdapter<UserTagItem.VipRechargeTag, VipRechargeTagAdapter.VipRechargeViewHolder>() {

    class VipRechargeViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VipRechargeViewHolder {
        return VipRechargeViewHolder(FrameLayout(parent.context).apply {
            addView(VipRechargeLabelView(parent.context).apply {
                id = R.id.id_user_tag_vip
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        })
    }

    override fun onBindViewHolder(holder: VipRechargeViewHolder, item: UserTagItem.VipRechargeTag) {
        val container = holder.container
        // requireViewById throws instead of returning null if the id set in onCreateViewHolder is
        // missing.
        val vipView = container.requireViewById<VipRechargeLabelView>(R.id.id_user_tag_vip)
        // Example: with isExclude true and an SVIP level of 3, the label is hidden. With an SVIP
        // level of 0, or isExclude false, the label is filled in whatever the flag or level.
        val vipLevel = item.userInfo.getSVipLevel()
        // Excluded items are hidden when the user has an SVIP level
        if (item.isExclude && vipLevel > 0) {
            // This branch neither changes the wrapper's layout params nor sets a recharge level,
            // so the wrapper keeps whatever params it already had.
            vipView.setVisibleOrGone(false)
        } else {
            // The recharge level is a separate value from the SVIP level checked above.
            vipView.setRechargeLevel(item.userInfo.getVipRechargeLevel())
            container.layoutParams = item.layoutParams
        }
    }
}
