/*
 * Binds each VideoItem to a video-select row: the cover loads from the item URL, the duration
 * shows as minutes:seconds, and a tap passes the item to the callback given at construction.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import app.route.callback.ActionCallback
import app.video.VideoItem
import app.ui.binding.ItemVideoSelectBinding
import java.util.Locale

class TrackListAdapter(private val listener: ActionCallback) :
    BaseMultiTypeAdapter<VideoItem, BindingViewHolder<ItemVideoSelectBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<ItemVideoSelectBinding> {
        val binding = ItemVideoSelectBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemVideoSelectBinding>,
        item: VideoItem
    ) {
        val imageView: NetworkImageView = holder.binding.coverIv
        imageView.setImageUrl(item.url)
        // Integer division drops the sub-second part, e.g. 125500 becomes 125 seconds, then 2
        // minutes and 5 seconds.
        val totalSeconds = item.duration / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // Seconds are zero-padded to two digits, so the example shows 2:05; minutes are not capped
        // at 59.
        val timeFormatted = String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
        holder.binding.videoDurationTv.text = timeFormatted
        // Set again on every bind so a recycled row reports the item it now shows.
        holder.binding.root.setOnClickListener {
            listener.onItemSelected(item)
        }
    }

}
