/*
 * Builds a one-page guide over the gift dialog that highlights the view tagged as the combo button
 * and places a bubble from the combo start layout above it. createController chains the
 * GuideManager builder into a single GuidePage, and ArrowPositioner moves the bubble's arrow
 * before GuideComponent lays it out. isAvailable returns false as written.
 */
package com.lanlatix.weparty.module.gift.guide

import guidelayout.GuideComponent
import guidelayout.MarginInfo
import guidelayout.OutOffset
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.guide.BaseGuide
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import guide.GuideController
import guide.GuideManager
import guide.GuidePage

object ComboStartGuide : BaseGuide() {

    override fun getGuideType() = "gift_guide_combo_start"

    override fun isAvailable() = false

    override fun createController(): GuideController {
        return GuideManager.fromDialog(dialog)
            .setAutoDismiss(true)
            .addPage(
                GuidePage()
                    .setTag("label_gift_guide_combo_start")
                    .addHighLight(
                        R.string.tag_gift_combo_btn,
                        ArrowPositioner(R.layout.gift_layout_combo_start_guide),
                        clickable = false
                    )
                    .setInterceptTouch(true)
                    .setCancelable(false)
                    .setShadowColor(0)
                    .setAutoDismiss(GuidePage.AutoDismiss(true))
                    .setTouchable(true)
            )
            .build()
    }

    /**
     * One quarter of the screen width, computed on first use; a 1080 px screen gives 270, so
     * ITEM_WIDTH / 2 is 135.
     */
    private val ITEM_WIDTH by lazy { ScreenUtils.getScreenWidth() / 4 }
    private val BUBBLE_ARROW_WIDTH by lazy { ScreenUtils.dpToPx(12f) }

    /**
     * Keeps the bubble arrow pointing at the combo button, also when the bubble is pushed
     * against the left or right screen edge.
     */
    internal class ArrowPositioner(@LayoutRes layoutRes: Int) : GuideComponent(layoutRes, Gravity.TOP or Gravity.CENTER_HORIZONTAL, true) {

        override fun layoutArrow(
            relativeView: View,
            marginInfo: MarginInfo,
            outOffset: OutOffset
        ) {
            val arrow = relativeView.findViewById<View>(R.id.iv_arrow)!!
            val lp = arrow.layoutParams as ViewGroup.MarginLayoutParams
            val componentWidth = relativeView.width
            // Chooses the arrow's start margin from where the bubble lands: off the left edge,
            // past the right edge, or fully on screen. With a 600 px bubble, a 1080 px screen and
            // a 36 px arrow, the three cases give 135, then 600 - 135 - 36 = 429, then (600 - 36)
            // / 2 = 282.
            when {
                marginInfo.x < 0 -> {
                    lp.marginStart = ITEM_WIDTH / 2
                }
                marginInfo.x + componentWidth > ScreenUtils.getScreenWidth() -> {
                    lp.marginStart = componentWidth - ITEM_WIDTH / 2 - BUBBLE_ARROW_WIDTH
                }
                else -> {
                    lp.marginStart = (componentWidth - BUBBLE_ARROW_WIDTH) / 2
                }
            }
            // The changed params are set back on the arrow before super.layoutArrow runs, so the
            // later layout uses the new margin.
            arrow.layoutParams = lp
            super.layoutArrow(relativeView, marginInfo, outOffset)
        }
    }
}
