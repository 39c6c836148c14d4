/*
 * Provides a draggable float view that loops a banner of game entrances with a close button, shown
 * only on the main route's message tab or on a conversation page. onCreate inflates the content
 * and sets visibility, and onAttachActivity re-evaluates it for each new activity. setEntranceList
 * must come after onCreate, because the binding is null until then; it installs the banner
 * adapter, the game-opening click and the close callback. The keyboard config lambda and
 * isOnEntranceHost both read the current activity's class name through the window manager's
 * activity reference.
 */
package com.lanlatix.weparty.module.game.floatview

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.entrance.GameEntrance
import app.game.entrance.GreedyPersonalEntrance
import app.ui.binding.GameEntranceBinding
import app.ui.binding.GameEntranceFloatViewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.throttledClick
import com.lanlatix.weparty.commonui.ext.isSvgaFile
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.widget.floatview.helper.DragFloatViewConfig
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseLongPressDragFloatView
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.ui.home.util.HomeTabState
import com.lanlatix.weparty.url.LuckyGameSource
import preview.BaseListAdapter

@SuppressLint("ViewConstructor")
class GameEntranceFloatView(floatData: GameEntranceFloatInfo) :
    BaseLongPressDragFloatView(floatData) {
    /**
     * Null until onCreate inflates the layout.
     */
    private var binding: GameEntranceFloatViewBinding? = null

    companion object {
        private val ENTRANCE_WIDTH = scaleIntPx(160)
    }

     /**
      * Routes with no registered class are skipped, so the set can be empty, and then no page
      * counts as a conversation page.
      */
     private val conversationPageNames: Set<String> by lazy{
        buildSet {
            Router.getRouteClass("/conversation")?.let { add(it.name) }
            Router.getRouteClass("/group_conversation")?.let { add(it.name) }
        }
    }

    /**
     * A null window manager or a cleared activity reference yields a null name, which is never in
     * the set, so the lambda returns 0.
     */
    private val keyboardHelper = DragFloatViewConfig(this) {
        // 小窗键盘管理
        if (conversationPageNames.contains(windowManager?.activityRef?.get()?.javaClass?.name)) {
            ENTRANCE_WIDTH
        } else {
            0
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding = GameEntranceFloatViewBinding.inflate(LayoutInflater.from(context))
        val contentLP = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        setContentView(binding!!.root, contentLP)
        // Hidden from creation when the current activity is not an entrance host.
        this.setVisibleOrGone(isOnEntranceHost())
    }

    /**
     * run makes the activity the receiver, so the qualified this is needed to target the float
     * view rather than the activity.
     */
    override fun onAttachActivity(activity: Activity) = activity.run {
        super.onAttachActivity(activity)
        this@GameEntranceFloatView.setVisibleOrGone(isOnEntranceHost())
    }

    override fun getLayoutParamWidth(): Int = scaleIntPx(71)
    override fun getLayoutParamHeight(): Int = scaleIntPx(73)
    override fun getLayoutParamX(): Int {
        return if (ScreenUtils.isLargeLayout()) {
            0
        } else {
            // Right-edge start, for example a scaled width of 200 on a 1080-px screen gives x =
            // 880; large layouts start at the left edge instead.
            ScreenUtils.getScreenWidth() - getLayoutParamWidth()
        }
    }
    override fun getLayoutParamY(): Int {
        val defaultGap = scaleIntPx(80)
        val bottomBarHeight = scaleIntPx(54)
        // If scaleIntPx returned its input, a 2000-px screen would give 2000 - 73 - 80 - 54 =
        // 1793.
        return ScreenUtils.getScreenHeight() - getLayoutParamHeight() - defaultGap - bottomBarHeight
    }

    override fun shouldSnapToEdge(): Boolean = true

    override fun destroy() {
        super.destroy()
    }

    fun setEntranceList(list: List<GameEntrance>, handleBannerClick: (GameEntrance?) -> Unit, closeClick: () -> Unit) {
        // Returns silently if called before onCreate.
        val binding = binding ?: return
        val adapter = EntranceAdapter(list)
        val banner = binding.banner.apply {
            // Six seconds per banner page.
            setLoopTime(3000L * 2)
            addBannerLifecycleObserver(this@GameEntranceFloatView)
            this.adapter = adapter
            // Data that is not a GameEntrance is ignored; any other entrance opens its game with
            // the out-of-room IM source.
            setOnBannerListener { data, _ ->
                val entrance = data as? GameEntrance ?: return@setOnBannerListener
                GameModule.openGame(entrance.type, false, LuckyGameSource.OUT_ROOM_IM)
            }
        }
        // Only the callback runs, so hiding or removing the view is left to the caller.
        binding.btnClose.throttledClick {
            closeClick()
        }
    }

    inner class EntranceAdapter(entrances: List<GameEntrance>) : BaseListAdapter<GameEntrance, EntranceViewHolder>(entrances) {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): EntranceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = GameEntranceBinding.inflate(inflater, parent, false)
            return EntranceViewHolder(binding)
        }

        override fun onBindView(
            holder: EntranceViewHolder,
            data: GameEntrance,
            position: Int,
            realPosition: Int
        ) {
            holder.bind(data)
        }
    }

    inner class EntranceViewHolder(binding: GameEntranceBinding) : BindingViewHolder<GameEntranceBinding>(binding) {

        fun bind(data: GameEntrance) {
            // Views are reused, so each branch shows one of svgaView or icon and hides the other.
            // Otherwise a recycled row could display both.
            if (data is GreedyPersonalEntrance) {
                binding.svgaView.setVisible()
                binding.svgaView.setAsset("ic_greedy_personal_out_room.svga")
                binding.icon.setGone()
            } else {
                // The outRoomIcon is loaded into the SVGA player or the plain image view depending
                // on isSvgaFile.
                if (data.outRoomIcon.isSvgaFile()) {
                    binding.svgaView.setVisible()
                    binding.svgaView.setUrl(data.outRoomIcon)
                    binding.icon.setGone()
                } else {
                    binding.icon.setVisible()
                    binding.icon.setImageUrl(data.outRoomIcon)
                    binding.svgaView.setGone()
                }
            }
        }
    }

    // Shown on the main page's home tab or on a conversation page.
    fun isOnEntranceHost(): Boolean {
        // Returns false with no window manager or once the activity reference is cleared.
        val activity = windowManager?.activityRef?.get() ?: return false
        // Matches by class name. The main route counts only while HomeTabState.isOnMessageTab() is
        // true, and conversation routes count on any tab.
        return (activity.javaClass.name == Router.getRouteClass("/main")?.name &&
                HomeTabState.isOnMessageTab()) || conversationPageNames.contains(activity.javaClass.name)
    }
}
