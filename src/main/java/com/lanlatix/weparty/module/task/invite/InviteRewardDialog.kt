/*
 * Shows the rewards from an invite reward push as a horizontal list in a full-screen, dimmed
 * dialog. Router.bindObject in onCreate fills notifyData from the arguments, and loadData then
 * builds the list from it. If no data arrived, no list is built. The go button opens the invite
 * page in a full-screen web view with records shown, and both buttons dismiss the dialog.
 */
package com.lanlatix.weparty.module.task.invite

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.debounceClick
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.HorizontalSpacingItemDecoration
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.getUrlConfigService
import app.ui.binding.RewardDialogBinding

class InviteRewardDialog : BaseDialogFragment(R.layout.layout_invite_new_reward_dialog) {

    private val binding: RewardDialogBinding by viewBinding(RewardDialogBinding::bind)

    /**
     * Set from the "extra_dialog_data" argument when the router binds this dialog; while it is
     * null, loadData builds no list.
     */
    var notifyData: InviteNewRewardNotify? = null

    override fun initViews() {
        super.initViews()
        binding.btnClose.debounceClick {
            dismiss()
        }
        binding.btnGo.debounceClick {
            // Adds showRecords=1 to the configured invite page URL before routing to the
            // full-screen web view.
            val urlBuilder = Uri.parse(getUrlConfigService().getUrl(H5Page.INVITE_ACTIVITY)).buildUpon()
            urlBuilder.appendQueryParameter("showRecords", "1")
            Router.createRequest(requireContext(), "/web/full_screen")
                .putString("extra_url", urlBuilder.toString())
                .navigate()
            dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() {
        super.loadData()
        // Does nothing when no notify was bound, so the list gets no adapter.
        notifyData?.rewardItems?.let {
            val adapter = MultiTypeListAdapter<RewardDetailData>()
            adapter.register(RewardDetailData::class.java, RewardDetailBinder())
            binding.rewardList.adapter = adapter
            //添加margin spacing
            val space = HorizontalSpacingItemDecoration(10f, 0F, 0F)
            binding.rewardList.addItemDecoration(space)
            binding.rewardList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter.submitList(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the router fill this dialog's fields from its arguments, such as notifyData.
        Router.bindObject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Fills the whole screen with a transparent background, so only the layout content and the
        // 0.7 dim cover what is behind it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.7f
        window.attributes = lp
    }
}
