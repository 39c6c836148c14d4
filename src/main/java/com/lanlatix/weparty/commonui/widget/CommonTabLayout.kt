/*
 * Provides a tab strip wrapped in a ConstraintLayout whose custom tab views are styled from XML
 * attributes and bound to a ViewPager2 through TabLayoutMediator. The init block inflates the
 * binding and reads the styleable attributes, which set the tab type, colors, text sizes, paddings
 * and tab mode. attachPager or attachSimplePager then creates each tab's custom view, and the
 * selection listener they register calls updateTabStyle to switch between selected and normal
 * styling. The tab type picks both the item layout and the binding class used to style it, so it
 * must be set before a pager is attached.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.commonui.resources.ResourceHelper
import app.ui.binding.CommonTabLayoutBinding
import app.ui.binding.TabDotBinding
import app.ui.binding.TabTitleLineBinding
import com.lanlatix.frame.dot.DotView
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.weparty.commonui.ext.floatToFloatPx
import com.lanlatix.weparty.commonui.ext.intToFloatDp
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.recycleview.adapter.FragmentActivityStateAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.FragmentStateAdapterBase
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 通用的 `TabLayout`，支持两种样式：默认切换样式，以及匹配父容器宽度的底部边框样式。
 */
class CommonTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both values are in dp; the padding is turned into pixels where it is used, and the margin is
     * passed unscaled to postAdjustTabWidths, which treats it as pixels.
     */
    companion object {
        private const val DEFAULT_TAB_HORIZONTAL_PADDING = 4
        private const val FIXED_TAB_HORIZONTAL_MARGIN = 28
    }

    /**
     * One detector is shared by every tab's touch listener and only reports double taps, which run
     * the callback stored by the last attach call.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                doubleTapCallback?.invoke()
                return true
            }
        })
    }

    /**
     * Assigned in init before any attribute is read, because setTabMode and
     * setRootWidthWithTabType both reach into the inflated views.
     */
    private var binding: CommonTabLayoutBinding

    /**
     * 类型，0 切换标签 1 填充底部边框
     */
    private var tabType = 0

    /**
     * tab 选中的背景
     */
    var selectedTabBg: Drawable? = null

    /**
     * The inner TabLayout from the inflated binding; mode changes and tab lookups all go through
     * it.
     */
    var tabLayout: TabLayout

    /**
     * fixed 模式下是否根据 tab 的总宽度自动切换为可滚动模式，tab 间距默认由 [FIXED_TAB_HORIZONTAL_MARGIN] 指定。
     * 仅当 fixed 模式下有效。
     */
    private var scrollableMode = false

    /**
     * Stored by the attach methods; this class never reads it again.
     */
    var viewPager: ViewPager2? = null

    /**
     * Replaced on each attach call and stays null when the caller passes none, in which case a
     * double tap does nothing.
     */
    private var doubleTapCallback: (() -> Unit)? = null

    /**
     * 未选中 tab 的字体大小
     */
    var normalTextSize = floatToFloatPx(16f)

    /**
     * 选中 tab 的字体大小
     */
    var selectedTextSize = floatToFloatPx(16f)

    /**
     * Fill color of the rounded indicator line built in updateTabStyle; read on every style
     * update, so a change shows on tabs styled after it.
     */
    var indicatorColor = 0

    /**
     * 未选中 tab 的字体颜色
     */
    private var normalTabColor = 0

    /**
     * 未选中 tab 的背景
     */
    private var normalTabBg: Drawable? = null

    /**
     * Tab viewpage adapter
     */
    var adapter: FragmentStateAdapterBase? = null

    /**
     * 选中 tab 的字体颜色
     */
    private var selectedTabColor = 0

    /**
     * tab 标题左右两边的 padding
     */
    private var tabPaddingHorizontal = scaleIntPx(DEFAULT_TAB_HORIZONTAL_PADDING)

    /**
     * tab 标题上下两边的 padding
     */
    private var tabPaddingVertical = 0

    /**
     * Attributes are read here once, and the TypedArray is recycled right after applyAttributes
     * has copied every value into fields.
     */
    init {
        binding = CommonTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        tabLayout = binding.commonTabLayout
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout)
        applyAttributes(typedArray)
        typedArray.recycle()
    }

    /**
     * Reads every styleable value, falling back to 16sp text, default colors, 4dp horizontal
     * padding and no vertical padding. A missing tab_mode falls back to MODE_SCROLLABLE.
     */
    fun applyAttributes(typedArray: TypedArray) {
        // Must be read before setTabMode, whose MODE_FIXED branch checks this flag to decide
        // whether to measure the tabs.
        scrollableMode = typedArray.getBoolean(R.styleable.CommonTabLayout_fixed_tab_scrollable_mode, false)
        setTabMode(typedArray.getInt(R.styleable.CommonTabLayout_tab_mode, TabLayout.MODE_SCROLLABLE))

        tabType = typedArray.getInt(R.styleable.CommonTabLayout_tab_type, 0)

        normalTextSize =
            typedArray.getDimension(R.styleable.CommonTabLayout_normal_text_size, ScreenUtils.spToPx(16f).toFloat())

        selectedTextSize =
            typedArray.getDimension(R.styleable.CommonTabLayout_selected_text_size, ScreenUtils.spToPx(16f).toFloat())

        indicatorColor =
            typedArray.getColor(R.styleable.CommonTabLayout_indicator_color, ResourceHelper.getColor(R.color.color_222222))

        normalTabColor = typedArray.getColor(
            R.styleable.CommonTabLayout_normal_tab_color,
            ResourceHelper.getColor(R.color.color_tab_normal_match_parent)
        )
        normalTabBg = typedArray.getDrawable(R.styleable.CommonTabLayout_normal_tab_bg)

        selectedTabColor = typedArray.getColor(
            R.styleable.CommonTabLayout_selected_tab_color,
            ResourceHelper.getColor(R.color.color_tab_selected)
        )
        selectedTabBg = typedArray.getDrawable(R.styleable.CommonTabLayout_selected_tab_bg)

        tabPaddingHorizontal = typedArray.getDimension(
            R.styleable.CommonTabLayout_tab_padding_horizontal,
            intToFloatDp(DEFAULT_TAB_HORIZONTAL_PADDING)
        ).toInt()

        tabPaddingVertical = typedArray.getDimension(
            R.styleable.CommonTabLayout_tab_padding_vertical,
            0f
        ).toInt()

        // Type 0 lets the tab container wrap its content; any other value stretches it to the
        // parent's width.
        setRootWidthWithTabType(tabType)
    }

    private fun setRootWidthWithTabType(type: Int) {
        val params = binding.root.layoutParams
        if (type == 0) {
            params.width = LayoutParams.WRAP_CONTENT
        } else {
            params.width = LayoutParams.MATCH_PARENT
        }
        binding.root.layoutParams = params
    }

    /**
     * Binds tabs to the pager so each tab gets a custom view, double-tap detection, its initial
     * style and, if requested, its dot view. The mediator's autoRefresh argument is true, so tabs
     * are rebuilt when the adapter's data changes, and smoothScroll controls the page animation on
     * a tab click.
     */
    fun attachPager(
        pager: ViewPager2?,
        adapter: FragmentStateAdapterBase?,
        selectedPosition: Int,
        showIndicator: Boolean = true,
        doubleTapCallback: (() -> Unit)? = null,
        smoothScroll: Boolean = true,
        onDotBound: ((Int, DotView) -> Unit)? = null
    ) {
        this.viewPager = pager
        this.adapter = adapter
        this.doubleTapCallback = doubleTapCallback

        pager?.also {
            // The configure block runs once per tab when the mediator builds tabs; the custom view
            // must be set first so updateTabStyle can bind to it.
            TabLayoutMediator(tabLayout, pager, true, smoothScroll) { tab, position ->
                if (tabType == 0) {
                    tab.setCustomView(R.layout.layout_common_tab_item)
                } else {
                    tab.setCustomView(R.layout.layout_common_tab_item_match_parent)
                }

                // Returning false passes the touch on, so a normal tap still selects the tab while
                // the detector only watches for a double tap.
                tab.view.setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                    false
                }

                // 更新 tab
                updateTabStyle(tab, selectedPosition == position, adapter?.getPageTitle(position), showIndicator)

                // 回调 dot
                onDotBound?.invoke(position, tab.view.findViewById<DotView>(R.id.dot_view)!!)
            }.attach()
        }

        // 监听切换
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true, null, showIndicator)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false, null, showIndicator)
            }

        })
    }

    /**
     * Same binding as attachPager but with the mediator's default options and no dot callback. The
     * adapter is used only for titles and is not stored in the adapter field.
     */
    fun attachSimplePager(
        pager: ViewPager2?,
        adapter: FragmentActivityStateAdapter?,
        selectedPosition: Int,
        showIndicator: Boolean = true,
        doubleTapCallback: (() -> Unit)? = null
    ) {
        this.viewPager = pager
        this.doubleTapCallback = doubleTapCallback

        pager?.also {
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                if (tabType == 0) {
                    tab.setCustomView(R.layout.layout_common_tab_item)
                } else {
                    tab.setCustomView(R.layout.layout_common_tab_item_match_parent)
                }

                tab.view.setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                    false
                }

                // 更新 tab
                updateTabStyle(tab, selectedPosition == position, adapter?.getPageTitle(position), showIndicator)
            }.attach()
        }

        // 监听切换
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The caller's showIndicator is passed on, so a selection change keeps the
                // requested indicator visibility.
                updateTabStyle(tab, true, null, showIndicator)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false, null, showIndicator)
            }

        })
    }

    /**
     * Binds the current custom view with the binding class that matches tabType and applies
     * padding, colors, text size and weight. A null tab or a tab without a custom view is skipped.
     * The indicator line shows only when the tab is selected and showIndicator is true.
     */
    fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean, title: String? = null, showIndicator: Boolean = true) {
        // A fresh indicator drawable is built on each call, but it is only attached when a title
        // is given.
        val tabLineDrawable = DrawableBuilder()
            .rectangle()
            .solidColor(indicatorColor)
            .cornerRadius(ScreenUtils.dpToPx(5f))
            .build()

        if (tabType == 0) {
            tab?.customView?.apply {
                val tabBinding = TabDotBinding.bind(this)

                tabBinding.title.setPadding(
                    tabPaddingHorizontal,
                    tabPaddingVertical,
                    tabPaddingHorizontal,
                    tabPaddingVertical
                )
                title?.let {
                    tabBinding.title.text = it
                    tabBinding.line.background = tabLineDrawable
                }
                if (selected) {
                    tabBinding.title.background = selectedTabBg
                    // Sizes come from getDimension in pixels, so the pixel unit keeps them from
                    // being scaled a second time.
                    tabBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
                    tabBinding.title.setTextColor(selectedTabColor)
                    tabBinding.title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    if (showIndicator){
                        tabBinding.line.visibility = View.VISIBLE
                    } else {
                        tabBinding.line.visibility = View.GONE
                    }
                } else {
                    tabBinding.title.background = normalTabBg
                    tabBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
                    tabBinding.title.setTextColor(normalTabColor)
                    tabBinding.title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tabBinding.line.visibility = View.GONE
                }
            }
        } else {
            // Type 1 uses the same rules as type 0, applied to the match-parent item layout's
            // views.
            tab?.customView?.apply {
                val tabBinding = TabTitleLineBinding.bind(this)

                tabBinding.tabTitle.setPadding(
                    tabPaddingHorizontal,
                    tabPaddingVertical,
                    tabPaddingHorizontal,
                    tabPaddingVertical
                )
                title?.let {
                    tabBinding.tabTitle.text = it
                    tabBinding.vLine.background = tabLineDrawable
                }
                if (selected) {
                    tabBinding.tabTitle.background = selectedTabBg
                    tabBinding.tabTitle.setTextColor(selectedTabColor)
                    tabBinding.tabTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    tabBinding.tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
                    if (showIndicator){
                        tabBinding.vLine.visibility = View.VISIBLE
                    } else {
                        tabBinding.vLine.visibility = View.GONE
                    }
                } else {
                    tabBinding.tabTitle.background = normalTabBg
                    tabBinding.tabTitle.setTextColor(normalTabColor)
                    tabBinding.tabTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tabBinding.vLine.visibility = View.GONE
                    tabBinding.tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
                }
            }
        }
    }

    /**
     * 布局完成后测量 tab 总宽度：超出容器宽度时切换为可滚动模式，否则保持 fixed 模式并均分宽度。
     */
    fun postAdjustTabWidths(tabHorizontalMargin: Int = FIXED_TAB_HORIZONTAL_MARGIN) {
        // Posted so it runs after layout, when the tab views have measured widths to add up.
        tabLayout.post {
            val tabLayoutWidth = tabLayout.width

            var tabsTotalWidth = 0
            for (index in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(index)
                val tabView = tab?.view
                if (tabView != null) {
                    tabsTotalWidth += tabView.width
                    // Every tab, including the last, gets the right margin, while the total below
                    // counts only the gaps between tabs.
                    val layoutParams = tabView.layoutParams as MarginLayoutParams
                    layoutParams.setMargins(0, 0, tabHorizontalMargin, 0)
                    tabView.layoutParams = layoutParams
                }
            }

            // Example: tabs 100, 120 and 90 px wide with margin 28 give 310 + 2 × 28 = 366; in a
            // 350 px strip this is over the width and becomes scrollable, and in a 400 px strip it
            // stays fixed. With zero tabs the total is negative, so the fixed branch is taken.
            val totalWidth = tabsTotalWidth + (tabLayout.tabCount - 1) * tabHorizontalMargin
            if (totalWidth > tabLayoutWidth) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            } else {
                tabLayout.tabMode = TabLayout.MODE_FIXED
                // Fixed mode gives each tab width 0 with weight 1 so they share the strip evenly;
                // the new params replace the margins set above.
                for (index in 0 until tabLayout.tabCount) {
                    tabLayout.getTabAt(index)?.view?.apply {
                        layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1f)
                    }
                }
            }
        }
    }

    /**
     * MODE_FIXED applies directly unless scrollableMode is on, in which case the choice is
     * deferred to postAdjustTabWidths after layout. Values other than the three known modes are
     * ignored.
     */
    fun setTabMode(mode: Int) {
        when (mode) {
            TabLayout.MODE_SCROLLABLE -> {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
            TabLayout.MODE_FIXED -> {
                if (scrollableMode) {
                    postAdjustTabWidths()
                } else {
                    tabLayout.tabMode = TabLayout.MODE_FIXED
                }
            }
            TabLayout.MODE_AUTO -> {
                tabLayout.tabMode = TabLayout.MODE_AUTO
            }
        }
    }
}
