package preview

import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

/** The adapter of a banner's pages: subclasses create holders and bind each page's data. */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(datas: List<T>) : BannerAdapter<T, VH>(datas) {
    /** The pages shown now (the banner's setDatas replaces them). */
    val datas: List<T> get() = mDatas
}
