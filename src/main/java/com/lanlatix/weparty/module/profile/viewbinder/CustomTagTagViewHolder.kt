/*
 * Binds one custom tag item to an inflated CustomTagBinding whose root view loads the goods
 * resource with its extra config, and makes that root open an edit dialog through the router when
 * clicked. The FragmentManager comes from the supplied function at click time, not at bind time,
 * so when that function returns null the click does nothing.
 */
package com.lanlatix.weparty.module.profile.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.util.showDialogFragmentWithExtra
import app.ui.binding.CustomTagBinding
import view.sound.click.setSoundClick

class CustomTagTagViewHolder(private val onFragmentManager: () -> FragmentManager?) :
    BaseMultiTypeAdapter<CustomTagItemData, BindingViewHolder<CustomTagBinding>>() {

    override fun onBindViewHolder(
        holder: BindingViewHolder<CustomTagBinding>,
        item: CustomTagItemData
    ) {
        val info = item.goodsInfo
        holder.binding.root.setUrl(info.resUrl, info.extraConfig)
        holder.binding.root.setSoundClick {
            // Looked up on each click; a null result skips opening the dialog entirely.
            onFragmentManager()?.let { fragmentManager ->
                Router.showDialogFragmentWithExtra(
                    fragmentManager,
                    "/svip_custom_goods_edit"
                ) {
                    // The goods info and the item's user uid go to the dialog as extras under
                    // these keys.
                    putParcelable("extra_good_info", info)
                    putLong("/medal_review_uid", item.userInfo.uid)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<CustomTagBinding> {
        val binding = CustomTagBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }
}
