/*
 * Shows one image path per item in a full-size preview view. onCreateHolder makes a
 * FusionPreviewImageView and wraps it in a PreviewViewHolder. onBindView passes the string at that
 * position to setImagePath.
 */
package preview

import android.view.ViewGroup
import com.lanlatix.weparty.commonui.imageview.FusionPreviewImageView

class PreviewImageAdapter(dataList: List<String>) : BaseListAdapter<String, PreviewViewHolder>(dataList) {

    override fun onBindView(holder: PreviewViewHolder, data: String, position: Int, size: Int) {
        holder.preImageView.setImagePath(data)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val imageView = FusionPreviewImageView(parent.context)
        // MATCH_PARENT in both directions makes each item fill its parent.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PreviewViewHolder(imageView)
    }
}
