/*
 * Shows a grid of quick-text phrases above an embedded emotion panel, optionally shifting a bottom
 * arrow to line up with a clicked emotion described in the arguments. Phrases come from the
 * activity-scoped QuickChatViewModel and are diffed into a multi-type adapter. Tapping one sends a
 * quick message through the room chat view model. A successful send runs the host's hide callback,
 * and a failure shows an error toast. The callback and the emotion panel are only set up if the
 * host calls setHidePanelCallback and the router resolves "/emotion".
 */
package com.lanlatix.weparty.zalvovo.chat.fragment

import android.os.Build
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.QuickMsgContent
import app.commonui.resources.ResourceHelper
import app.cocos.data.QuickText
import app.diff.CountryFilterItemDiffer
import app.diff.DiffableItem
import app.quicktext.QuickTextListener
import app.quicktext.adapter.QuickTextAdapter
import app.toast2.ToastUtils
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.zalvovo.chat.viewmodel.QuickChatViewModel
import com.lanlatix.weparty.zalvovo.data.ClickEmotionOpData
import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.GridSpacingItemDecoration
import com.lanlatix.weparty.databinding.FragmentZalvovoEmotionQuickTextBinding
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.room.chat.data.Message
import com.lanlatix.weparty.module.room.chat.data.MessageType

class QuickChatFragment : BaseFragment(R.layout.fragment_zalvovo_emotion_quick_text), QuickTextListener {

    companion object {
        /**
         * Argument key for a ClickEmotionOpData parcelable; when it is absent, the arrow keeps its
         * layout-defined margin.
         */
        const val EXTRA_COCOS_EMOTION_CLICK_OP_DATA = "extra_cocos_emotion_click_op_data"
    }

    private val binding: FragmentZalvovoEmotionQuickTextBinding by viewBinding(FragmentZalvovoEmotionQuickTextBinding::bind)
    /**
     * When this is null, onQuickTextClick sends nothing.
     */
    private val chatMessageViewModel by fastLazy { RoomModule.getChatViewModel(requireActivity()) }
    private val quickChatViewModel by activityViewModels<QuickChatViewModel>()
    private val quickTextAdapter by fastLazy {
        MultiTypeListAdapter<DiffableItem>(CountryFilterItemDiffer())
    }

    /**
     * Stays null until the host sets it; a successful send then leaves the panel open.
     */
    private var hidePanelCallback: (() -> Unit)? = null

    override fun initViews() {
        super.initViews()

        val cocosClickEmotionOpData = arguments?.let {
            // API 33+ uses the typed getParcelable, while older versions use the deprecated
            // untyped call with a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(EXTRA_COCOS_EMOTION_CLICK_OP_DATA, ClickEmotionOpData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(EXTRA_COCOS_EMOTION_CLICK_OP_DATA) as ClickEmotionOpData?
            }
        }
        // Move the bottom arrow under the center of the clicked emotion.
        cocosClickEmotionOpData?.let {
            // Example: x = 200 and width = 80 give 160; if the margin dimension were 16, the
            // arrow's left margin becomes 144 px.
            val arrowOffsetHorizontal = (it.position.x - it.size.width / 2).toInt() - ResourceHelper.getDimension(R.dimen.cocos_game_quick_chat_margin_left).toInt()
            binding.ivBottomArrow.apply {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = arrowOffsetHorizontal
                // Reassigning layoutParams makes the view apply the new margin; mutating lp alone
                // would not trigger a relayout.
                layoutParams = lp
            }
        }

        quickTextAdapter.register(QuickText::class.java, QuickTextAdapter(this))
        binding.quickTextList.apply {
            layoutManager = GridLayoutManager(this@QuickChatFragment.context, 3, RecyclerView.VERTICAL, false)
            // The span count here must match the GridLayoutManager's 3 columns.
            addItemDecoration(GridSpacingItemDecoration(3, 6.scaleIntPx, 6.scaleIntPx, false))
            adapter = quickTextAdapter
        }


        // The tag check stops a second panel from being added when child fragments are restored
        // after recreation; if the router yields nothing, only this step is skipped.
        if (childFragmentManager.findFragmentByTag("RoomGameEmotionPanel") == null) {
            val dialogFragment: BaseDialogFragment = Router.getRouteTarget("/emotion") as BaseDialogFragment? ?: return
            childFragmentManager.beginTransaction().add(R.id.fcv_emotion, dialogFragment, "RoomGameEmotionPanel").commit()
        }
    }

    override fun loadData() {
        super.loadData()
        // Observing on viewLifecycleOwner stops list updates once the view is destroyed.
        quickChatViewModel.getQuickTexts().observe(viewLifecycleOwner) {
            quickTextAdapter.submitList(it)
        }
    }

    override fun onQuickTextClick(quickText: QuickText) {
        // Each tap starts its own observation of the send result; results other than Success or
        // Failure are ignored.
        chatMessageViewModel?.sendMessage(Message.create(MessageType.QUICK_MESSAGE, QuickMsgContent(quickText)))?.observe(viewLifecycleOwner) { result ->
            if (result is Result2.Success) {
                hidePanelCallback?.invoke()
            } else if (result is Result2.Failure) {
                ToastUtils.showResultError(result)
            }
        }
    }

    /**
     * The host must call this for a successful send to close the panel.
     */
    fun setHidePanelCallback(callback: () -> Unit) {
        hidePanelCallback = callback
    }
}
