/*
 * Wraps a FusionPreviewImageView as the item view and exposes it so the adapter can bind a path.
 */
package preview

import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.commonui.imageview.FusionPreviewImageView

class PreviewViewHolder(val preImageView: FusionPreviewImageView) : RecyclerView.ViewHolder(preImageView)
