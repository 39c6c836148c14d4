/*
 * Draws empty or error placeholder rows in a multi-type list. Each CommonListEmptyItemData is
 * inflated into one shared layout. Its EmptyErrorView is then given an icon and a message chosen
 * by the item's emptyType.
 */
package app.signin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EmptyListBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.commonviewholder.CommonListErrorEmptyType

/**
 * 空白页/错误页
 */
class EmptyErrorViewBinder : BaseMultiTypeAdapter<CommonListEmptyItemData, BindingViewHolder<EmptyListBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<EmptyListBinding> {
        // The parent is passed so layout params resolve, but the view is not attached, leaving
        // that to the list.
        val binding = EmptyListBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<EmptyListBinding>, item: CommonListEmptyItemData) {
        // NoData and LocationError share the empty icon and differ only in their message. NetError
        // uses the network-error icon. Any other type makes no call, so the view keeps whatever it
        // showed before.
        when (item.emptyType) {
            CommonListErrorEmptyType.NoData -> {
                holder.binding.emptyErrorView.showEmptyError(R.drawable.common_list_empty_ic, R.string.commonui_list_empty)
            }
            CommonListErrorEmptyType.NetError -> {
                holder.binding.emptyErrorView.showEmptyError(R.drawable.common_net_error_ic, R.string.common_net_error)
            }
            CommonListErrorEmptyType.LocationError -> {
                holder.binding.emptyErrorView.showEmptyError(R.drawable.common_list_empty_ic, R.string.common_location_error)
            }
            else -> {}
        }
    }
}
