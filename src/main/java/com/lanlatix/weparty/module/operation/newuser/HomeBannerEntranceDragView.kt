/*
 * Shows a draggable home-screen carousel of entrance pages, one per HomeRightBottomFloatType
 * entry, with a close button and a task-center countdown. setEntranceList builds an
 * EntranceAdapter, starts the banner, and wires page clicks to onEntranceClick and the close
 * button to removeEntriesOfType. releaseResources undoes that wiring. The adapter picks a page
 * layout from each entry's type, and binding a TaskCenter page starts the single CountDownTimer
 * the view holds. Each tick of that timer finds whichever countdown holder is attached to the
 * pager at that moment.
 */
package com.lanlatix.weparty.module.operation.newuser

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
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
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.drag.BaseLongPressInPageDragView
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.module.operation.stat.RepeatedRechargeDrawStatEvent
import com.lanlatix.weparty.module.task.openTaskCenter
import com.lanlatix.weparty.module.task.UserTaskManager
import com.lanlatix.weparty.module.webview.WebViewDialogFragmentBuilder
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.urlConfigService
import preview.BaseListAdapter

@SuppressLint("ViewConstructor")
class HomeBannerEntranceDragView(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseLongPressInPageDragView(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's root is added to this view during
     * construction.
     */
    private val binding = HomeBannerEntranceViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Adapter from the last setEntranceList call; removeEntriesOfType reads its datas and does
     * nothing while this is null.
     */
    private var adapter: EntranceAdapter? = null
    /**
     * At most one timer per view: onBindView creates one only while this is null, and
     * releaseResources cancels and clears it.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        fun onEntranceClick(item: Any?, position: Int) {
            // Uses the top activity rather than this view's context, and silently ignores the
            // click when that activity is not a FragmentActivity, since the targets need it or its
            // supportFragmentManager.
            val targetActivity = (AppUtil.getTopActivity() as? FragmentActivity) ?: return
            if (item is HomeRightBottomFloatType.NewUserLotteryType) {
                // getRouteTarget may return null, in which case the safe call shows nothing.
                val dialog = Router.getRouteTarget<BaseDialogFragment>("/new_user_lottery_dialog")
                dialog?.show(targetActivity.supportFragmentManager, "NewUserLotteryDialog")
            } else if (item is HomeRightBottomFloatType.DayRechargeType) {
                Router.createRequest(targetActivity, "/operation/recharge_daily").navigate()
            } else if (item is HomeRightBottomFloatType.FirstRechargeType) {
                val rechargeDialog =
                    Router.getRouteTarget<BaseDialogFragment>("/operation/recharge_package")
                // The source extra goes into a fresh bundle set as arguments before show, so the
                // dialog has it when created.
                if (rechargeDialog != null) {
                    val bundle = Bundle()
                    bundle.putInt("extra_source", 4)
                    rechargeDialog.arguments = bundle
                    rechargeDialog.show(targetActivity.supportFragmentManager, "RechargePackage")
                }
            } else if (item is HomeRightBottomFloatType.TaskCenter) {
                openTaskCenter(targetActivity)
            } else if (item is HomeRightBottomFloatType.RepeatedPackageType) {
                // Reported before the web dialog is built, so the event is sent even if build()
                // returns null and nothing is shown.
                RepeatedRechargeDrawStatEvent.report(RepeatedRechargeDrawStatEvent.PopupSource.MESSAGE_ENTRANCE)
                // Height keeps a 750:1100 width-to-height ratio; multiplying before dividing
                // avoids integer truncation, e.g. width 1080 gives 1080 * 1100 / 750 = 1584 px.
                WebViewDialogFragmentBuilder()
                    .setHeight(ScreenUtils.getScreenWidth() * 1100 / 750)
                    .setTransparent(true)
                    .build()
                    ?.showUrl(
                        targetActivity.supportFragmentManager,
                        urlConfigService.getUrl(H5Page.REPEATED_PACKAGE_POPUP)
                    )
            }
        }
    }

    /**
     * Cancels and clears the timer so a later bind can start a fresh one, detaches the close
     * listener and drops the adapter, which makes removeEntriesOfType a no-op until
     * setEntranceList runs again.
     */
    fun releaseResources() {
        binding.bannerView.stop()
        countDownTimer?.cancel()
        countDownTimer = null
        binding.btnClose.setOnClickListener(null)
        adapter = null
    }

    /**
     * Each call replaces the adapter, but an existing countDownTimer is kept, so a TaskCenter page
     * in the new list does not start a second timer.
     */
    fun setEntranceList(list: List<HomeRightBottomFloatType>, onCloseType: (Int) -> Unit, emptyCallback: () -> Unit) {
        val entranceAdapter = EntranceAdapter(list)
        adapter = entranceAdapter
        binding.bannerView.setAdapter(entranceAdapter)
        binding.bannerView.start()
        binding.bannerView.setOnBannerListener { item, position ->
            onEntranceClick(item, position)
        }
        binding.btnClose.setThrottledClickListener {
            // currentItem is the pager position; getItemViewType maps it to a data index, so this
            // is the type of the page on screen, or -1 if there is none.
            val curType = entranceAdapter.getItemViewType(binding.bannerView.currentItem)
            // onCloseType runs before the entries are removed and before emptyCallback can fire.
            onCloseType(curType)
            removeEntriesOfType(curType, emptyCallback)
        }
        // Hidden for an empty list, since there is no page to close.
        binding.btnClose.setVisibleOrGone(list.isNotEmpty())
    }

    /**
     * Removes every entry with the given type, not just the shown one, so duplicates of the closed
     * page go together; emptyCallback fires only once nothing is left.
     */
    fun removeEntriesOfType(type: Int, emptyCallback: () -> Unit) {
        val oldAdapter = adapter ?: return
        val newList = ArrayList<HomeRightBottomFloatType>()
        oldAdapter.datas.forEach {
            if (it.type != type) {
                newList.add(it)
            }
        }
        // setDatas receives a new filtered list; the list originally passed to EntranceAdapter is
        // not modified here.
        binding.bannerView.setDatas(newList)
        if (newList.isEmpty()) {
            emptyCallback.invoke()
        }
    }

    private fun findCountDownViewHolder(): CountDownViewHolder? {
        val viewPager = binding.bannerView.viewPager2
        // ViewPager2 hosts its pages in a RecyclerView as its first child; if that cast fails
        // there is no holder to update.
        val recycler = viewPager.getChildAt(0) as? RecyclerView ?: return null
        // Only attached children are scanned, so the result is null when the countdown page is not
        // laid out, and the first CountDownViewHolder found wins.
        for (i in 0 until recycler.childCount) {
            val holder = recycler.getChildViewHolder(recycler.getChildAt(i))
            if (holder is CountDownViewHolder) {
                return holder
            }
        }
        return null
    }

    private inner class EntranceAdapter(private val list: List<HomeRightBottomFloatType>) :
        BaseListAdapter<HomeRightBottomFloatType, RecyclerView.ViewHolder>(list) {

        /**
         * Matches viewType against the HomeRightBottomFloatViewType codes; an unknown code,
         * including -1 from getItemViewType, yields no holder.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
            return when (viewType) {
                HomeRightBottomFloatViewType.NEW_USER_LOTTERY.type -> {
                    val binding = HomeBannerLotteryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    NewUserLotteryViewHolder(binding).apply {
                        // Chooses between two video assets depending on the layout size.
                        if (ScreenUtils.isLargeLayout()) {
                            binding.lotteryView.setUrl(ossService.getUrl("/big_img/home/ic_home_entrance_new_user_guide_ar.tcmp4"))
                        } else {
                            binding.lotteryView.setUrl(ossService.getUrl("/big_img/home/ic_home_entrance_new_user_guide.tcmp4"))
                        }
                    }
                }
                HomeRightBottomFloatViewType.DayRecharge.type -> {
                    val binding = RechargeDownTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    DayRechargeViewHolder(binding).apply {
                        // The page is inflated detached from its parent, so the drag view's
                        // lifecycle and ViewModelStore owners are copied onto its root for
                        // view-tree lookups inside it.
                        this.binding.root.setViewTreeLifecycleOwner(this@HomeBannerEntranceDragView.findViewTreeLifecycleOwner())
                        this.binding.root.setViewTreeViewModelStoreOwner(this@HomeBannerEntranceDragView.findViewTreeViewModelStoreOwner())
                    }
                }
                HomeRightBottomFloatViewType.FirstRecharge.type -> {
                    val binding = FirstRechargeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    FirstRechargeViewHolder(binding)
                }
                HomeRightBottomFloatViewType.TASK_CENTER_COUNT_DOWN.type -> {
                    val binding = CountDownViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    CountDownViewHolder(binding)
                }
                HomeRightBottomFloatViewType.RepeatedPackage.type -> {
                    val binding = BannerEntranceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    RepeatedPackageViewHolder(binding)
                }
                else -> null
            }
        }

        /**
         * Only TaskCenter needs binding work. The other pages are static.
         */
        override fun onBindView(holder: RecyclerView.ViewHolder?, data: HomeRightBottomFloatType, position: Int, realItemCount: Int) {
            if (data is HomeRightBottomFloatType.TaskCenter) {
                // A TaskCenter entry bound to any other holder type is skipped.
                val cdHolder = holder as? CountDownViewHolder ?: return
                // The text set on bind comes from the entry's lastTime, not from the running
                // timer.
                cdHolder.setTimeAndReport(formatCountdown(data.lastTime), data.dotCount)
                // A timer starts only for a positive lastTime and only if none exists; it stays
                // assigned after finishing, so no new one starts until releaseResources clears it.
                if (data.lastTime > 0L && countDownTimer == null) {
                    countDownTimer = object : CountDownTimer(data.lastTime, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Looks the holder up on each tick instead of capturing cdHolder,
                            // because the pager may recycle or rebind pages while the timer runs;
                            // ticks with no attached countdown page are dropped.
                            findCountDownViewHolder()?.setTime(formatCountdown(millisUntilFinished))
                        }

                        override fun onFinish() {
                            UserTaskManager.instance.checkFemaleGenderPrompt()
                        }
                    }
                    countDownTimer?.start()
                }
            }
        }

        /**
         * Serves both RecyclerView and the close button, e.g. if getRealPosition maps a position
         * to index 1 the result is datas[1].type, and an out-of-range index gives -1.
         */
        override fun getItemViewType(position: Int): Int {
            val index = getRealPosition(position)
            return datas.getOrNull(index)?.type ?: -1
        }
    }


    private inner class DayRechargeViewHolder(
        binding: RechargeDownTimeBinding,
    ) : BindingViewHolder<RechargeDownTimeBinding>(binding)

    private inner class FirstRechargeViewHolder(
        binding: FirstRechargeBannerBinding,
    ) : BindingViewHolder<FirstRechargeBannerBinding>(binding)

    private inner class NewUserLotteryViewHolder(
        binding: HomeBannerLotteryBinding,
    ) : BindingViewHolder<HomeBannerLotteryBinding>(binding)

    private inner class RepeatedPackageViewHolder(
        binding: BannerEntranceBinding,
    ) : BindingViewHolder<BannerEntranceBinding>(binding)

    private inner class CountDownViewHolder(
        binding: CountDownViewBinding,
    ) : BindingViewHolder<CountDownViewBinding>(binding) {
        /**
         * Updates only the text, leaving the red dot as setTimeAndReport last set it.
         */
        fun setTime(formattedTime: String) {
            binding.countdownText.text = formattedTime
        }

        fun setTimeAndReport(formattedTime: String, dotCount: Int) {
            binding.countdownText.text = formattedTime
            // The dot count is applied only on bind, never on timer ticks.
            binding.redDot.setDot(NumDot(dotCount))
        }
    }

}
