/*
 * Shows a small draggable floating banner that rotates through promotional entrances (new-user
 * lottery, daily recharge, first recharge, task-center countdown, repeated package) and opens each
 * one's page or dialog on tap. The owner is expected to call setEntranceList with the entries
 * after onCreate has inflated the binding, because every banner operation goes through that
 * binding and does nothing while it is null. Visibility is re-evaluated from the attached activity
 * and the home tab state. Closing an entry sets a flag on HomeBannerEntranceFloatViewComp, removes
 * every entry of that view type and invokes the caller's callback once nothing is left.
 */
package com.lanlatix.weparty.module.operation.newuser

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BannerEntranceBinding
import app.ui.binding.CountDownViewBinding
import app.ui.binding.FirstRechargeBannerBinding
import app.ui.binding.HomeBannerEntranceViewBinding
import app.ui.binding.HomeBannerLotteryBinding
import app.ui.binding.RechargeDownTimeBinding
import com.lanlatix.frame.dot.NumDot
import com.lanlatix.frame.oss.ossService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.throttleClickListener
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.widget.floatview.helper.DragFloatViewConfig
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseLongPressDragFloatView
import com.lanlatix.weparty.module.operation.stat.RepeatedRechargeDrawStatEvent
import com.lanlatix.weparty.module.task.openTaskCenter
import com.lanlatix.weparty.module.task.UserTaskManager
import com.lanlatix.weparty.module.webview.WebViewDialogFragmentBuilder
import com.lanlatix.weparty.ui.home.util.HomeTabState
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.urlConfigService
import preview.BaseListAdapter

class HomeBannerEntranceFloatView(floatData: NewUserLotteryFloatItem) : BaseLongPressDragFloatView(floatData) {

    companion object {
        private val DEFAULT_OFFSET = 160.scaleIntPx()

        /**
         * Routes a tapped entry by its sealed subtype and does nothing unless the top activity is
         * a FragmentActivity, since each branch needs its supportFragmentManager or a context to
         * navigate from; the position argument is not read.
         */
        private fun onBannerItemClick(rightBottomFloatType: Any?, position: Int) {
            val activity = AppUtil.getTopActivity() as? FragmentActivity ?: return
            when (rightBottomFloatType) {
                is HomeRightBottomFloatType.NewUserLotteryType -> {
                    // The dialog is resolved through the router, so when the route is not
                    // registered the call yields null and nothing is shown.
                    Router.getRouteTarget<BaseDialogFragment>("/new_user_lottery_dialog")?.show(
                        activity.supportFragmentManager,
                        "NewUserLotteryDialog"
                    )
                }

                is HomeRightBottomFloatType.DayRechargeType -> {
                    Router.createRequest(activity, "/operation/recharge_daily").navigate()
                }
                is HomeRightBottomFloatType.FirstRechargeType -> {
                    Router.getRouteTarget<BaseDialogFragment>("/operation/recharge_package")?.apply {
                        arguments = Bundle().apply { putInt("extra_source", 4) }
                    }?.show(activity.supportFragmentManager, "RechargePackage")
                }

                is HomeRightBottomFloatType.TaskCenter -> {
                   openTaskCenter(activity)
                }
                is HomeRightBottomFloatType.RepeatedPackageType -> {
                    // The stat event is reported before the web dialog is built, so it is sent
                    // even if build() returns null.
                    RepeatedRechargeDrawStatEvent.report(RepeatedRechargeDrawStatEvent.PopupSource.MESSAGE_ENTRANCE)
                    // Height keeps a 750:1100 aspect against screen width using integer division,
                    // e.g. a 1080 px wide screen gives 1080 * 1100 / 750 = 1584 px.
                    WebViewDialogFragmentBuilder().setHeight(
                        ScreenUtils.getScreenWidth() * 1100 / 750
                    ).setTransparent(true).build()?.showUrl(
                        activity.supportFragmentManager,
                        urlConfigService.getUrl(H5Page.REPEATED_PACKAGE_POPUP)
                    )
                }
            }
        }
    }

    /**
     * Null until onCreate inflates it, so setEntranceList and removeEntranceByType are no-ops
     * before then.
     */
    var binding: HomeBannerEntranceViewBinding? = null

    /**
     * Built lazily once from the router's registered classes; routes that resolve to null are
     * skipped, so the set can be empty and then matches no activity.
     */
    private val conversationPageNames: Set<String> by lazy {
        buildSet {
            Router.getRouteClass("/conversation")?.let {
                add(it.name)
            }
            Router.getRouteClass("/group_conversation")?.let {
                add(it.name)
            }
        }
    }

    // Extra offset used while a conversation page is on top
    val keyboardHelper: DragFloatViewConfig = DragFloatViewConfig(this) {
        val topViewName = windowManager?.activityRef?.get()?.javaClass?.name
        if (conversationPageNames.contains(topViewName)) {
            DEFAULT_OFFSET
        } else {
            0
        }
    }

    /**
     * True on the main activity only while the message tab is selected, or on either conversation
     * screen; with no attached activity the view stays hidden.
     */
    private fun getShow(): Boolean {
        val currentActivity = windowManager?.activityRef?.get()
        return if (currentActivity != null) {
            if (currentActivity.javaClass.name == Router.getRouteClass("/main")?.name && HomeTabState.isOnMessageTab()) {
                true
            } else {
                conversationPageNames.contains(currentActivity.javaClass.name)
            }
        } else false
    }

    override fun onCreate() {
        super.onCreate()
        // The content fills the float window, whose size comes from getLayoutParamWidth and
        // getLayoutParamHeight.
        binding = HomeBannerEntranceViewBinding.inflate(LayoutInflater.from(context)).apply {
            setContentView(root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
            // Each banner page stays for 6,000 ms before the banner advances.
            this.bannerView.setLoopTime(6_000)
        }
        // Runs after the content is set so the initial visibility already matches the current
        // activity.
        updateVisibility()
    }

    override fun onAttachActivity(activity: Activity) {
        super.onAttachActivity(activity)
        // The float view can move between activities, so visibility is recomputed on each attach.
        updateVisibility()
    }

    fun updateVisibility() {
        val show = getShow()
        visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun getLayoutParamHeight(): Int {
        return 73.scaleIntPx()
    }

    override fun getLayoutParamWidth(): Int {
        return 71.scaleIntPx()
    }

    override fun getLayoutParamX(): Int {
        // Anchored to the right edge on normal layouts; on large layouts it starts at x = 0.
        return if (ScreenUtils.isLargeLayout()) 0 else ScreenUtils.getScreenWidth() - getLayoutParamWidth()
    }

    override fun getLayoutParamY(): Int {
        // Places the view bottom-aligned, then lifted by 157 + 54 scaled px above the screen
        // bottom.
        return ScreenUtils.getScreenHeight() - getLayoutParamHeight() - 157.scaleIntPx() - 54.scaleIntPx()
    }

    override fun destroy() {
        super.destroy()
    }

    override fun shouldSnapToEdge(): Boolean = true

    /**
     * A fresh adapter is created per call, replacing whatever the banner showed before, and the
     * close button appears only when the list has at least one entry.
     */
    fun setEntranceList(list: List<HomeRightBottomFloatType>, emptyCallback: () -> Unit) {
        val adapter = EntranceAdapter(list)
        binding?.run {
            bannerView.setAdapter(adapter)
            bannerView.start()
            bannerView.setOnBannerListener { item, position ->
                onBannerItemClick(item, position)
            }
            btnClose.throttleClickListener {
                // currentItem is the banner's page index; getItemViewType maps it through
                // getRealPosition before reading the entry, so the type belongs to the entry
                // actually shown.
                val currentPosition = bannerView.currentItem
                val viewType = adapter.getItemViewType(currentPosition)
                // Each closed flag is set on the shared companion before removal so that it
                // records the close for that entrance type.
                if (viewType == HomeRightBottomFloatViewType.NEW_USER_LOTTERY.type) {
                    HomeBannerEntranceFloatViewComp.newUserLotteryClosed = true
                } else if (viewType == HomeRightBottomFloatViewType.DayRecharge.type) {
                    HomeBannerEntranceFloatViewComp.dayRechargeClosed = true
                } else if (viewType == HomeRightBottomFloatViewType.FirstRecharge.type) {
                    HomeBannerEntranceFloatViewComp.firstRechargeClosed = true
                } else if (viewType == HomeRightBottomFloatViewType.TASK_CENTER_COUNT_DOWN.type) {
                    HomeBannerEntranceFloatViewComp.taskCenterClosed = true
                } else if (viewType == HomeRightBottomFloatViewType.RepeatedPackage.type) {
                    HomeBannerEntranceFloatViewComp.repeatedPackageClosed = true
                }
                // Removal is by view type, so every entry sharing the current entry's type
                // disappears, not only the visible one.
                removeEntranceByType(viewType, emptyCallback)
            }
            btnClose.setVisibleOrGone(list.isNotEmpty())
        }
    }

    /**
     * Creates one holder class per view type and binds data only for the task-center countdown;
     * the other layouts need no per-item binding here.
     */
    inner class EntranceAdapter(private val entrances: List<HomeRightBottomFloatType>) :
        BaseListAdapter<HomeRightBottomFloatType, RecyclerView.ViewHolder>(entrances) {

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
            return when (viewType) {
                HomeRightBottomFloatViewType.NEW_USER_LOTTERY.type -> {
                    NewUserLotteryViewHolder(
                        HomeBannerLotteryBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    ).also {
                        // Large layouts get the _ar variant of the guide animation, others the
                        // default one; both URLs are completed by ossService.
                        if (ScreenUtils.isLargeLayout()) {
                            it.binding.lotteryView.setUrl(ossService.getFullUrl("/big_img/home/ic_home_entrance_new_user_guide_ar.tcmp4"))
                        } else {
                            it.binding.lotteryView.setUrl(ossService.getFullUrl("/big_img/home/ic_home_entrance_new_user_guide.tcmp4"))
                        }
                    }
                }

                HomeRightBottomFloatViewType.DayRecharge.type -> {
                    DayRechargeViewHolder(
                        RechargeDownTimeBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    ).also {
                        // The float view itself serves as lifecycle and view-model owner for this
                        // layout, so views inside it that look up these tree owners find the float
                        // view.
                        it.binding.root.setViewTreeLifecycleOwner(this@HomeBannerEntranceFloatView)
                        it.binding.root.setViewTreeViewModelStoreOwner(this@HomeBannerEntranceFloatView)
                    }
                }

                HomeRightBottomFloatViewType.FirstRecharge.type -> {
                    FirstRechargeViewHolder(
                        FirstRechargeBannerBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }

                HomeRightBottomFloatViewType.TASK_CENTER_COUNT_DOWN.type -> {
                    TaskCountDownViewHolder(
                        CountDownViewBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }

                HomeRightBottomFloatViewType.RepeatedPackage.type -> {
                    RepeatedPackageViewHolder(
                        BannerEntranceBinding.inflate(
                            LayoutInflater.from(
                                parent.context
                            ), parent, false
                        )
                    )
                }

                else -> null
            }
        }

        override fun onBindView(
            holder: RecyclerView.ViewHolder,
            item: HomeRightBottomFloatType,
            position: Int,
            type: Int
        ) {
            when (item) {

                else -> {
                    // The safe cast leaves a mismatched holder unbound instead of throwing.
                    if (item is HomeRightBottomFloatType.TaskCenter) {
                        (holder as? TaskCountDownViewHolder)?.bindCountDown(
                            item.lastTime,
                            item.dotCount
                        )
                    }
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Positions outside 0 until realCount return -1 rather than reading past the data.
            return getRealPosition(position).let { p -> if (p in 0 until realCount) getRealData(p).type else -1 }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            // Cancelling on recycle stops the timer from writing into a holder that is rebound to
            // other data, and clears the field so the next bind builds a new timer.
            if (holder is TaskCountDownViewHolder) {
                holder.cancelTimer()
            }
        }
    }

    fun removeEntranceByType(
        viewType: Int,
        emptyCallback: () -> Unit
    ) {
        // Rebuilds the remaining list from the adapter's real data rather than from the list given
        // to setEntranceList, so earlier removals are kept.
        val adapter = binding?.bannerView?.adapter ?: return
        // The unchecked cast relies on setEntranceList having installed an EntranceAdapter.
        val entranceList = (adapter as EntranceAdapter).let { a -> List(a.realCount) { a.getRealData(it) } }.filter { it.type != viewType }
        binding?.bannerView?.setDatas(entranceList)
        // Once the last entry is gone the float view hides itself and tells the caller through
        // emptyCallback.
        if (entranceList.isEmpty()) {
            setGone()
            emptyCallback.invoke()
        }
    }


    inner class NewUserLotteryViewHolder(binding: HomeBannerLotteryBinding) :
        BindingViewHolder<HomeBannerLotteryBinding>(binding) {
    }

    inner class DayRechargeViewHolder(binding: RechargeDownTimeBinding) :
        BindingViewHolder<RechargeDownTimeBinding>(binding) {
    }

    inner class FirstRechargeViewHolder(binding: FirstRechargeBannerBinding) :
        BindingViewHolder<FirstRechargeBannerBinding>(binding) {
    }

    inner class TaskCountDownViewHolder(binding: CountDownViewBinding) :
        BindingViewHolder<CountDownViewBinding>(binding) {
        /**
         * Owned by this holder and created only when no timer exists; cancelTimer is the only
         * place that discards it.
         */
        private var countDownTimer: CountDownTimer? = null
        fun cancelTimer() {
            countDownTimer?.cancel()
            countDownTimer = null
        }

        fun setTime(time: String) {
            binding.countdownText.text = time
        }

        /**
         * A non-positive time starts no timer and leaves the countdown text unchanged; the red dot
         * is set with dotCount in every case.
         */
        fun bindCountDown(time: Long, dotCount: Int) {
            if (time > 0) {
                if (countDownTimer == null) {
                    // Ticks every 1,000 ms and formats the remaining milliseconds into the
                    // countdown text; onFinish triggers the task manager's prompt check.
                    countDownTimer = object : CountDownTimer(time, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            setTime(formatCountDown(millisUntilFinished))
                        }

                        override fun onFinish() {
                            UserTaskManager.instance.checkFemaleGenderPrompt()
                        }
                    }
                }
                // Called on each bind with a positive time, so rebinding restarts the existing
                // timer from the duration it was first created with.
                countDownTimer?.start()
            }
            binding.redDot.setDot(NumDot(dotCount))
        }

        /**
         * 00d:00h:00m:00s 动态转换
         * 示例：
         * 1. 1d 2h 5m 8s  -----》 01d:02h:05m:08s
         * 2. 0d 2h 5m 8s  -----》 02h:05m:08s
         * 3. 0d 15h 5m 8s -----》 15h:05m:08s
         * 4. 1d 15h 5m 8s -----》 01d:15h:05m:08s
         * 5. 0d 0h 5m 8s  -----》 05m:08s
         * 6. 1d 0h 5m 8s  -----》 01d:00h:05m:08s
         * 7. 0d 0h 0m 8s  -----》 00m:08s
         * 8. 1d 0h 0m 8s  -----》 01d:00h:00m:08s
         */
        private fun formatCountDown(millis: Long): String {
            // Worked example: 90,061,000 ms gives 90,061 s, so days = 1, remainder 3,661 s gives
            // hours = 1, 90,061 % 3600 = 61 gives minutes = 1 and seconds = 1, formatted as
            // 01d:01h:01m:01s.
            val totalSeconds = millis / 1000
            val days = totalSeconds / (24 * 3600)
            val remainingSeconds_after_days = totalSeconds % (24 * 3600)
            val hours = remainingSeconds_after_days / 3600
            // Taking the total modulo 3600 gives the seconds within the current hour, the same
            // value as reducing the after-days remainder.
            val remainingSeconds_after_hours = totalSeconds % 3600
            val minutes = remainingSeconds_after_hours / 60
            val seconds = totalSeconds % 60

            return buildString {
                if (days > 0) {
                    append(String.format("%02dd:", days))
                }
                // Hours are printed whenever days are, so a zero hour still shows as 00h after a
                // day field.
                if (hours > 0 || days > 0) {
                    append(String.format("%02dh:", hours))
                }
                append(String.format("%02dm:%02ds", minutes, seconds))
            }
        }
    }

    inner class RepeatedPackageViewHolder(binding: BannerEntranceBinding) :
        BindingViewHolder<BannerEntranceBinding>(binding) {
    }
}
