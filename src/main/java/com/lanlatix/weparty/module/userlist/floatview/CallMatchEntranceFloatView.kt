/*
 * Draws a draggable floating entrance to random call matching and opens the match screen on tap.
 * Its content follows MatchStateMachine: while matching it shows the matching text with a hang-up
 * button, otherwise the random chat text with a close button. Visibility is computed from the host
 * activity and the match state. It is re-evaluated on create, on each activity attach and on
 * refreshVisibility. The state observer changes only the content, never visibility.
 */
package com.lanlatix.weparty.module.userlist.floatview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.oss.ossService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseDragFloatView
import app.ui.binding.CallMatchEntranceBinding
import com.lanlatix.weparty.match.MatchStateEnum
import com.lanlatix.weparty.match.MatchStateMachine
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.ui.home.util.HomeTabState
import app.commonui.resources.ResourceHelper

@SuppressLint("ViewConstructor")
class CallMatchEntranceFloatView(floatData: CallMatchEntranceFloatItem) : BaseDragFloatView(floatData) {

    /**
     * Set in onCreate and null before that, so the show helpers do nothing and getClickableViews
     * returns null until the view is created.
     */
    private var binding: CallMatchEntranceBinding? = null

    // Hidden on the match page and after a successful match; shown while matching,
    // otherwise only on the main page when the home tab check passes.
    private val show: Boolean
        get() {
            // With no window manager or a collected activity, the view stays hidden.
            val activityReference = windowManager?.activityRef ?: return false
            val activity = activityReference.get() ?: return false
            // Compares by class name against the class routed to /call/match; if that route is
            // unresolved, the comparison against null fails and the check passes.
            if (activity::class.java.name == Router.getRouteClass("/call/match")?.name) {
                return false
            }
            val matchState = MatchStateMachine.getInstance().getState()
            if (matchState == MatchStateEnum.SUCCESS) return false
            return matchState == MatchStateEnum.MATCHING ||
                    (activity::class.java.name == Router.getRouteClass("/main")?.name && HomeTabState.isOnUserListTab())
        }

    override fun onCreate() {
        super.onCreate()
        CallMatchEntranceBinding.inflate(LayoutInflater.from(context)).also {
            binding = it
            setContentView(
                it.root,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )

            it.btnClose.setOnClickListener {
                removeSelf("")
            }
            it.root.setOnClickListener {
                Router.createRequest(context, "/call/match")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigate()
            }
            // Hang-up asks the call config to hide the PK panel; nothing happens when
            // getCallConfig returns null.
            it.ivHangUp.setOnClickListener {
                CallModule.getCallConfig()?.hidePkPanel()
            }
            // Observed with this view as lifecycle owner. IDLE and every state other than MATCHING
            // show the random chat content, so SUCCESS resets the text as well, even though show
            // hides the view then.
            MatchStateMachine.getInstance().observableState.observe(this) { mse ->
                when (mse) {
                    MatchStateEnum.IDLE -> showRandomChat()
                    MatchStateEnum.MATCHING -> showMatching()
                    else -> showRandomChat()
                }
            }

            setVisibility(if (show) View.VISIBLE else View.GONE)
            // Large layouts load the rtl background, in line with the right-edge start that
            // layoutParamX uses for the same condition.
            if (ScreenUtils.isLargeLayout()) {
                it.svgaBg.setUrl(ossService.getUrl("/big_img/match/match_entrance_bg_rtl.tcmp4"))
            } else {
                it.svgaBg.setUrl(ossService.getUrl("/big_img/match/match_entrance_bg.tcmp4"))
            }
        }
    }

    override fun onAttachActivity(activity: Activity) {
        super.onAttachActivity(activity)
        setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    private fun showMatching() {
        binding?.tvContent?.text = ResourceHelper.getString(R.string.common_matching)
        binding?.btnClose?.setGone()
        binding?.ivHangUp?.setVisible()
    }

    private fun showRandomChat() {
        binding?.tvContent?.text = ResourceHelper.getString(R.string.common_random_chat)
        binding?.btnClose?.setVisible()
        binding?.ivHangUp?.setGone()
    }

    override fun getClickableViews(): List<View>? {
        return binding?.run { listOf(btnClose, ivHangUp, root) }
    }

    override fun shouldSnapToEdge(): Boolean = true

    override fun getFixedLocation(): Int {
        return if (ScreenUtils.isLargeLayout()) {
            2
        } else {
            1
        }
    }

    override val layoutParamWidth: Int get() = 125.scaleIntPx()

    override val layoutParamHeight: Int get() = 45.scaleIntPx()

    /**
     * Starts at the right edge on large layouts, at screen width minus the view width, and at the
     * left edge otherwise.
     */
    override val layoutParamX: Int
        get() = if (ScreenUtils.isLargeLayout()) {
            ScreenUtils.getScreenWidth() - layoutParamWidth
        } else {
            0
        }

    /**
     * Sits above the bottom by its height plus 157 and 54 scaled units. For example, if scaleIntPx
     * left values unchanged, a 2000 px screen gives y = 2000 - 45 - 157 - 54 = 1744.
     */
    override val layoutParamY: Int
        get() = ScreenUtils.getScreenHeight() - layoutParamHeight - 157.scaleIntPx() - 54.scaleIntPx()

    /**
     * Lets callers such as CallMatchEntranceFloatViewComp re-run the show check, since visibility
     * does not react to match state or tab changes on its own.
     */
    fun refreshVisibility() {
        setVisibility(if (show) View.VISIBLE else View.GONE)
    }
}
