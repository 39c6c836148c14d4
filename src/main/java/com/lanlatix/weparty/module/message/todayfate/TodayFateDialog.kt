/*
 * Shows a two-column grid of the given users over an animated background, with an animated send
 * button whose label is drawn into the animation. Pressing the button sends those users' uids to a
 * target-status query on a worker thread, reports a status per uid and shows the result as a
 * toast. It then either opens the recharge dialog when the server reports not enough currency, or
 * closes on success. The users in userInfos must be assigned before creation so that the
 * shown-event report and the list see them. Once resumed, the dialog closes itself after a minute,
 * and every dismissal refreshes the home user list.
 */
package com.lanlatix.weparty.module.message.todayfate

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.oss.ossService
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.GridSpacingItemDecoration
import com.lanlatix.weparty.databinding.DialogTodayFateBinding
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.userlist.HomeUserListFragment
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.WenextSvgaView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dialog.event.TodayFateDialogEvent
import app.commonui.resources.ResourceHelper
import app.toast2.ToastUtils

class TodayFateDialog : BaseDialogFragment(R.layout.dialog_today_fate) {

    /**
     * Null means an empty uid list is reported, the grid has no rows and pressing the send button
     * does nothing.
     */
    var userInfos: ArrayList<UserInfo>? = null

    private val userListAdapter: MultiTypeListAdapter<UserInfo> by lazy {
        MultiTypeListAdapter()
    }

    companion object {
        const val SPAN_COUNT = 2
        /**
         * One minute in milliseconds, used as the auto-close delay.
         */
        const val DURATION_SHOWN = 60 * 1000L
        /**
         * Key of the text slot in the button animation that receives the label.
         */
        const val KEY_BTN_TEXT = "text2"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
        // Runs in onCreate, so only users assigned before creation are reported.
        TodayFateDialogEvent.reportUidsShown(
            userInfos?.map { it.uid } ?: emptyList()
        )
    }

    private val binding: DialogTodayFateBinding by viewBinding(DialogTodayFateBinding::bind)

    private fun initListener() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.sendLoveBtn.setOnClickListener {
            // The query runs on the thread pool; dismissing and showing dialogs are switched back
            // to uiDispatcher below.
            lifecycleScope.launch(Dispatcher.wenextThreadPool)  {
                val userInfoList = userInfos ?: return@launch
                val uids = userInfoList.map { it.uid }
                val result = MessageModule.instance.queryTargetStatus(uids)
                // Every uid gets the same status because one result covers the whole list, e.g.
                // three uids and a Success give three "success" entries.
                TodayFateDialogEvent.reportUidStatuses(uids, uids.associateWith {
                    if (result is Result2.Success) {
                        "success"

                    } else {
                        "failed"
                    }
                })
                ToastUtils.showResult(result)
                // Only this server code opens the recharge dialog; any other failure shows the
                // toast and leaves the dialog open.
                if (result is Result2.Failure && result.error.serverCode == ServerCode.CURRENCY_NOT_ENOUGH.code) {
                    launch(Dispatcher.uiDispatcher) {
                    Router.getRouteTarget<BaseDialogFragment>("/wallet/google_recharge_dialog")?.let {
                        // If the dialog is no longer attached to an activity, the recharge dialog
                        // is not shown.
                        this@TodayFateDialog.activity?.supportFragmentManager?.let { fragmentManager ->
                            it.show(
                                fragmentManager
                            )
                        }
                    }
                    }
                } else if (result is Result2.Success) {
                    launch(Dispatcher.uiDispatcher) {
                        dismiss()
                    }
                }
            }
            }
        }

    override fun dismiss() {
        super.dismiss()
        // Runs on every dismissal path: the close button, a successful send and the timeout.
        HomeUserListFragment.instance().refresh(Unit)
    }

    override fun initViews() {
        super.initViews()
        binding.userListView.apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            // Cells are 10 scaled pixels apart and 20 from the edges; the last argument is passed
            // by position.
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = SPAN_COUNT,
                    spacing = 10.scaleIntPx,
                    edgeSpacing = 20.scaleIntPx,
                    false
                )
            )
        }
        userListAdapter.register(UserInfo::class.java, TodayFateUserAdapter())
        binding.userListView.adapter = userListAdapter

        binding.svgaBg.setUrl(ossService.getUrl("/big_img/message/today_fate_content_animation_bg_v2.svga"))

        // The lambda returns the dynamic entity that supplies the label text for the animation.
        binding.sendLoveBtn.setUrl(ossService.getUrl("/big_img/message/today_fate_btn_v2.svga"), {
            val textPaint = TextPaint()
            // 32 px bold white text centred on the slot.
            textPaint.textSize = 32f
            textPaint.isAntiAlias = true
            textPaint.color = ResourceHelper.getColor(R.color.color_FFFFFF)
            textPaint.typeface = Typeface.DEFAULT_BOLD
            textPaint.textAlign = Paint.Align.CENTER

            val textDynamic = SVGADynamicEntity()
            textDynamic.setDynamicText(
                ResourceHelper.getString(R.string.message_send_love),
                textPaint, KEY_BTN_TEXT)
            textDynamic
        })

        initListener()
    }

    override fun loadData() {
        super.loadData()
        userInfos?.let {
            // The list is submitted once here, so later changes to userInfos are not shown unless
            // submitted again.
            userListAdapter.submitList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Tied to lifecycleScope, so it is cancelled when the dialog is destroyed; each resume
            // starts a new one-minute wait.
            delay(DURATION_SHOWN)
            dismiss()

        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // A transparent window background lets the layout's own background show, and it is
            // centred with 60% dimming behind it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                dimAmount = 0.6f

            }
        }
    }
}
