/*
 * A draggable floating button that pages through income entrances in a banner and opens the
 * matching page or reward detail when one is tapped. Whether it shows is recomputed on creation
 * and on each activity attach. It appears only on the main, family home and conversation pages,
 * and only when the current user's gender is female. The view starts with an empty adapter, so the
 * banner has no items until setIncomeEntrances supplies them.
 */
package com.lanlatix.weparty.module.task

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.widget.floatview.helper.DragFloatViewConfig
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseLongPressDragFloatView
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import app.ui.binding.HomeIncomeFloatBinding
import app.income.entrance.ConversationWelcomeEntrance
import app.income.entrance.IncomeEntrance
import app.income.entrance.IncomeEntranceAdapter
import app.income.entrance.TodayIncomeEntrance
import app.income.entrance.TodayTotalDiamondEntrance
import app.reward.ui.DeepChatRewardHelper
import app.reward.ui.WelcomeRewardHelper

class HomeIncomeFloatView(floatData: HomeIncomeFloatItem) :
    BaseLongPressDragFloatView(floatData) {

    private val binding: HomeIncomeFloatBinding =
        HomeIncomeFloatBinding.inflate(LayoutInflater.from(context))

    private val incomeEntranceAdapter by fastLazy {
        IncomeEntranceAdapter(emptyList())
    }

    /**
     * 设置入口信息
     */
    fun setIncomeEntrances(entrances: List<IncomeEntrance>) {
        // Ranks are fixed: welcome 0, today income 1, total diamond 2, and sortedBy keeps input
        // order among equal ranks. The when has no else branch, so a new IncomeEntrance subtype
        // needs a rank here before this compiles.
        val sortedEntranceList = entrances.sortedBy { entrance ->
            when (entrance) {
                is ConversationWelcomeEntrance -> 0
                is TodayIncomeEntrance -> 1
                is TodayTotalDiamondEntrance -> 2
            }
        }
        binding.banner.setDatas(sortedEntranceList)
    }

    override fun getLayoutParamY(): Int {
        val statusBarHeight = 54.scaleIntPx
        val bottomBarHeight = 80.scaleIntPx
        // The top edge sits above the bottom bar with room left for the status bar. If those
        // values came to 2000, 195, 240 and 162, Y would be 1403.
        return ScreenUtils.screenHeight - getLayoutParamHeight() - bottomBarHeight - statusBarHeight
    }

    override fun getLayoutParamX(): Int {
        // X puts the button flush against the right edge of the screen.
        return ScreenUtils.screenWidth - getLayoutParamWidth()
    }

    override fun getLayoutParamHeight(): Int {
        return ScreenUtils.dpToPx(65f)
    }

    override fun getLayoutParamWidth(): Int {
        return ScreenUtils.dpToPx(65f)
    }

    override fun shouldSnapToEdge(): Boolean {
        return true
    }

    override fun onCreate() {
        super.onCreate()
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(binding.root)

        binding.banner.apply {
            setAdapter(incomeEntranceAdapter)
            setOnBannerListener { data, _ ->
                onIncomeEntranceClicked(data)
            }
        }

        // No activity may be attached yet, in which case show is false and the view starts GONE.
        setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun onAttachActivity(activity: Activity) {
        super.onAttachActivity(activity)
        // Visibility is checked again here because the new activity may or may not be an allowed
        // page.
        setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun destroy() {
        super.destroy()
    }

    /**
     * Built on first use; a route that resolves to no class is skipped. Conversation pages are
     * included, so the button also shows there.
     */
    private val showPageNames: Set<String> by lazy {
        buildSet {
            Router.getRouteClass("/main")?.name?.let { add(it) }
            Router.getRouteClass("/family/home_new")?.name?.let { add(it) }
            addAll(conversationPageNames)
        }
    }

    private val conversationPageNames: Set<String> by lazy {
        buildSet {
            Router.getRouteClass("/conversation")?.name?.let { add(it) }
            Router.getRouteClass("/group_conversation")?.name?.let { add(it) }
        }
    }

    private val show: Boolean
        get() {
            val activity = windowManager?.activityRef?.get()
            // With no attached activity, or one already collected, the button is hidden.
            val pageName = activity?.javaClass?.name ?: return false
            return pageName in showPageNames && Gender.findByValue(ProfileModule.instance.getCurrentUserInfo()?.gender) == Gender.FEMALE
        }

    // Extra offset applied only while a conversation page is in front
    private val keyboardHelper: DragFloatViewConfig = DragFloatViewConfig(this) {
        // A null page name is not in the set, so it gets no offset.
        val pageName = windowManager?.activityRef?.get()?.javaClass?.name
        if (pageName in conversationPageNames) {
            ENTRANCE_SIZE
        } else {
            0
        }
    }

    companion object {
        private val ENTRANCE_SIZE = 160.scaleIntPx
        private fun onIncomeEntranceClicked(data: Any?) {
            // Data that is not an entrance, or a top activity that is not a BaseActivity, drops
            // the tap silently.
            val entrance = data as? IncomeEntrance ?: return
            val activity = AppUtil.getTopActivity() as? BaseActivity ?: return
            when (entrance) {
                is TodayIncomeEntrance -> {
                    Router.createRequest(activity, "/diamond").navigate()
                    // Only the today-income tap reports a click event.
                    UserTaskStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                        buttonParam.setValue(UserTaskStatEvent.Btn.CLICK_HOME_INCOME_ENTRANCE)
                    }.reportNow()
                }

                is TodayTotalDiamondEntrance -> {
                    DeepChatRewardHelper.showRewardDetail()
                }

                else -> {
                    // Given the exhaustive sort above, this branch handles
                    // ConversationWelcomeEntrance.
                    WelcomeRewardHelper.showRewardDetail()
                }
            }
        }
    }
}
