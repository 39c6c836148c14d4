/*
 * Shows QuickText items as clickable rows inflated from ZalvoVoQuickTextBinding and reports each
 * tap to the given listener.
 */
package app.quicktext.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cocos.data.QuickText
import app.quicktext.QuickTextListener
import app.ui.binding.ZalvoVoQuickTextBinding
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter

class QuickTextAdapter(
    private val listener: QuickTextListener
) : BaseMultiTypeAdapter<QuickText, BindingViewHolder<ZalvoVoQuickTextBinding>>() {
    override fun onBindViewHolder(
        holder: BindingViewHolder<ZalvoVoQuickTextBinding>,
        item: QuickText
    ) {
        // The binding's root takes the item's localized text itself.
        holder.binding.root.apply {
            text = item.getLocalizedText()
            // The click listener is replaced on each bind, so a recycled row reports the item it
            // now shows.
            setOnClickListener {
                listener.onQuickTextClick(item)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<ZalvoVoQuickTextBinding> {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        return BindingViewHolder(
            ZalvoVoQuickTextBinding.inflate(inflater, parent, false)
        )
    }

    companion object {
    }
}
