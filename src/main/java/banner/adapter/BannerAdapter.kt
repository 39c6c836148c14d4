/*
 * Displays BannerInfo entries as image banners: onCreateHolder inflates one
 * OperationImageBannerBinding per holder, and onBindView loads each entry's icon URL into it. The
 * optional scaleType and cornerRadius are fixed for the adapter's lifetime and applied on every
 * bind; when either is null, the view keeps what the inflated layout sets.
 */
package banner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.binding.OperationImageBannerBinding
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.facebook.drawee.generic.RoundingParams
import preview.BaseListAdapter

class BannerAdapter(
    banners: List<BannerInfo>,
    private val scaleType: ImageView.ScaleType? = null,
    private val cornerRadius: Float? = null
) : BaseListAdapter<BannerInfo, BindingViewHolder<OperationImageBannerBinding>>(banners) {

    override fun onBindView(
        holder: BindingViewHolder<OperationImageBannerBinding>,
        data: BannerInfo,
        position: Int,
        size: Int
    ) {
        holder.binding.icon.setImageUrl(data.icon)
        scaleType?.let {
            holder.binding.icon.scaleType = it
        }
        cornerRadius?.let {
            // fromCornersRadius gives all four corners the same radius.
            holder.binding.icon.hierarchy.roundingParams = RoundingParams.fromCornersRadius(it)
        }
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<OperationImageBannerBinding> {
        val binding =
            OperationImageBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }
}
