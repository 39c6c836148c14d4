/*
 * Shows CommonBottomListItem rows as switch rows. onCreateViewHolder inflates a
 * CommonBottomSwitchBinding, and onBindViewHolder fills in the title and switch state. Changes the
 * switch reports as coming from the user go to the optional onCheckChanged callback, together with
 * the row's item.
 */
package app.ui.switchlist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.commonui.widget.CommonBottomListItem
import com.lanlatix.weparty.commonui.widget.switchbutton.SwitchButton
import app.ui.binding.CommonBottomSwitchBinding

class SwitchItemAdapter(
    val onCheckChanged: ((isChecked: Boolean, item: CommonBottomListItem<*>) -> Unit)?
) : BaseMultiTypeAdapter<CommonBottomListItem<*>, SwitchItemAdapter.SwitchItemViewHolder>() {

    inner class SwitchItemViewHolder(
        binding: CommonBottomSwitchBinding
    ) : BindingViewHolder<CommonBottomSwitchBinding>(binding) {

        fun bind(item: CommonBottomListItem<*>) {
            binding.itemTitle.text = item.title
            // A null itemChecked shows the switch as off.
            binding.switchBtn.setChecked(item.itemChecked ?: false)
            // The listener is replaced on every bind, so a recycled holder reports the item it was
            // most recently bound to.
            binding.switchBtn.checkChangedListener = SwitchButton.CheckChangedListener { isChecked, fromUser ->
                if (fromUser) {
                    // The item itself is not updated here; itemChecked keeps its old value unless
                    // the callback changes it.
                    onCheckChanged?.invoke(isChecked, item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SwitchItemViewHolder, item: CommonBottomListItem<*>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SwitchItemViewHolder {
        return SwitchItemViewHolder(
            binding = CommonBottomSwitchBinding.inflate(inflater, parent, false)
        )
    }
}
