/*
 * Shows a looping banner of game entrances in which a tap opens that entrance's game, plus a close
 * button that runs a callback supplied by the caller. setEntranceList puts an EntranceAdapter into
 * the banner. The adapter creates an EntranceViewHolder for each page, and each holder shows its
 * entrance's icon either as an SVGA animation or as a network image.
 */
package com.lanlatix.weparty.module.game.inpage

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.game.entrance.GameEntrance
import app.game.entrance.GreedyPersonalEntrance
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.setDelayedClick
import com.lanlatix.weparty.commonui.drag.BaseLongPressInPageDragView
import com.lanlatix.weparty.commonui.ext.isSvgaFile
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.widget.banner.Banner
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.url.LuckyGameSource
import com.opensource.svgaplayer.WenextSvgaView
import app.ui.binding.GameEntranceBinding
import app.ui.binding.GameEntranceFloatViewBinding
import preview.BaseListAdapter

@SuppressLint("ViewConstructor")
class GameEntranceDragView(context: Context, attrs: AttributeSet? = null) : BaseLongPressInPageDragView(context, attrs) {
    /**
     * Inflated with attachToParent set to true, so the layout's root becomes a child of this view
     * as soon as the view is constructed.
     */
    val binding = GameEntranceFloatViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setEntranceList(list: List<GameEntrance>, closeClick: () -> Unit) {
        val adapter = EntranceAdapter(list)
        // If no lifecycle owner is found, for example before the view has a parent, the method
        // returns without setting up the banner or the close button. Call it only once the view is
        // inside a hierarchy that has a lifecycle owner.
        val lifecycleOwner = findViewTreeLifecycleOwner()
        if (lifecycleOwner == null) return
        binding.banner.setLoopTime(6_000)
        binding.banner.addBannerLifecycleObserver(lifecycleOwner)
        binding.banner.setAdapter(adapter)
        // Clicks on items that are not a GameEntrance are ignored. A GameEntrance opens its game
        // by type, with LuckyGameSource.OUT_ROOM_IM as the source.
        binding.banner.setOnBannerListener { o, _ ->
            val entrance = (o as? GameEntrance) ?: return@setOnBannerListener
            GameModule.openGame(entrance.type, false, LuckyGameSource.OUT_ROOM_IM)
        }
        binding.btnClose.setDelayedClick { closeClick() }
    }

    inner class EntranceAdapter(entrances: List<GameEntrance>) : BaseListAdapter<GameEntrance, EntranceViewHolder>(entrances) {
        override fun onBindView(
            holder: EntranceViewHolder,
            data: GameEntrance,
            position: Int,
            size: Int,
        ) {
            holder.bind(data)
        }

        override fun onCreateHolder(
            parent: ViewGroup,
            viewType: Int,
        ): EntranceViewHolder = EntranceViewHolder(GameEntranceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    inner class EntranceViewHolder(binding: GameEntranceBinding) : BindingViewHolder<GameEntranceBinding>(binding) {
        fun bind(data: GameEntrance) {
            // Branch order matters. A GreedyPersonalEntrance always uses the bundled SVGA asset,
            // whatever its outRoomIcon holds. Other entrances use SVGA playback only when
            // outRoomIcon is an SVGA file, and a network image otherwise. Each branch shows one
            // view and hides the other, so a rebound holder never shows both.
            when {
                data is GreedyPersonalEntrance -> {
                    binding.svgaView.setVisible()
                    binding.svgaView.setAsset("ic_greedy_personal_out_room.svga")
                    binding.icon.setGone()
                }
                data.outRoomIcon.isSvgaFile() -> {
                    binding.svgaView.setVisible()
                    binding.svgaView.setUrl(data.outRoomIcon)
                    binding.icon.setGone()
                }
                else -> {
                    binding.icon.setVisible()
                    binding.icon.setImageUrl(data.outRoomIcon)
                    binding.svgaView.setGone()
                }
            }
        }
    }
}
