/*
 * Hosts a TabLayout that mirrors a ViewPager2's pages as custom tab views, painting the selected
 * title with a horizontal linear gradient and the others in a flat colour. setupWithPager must run
 * first: it stores the pager, adapter and double-tap callback, attaches a TabLayoutMediator that
 * inflates each tab and forwards its touches to a lazily built GestureDetector, and registers a
 * selection listener. Both paths go through updateTabView, which sets font, size and either the
 * gradient shader or the unselected colour, and scrolls a newly selected tab into view.
 * setGradientColors changes the shared colour fields and replays updateTabView for every tab,
 * using the pager's current item to decide selection.
 */
package com.lanlatix.weparty.commonui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.commonui.resources.ResourceHelper
import androidx.core.content.res.ResourcesCompat
import com.lanlatix.frame.dot.DotView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.FragmentStateAdapterBase
import com.lanlatix.weparty.util.isCurrentLanguageDefault
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.HomeTabLayoutBinding
import app.ui.binding.TabTitleBinding

/**
 * 首页Tab渐变控件
 */
class HomeGradientTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    /** TabLayout控件 */
    private val binding = HomeTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val tabLayout = binding.homeTabLayout

    /** 渐变文字的起始颜色 */
    private var gradientStartColor = ResourceHelper.getColor(R.color.color_home_tab_gradient_start)

    /** 渐变文字的终止颜色 */
    private var gradientEndColor = ResourceHelper.getColor(R.color.color_home_tab_gradient_end)

    /** 未选中文字颜色 */
    private var unselectedColor = ResourceHelper.getColor(R.color.color_home_tab_unselected)

    /** 双击回调 */
    private var doubleTapCallback: (() -> Unit)? = null

    /** Viewpager2的adapter */
    private var adapter: FragmentStateAdapterBase? = null

    /** ViewPager2控件 */
    private var viewPager: ViewPager2? = null

    // 标题正常状态下的字号
    private fun getNormalTextSizeSp() = if (isCurrentLanguageDefault()) 12f else 16f

    // 标题选中状态下的字号
    private fun getSelectedTextSizeSp() = if (isCurrentLanguageDefault()) 16f else 22f

    /**
     * The value is applied in SP units, so callers pass the sp sizes from getSelectedTextSizeSp or
     * getNormalTextSizeSp; onStart and onEnd both run synchronously right after the size change,
     * in that order.
     */
    private fun setTitleTextSize(
        view: AppCompatTextView,
        sizePx: Float,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null
    ) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizePx)
        onStart?.invoke()
        onEnd?.invoke()
    }

    // 双击检测器
    private val gestureDetector by lazy {
        // Built on the first touch of a tab; onDoubleTap consumes the gesture and calls
        // doubleTapCallback, which does nothing when it is null.
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                doubleTapCallback?.invoke()
                return true
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupWithPager(
        viewPager: ViewPager2?,
        tabAdapter: FragmentStateAdapterBase?,
        startPosition: Int,
        doubleTapCallback: (() -> Unit)? = null,
        smoothScroll: Boolean = true,
        onDotBound: ((Int, DotView?) -> Unit)? = null
    ) {
        this.viewPager = viewPager
        this.adapter = tabAdapter
        this.doubleTapCallback = doubleTapCallback

        this.viewPager?.apply {
            // autoRefresh true rebuilds the tabs when the adapter's data changes, and smoothScroll
            // is used when a tab click moves the pager; on attach only the tab at startPosition
            // gets the selected styling.
            TabLayoutMediator(tabLayout, this, true, smoothScroll) { tab, position ->
                // 1. 加载自定义布局
                tab.setCustomView(R.layout.layout_home_tab_item)
                // 2. 设置点击事件
                tab.view.setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                    // 返回 false 不会阻断TabLayout原有的触摸事件（如水波纹效果、点击监听）
                    return@setOnTouchListener false
                }
                // 3. 设置标题内容、样式
                updateTabView(tab, startPosition == position, tabAdapter?.getPageTitle(position))
                // 4. dot view
                onDotBound?.invoke(position, tab.view.findViewById(R.id.dot_view))
            }.attach()

            // Keeps the styling in sync after the initial bind; the listener passes no title, so
            // the text set by the mediator stays.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    updateTabView(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateTabView(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    /**
     * 更新 Tab 项的样式
     */
    private fun updateTabView(tab: TabLayout.Tab?, isSelected: Boolean, title: String? = null) {
        tab ?: return
        // Returns when the tab has no custom view yet, so only tabs inflated by the mediator are
        // styled.
        val viewBinding = tab.customView?.let { TabTitleBinding.bind(it) } ?: return
        title?.let {
            viewBinding.tabTitle.text = it
        }
        val fontResId = if (isCurrentLanguageDefault()) R.font.app_home_tab_arabic else R.font.app_home_tab
        val font = ResourcesCompat.getFont(context, fontResId)
        viewBinding.tabTitle.typeface = font
        // Under the default language a selected title is 16sp and an unselected one 12sp;
        // otherwise they are 22sp and 16sp.
        if (isSelected) {
            // 选中项
            setTitleTextSize(viewBinding.tabTitle, getSelectedTextSizeSp(), { updateTitleGradient(viewBinding.tabTitle) }, { updateTitleGradient(viewBinding.tabTitle) })
            // 将选中的 Tab 移动到中间
            tabLayout.post {
                // Posted so the scroll offset is computed after the resized tab has been laid out
                // again.
                tabLayout.setScrollPosition(tab.position, 0f, true)
            }
        } else {
            // 未选中项
            // 还原文字样式（清除渐变）
            resetTabTextStyle(viewBinding.tabTitle)
            // Overrides the resource colour set by resetTabTextStyle with the current
            // unselectedColor, so a colour from setGradientColors takes effect.
            viewBinding.tabTitle.setTextColor(unselectedColor)
            setTitleTextSize(viewBinding.tabTitle, getNormalTextSizeSp())
        }
    }

    private fun updateTitleGradient(tabTitle: AppCompatTextView) {
        // 必须等待 View 完成布局后才能获取宽度
        if (tabTitle.width == 0) {
            // The retry reads the text again when it runs, so a title changed in the meantime is
            // still measured correctly.
            tabTitle.post {
                updateTitleGradient(tabTitle)
            }
            return
        }

        // 1. 获取文字的精确宽度
        val paint = tabTitle.paint
        val text = tabTitle.text.toString()
        // The gradient spans the measured text, not the view: for text 80px wide in a 120px view,
        // the start colour sits at x=0 and the end colour at x=80, and CLAMP holds the end colour
        // beyond that.
        val textWidth = paint.measureText(text)

        // 2. 创建渐变对象
        val gradient = LinearGradient(
            0f, 0f,                                         // 起点坐标
            textWidth, 0f,                                  // 终点坐标 (宽度覆盖文字宽度)
            gradientStartColor, gradientEndColor,           // 起始颜色、结束颜色
            Shader.TileMode.CLAMP                           // 边缘模式
        )

        // 3. 将渐变绑定到画笔
        paint.shader = gradient

        // 4. 触发重绘
        tabTitle.invalidate()
    }

    /**
     * The shader must be cleared, because while it is set it is painted instead of the text
     * colour.
     */
    private fun resetTabTextStyle(tabTitle: AppCompatTextView) {
        // 1. 恢复普通颜色
        tabTitle.setTextColor(ResourceHelper.getColor(R.color.color_home_tab_unselected))
        // 2. 清除渐变 Shader
        tabTitle.paint.shader = null
        // 3. 触发重绘
        tabTitle.invalidate()
    }

    fun setGradientColors(startColor: Int, endColor: Int, unselected: Int) {
        gradientStartColor = startColor
        gradientEndColor = endColor
        unselectedColor = unselected
        // 3. 必须强制刷新一次 Tab 的显示，否则颜色不会立即变
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                // When viewPager is null the comparison is never true, so every tab is drawn
                // unselected.
                val isSelected = viewPager?.currentItem == i
                val currentAdapter = adapter
                updateTabView(tab, isSelected, currentAdapter?.getPageTitle(i))
            }
        }
    }
}
