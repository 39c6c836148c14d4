/*
 * Lays out tag chips in wrapping rows and tracks which tags are selected. setTags inflates one
 * child per tag, in list order, and wires up its click handler. onMeasure and onLayout then flow
 * those children left to right, or right to left under RTL, starting a new row when a child would
 * overflow, or stopping when singleLine is set. Clicks change the Tag objects themselves and each
 * child's selected state according to choiceType, then report allSelectTags to selectTagsListener.
 */
package com.lanlatix.weparty.commonui.widget.tags

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper
import com.facebook.common.util.UriUtil

class TagsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Tag is mutable: the layout flips selected on the caller's own instances when they are
     * tapped.
     */
    class Tag(
        val id: Long,
        var icon: String,
        var text: String,
        var selected: Boolean
    ) {
        override fun toString(): String {
            return "Tag(id=$id, icon=$icon, text=$text, select=$selected)"
        }

        /**
         * Equality and hash cover all four fields, including selected, so both change when a tap
         * toggles selection.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tag) return false

            if (id != other.id) return false
            if (icon != other.icon) return false
            if (text != other.text) return false
            if (selected != other.selected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + selected.hashCode()
            return result
        }

    }

    /**
     * Holds the same Tag references as the list given to setTags, in child order; the click
     * handlers rely on tag i matching child i.
     */
    private val tags = mutableListOf<Tag>()
    var selectTagsListener: SelectTagsListener? = null
    /**
     * When true, measuring stops at the first child that would wrap and layout returns there, so
     * later children are never positioned.
     */
    var singleLine: Boolean = false

    private var itemHeight = ScreenUtils.dpToPx(28f)
    private var itemMinWidth = 0
    private var itemHInterval = ScreenUtils.dpToPx(10f)
    private var itemVInterval = ScreenUtils.dpToPx(16f)
    private var itemBackground = R.drawable.common_tags_layout_item_bg
    private var itemTextColor = ResourceHelper.getColorStateList(R.color.color_222222)
    /**
     * Only consulted in MULTIPLE mode: when false, unselected tags ignore taps, while selected
     * ones can still be cleared.
     */
    var canSelect = true
    private var choiceType = ChoiceType.MULTIPLE

    /**
     * Keyed by tag id and rebuilt by setTags. If two tags share an id, the later one's view wins,
     * and bindTag can reach only that view.
     */
    private val viewsByTagId = HashMap<Long, View>()

    val allSelectTags: List<Tag> get() = tags.filter { it.selected }

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.TagsLayout)
            itemHeight = ta.getDimensionPixelSize(R.styleable.TagsLayout_item_height, itemHeight)
            itemMinWidth =
                ta.getDimensionPixelSize(R.styleable.TagsLayout_item_min_width, itemMinWidth)
            itemHInterval =
                ta.getDimensionPixelSize(R.styleable.TagsLayout_item_h_interval, itemHInterval)
            itemVInterval =
                ta.getDimensionPixelSize(R.styleable.TagsLayout_item_v_interval, itemVInterval)
            itemBackground =
                ta.getResourceId(R.styleable.TagsLayout_item_background, itemBackground)
            itemTextColor = ta.getColorStateList(R.styleable.TagsLayout_item_text_color)
                ?: itemTextColor
            // The attribute default is the current choiceType (MULTIPLE), and unknown integers
            // also fall back to MULTIPLE.
            choiceType = when (ta.getInt(R.styleable.TagsLayout_choice_type, choiceType)) {
                0 -> ChoiceType.SINGLE
                1 -> ChoiceType.MULTIPLE
                2 -> ChoiceType.SINGLE_NO_UNSELECT
                else -> ChoiceType.MULTIPLE
            }
            ta.recycle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rtl = when (layoutDirection) {
            LAYOUT_DIRECTION_RTL -> true
            else -> false
        }
        // Rows start after paddingStart and wrap when the next child plus paddingEnd would pass
        // this width.
        val maxWidth = r - l
        val count = childCount
        val hInterval = itemHInterval
        val vInterval = itemVInterval
        var x = paddingStart
        var y = 0
        var rowHeight = 0

        // Under RTL, x tracks the right edge of the next child, starting paddingStart in from the
        // right and moving left.
        if (rtl) {
            x = maxWidth - paddingStart
        }
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (rtl) {
                if (x - child.measuredWidth - paddingEnd < 0) {
                    // wrap
                    if (singleLine) return
                    x = maxWidth - paddingStart
                    y += rowHeight + vInterval
                    rowHeight = 0
                }
                child.layout(
                    x - child.measuredWidth, y,
                    x - child.measuredWidth + child.measuredWidth,
                    y + child.measuredHeight
                )
                x -= child.measuredWidth + hInterval
            } else {
                // For example, with width 300, padding 10 on each side, 100-wide children and a 10
                // gap, children sit at x 10 and 120. The third would reach 230+100+10 = 340 > 300,
                // so it wraps to x 10.
                if (x + child.measuredWidth + paddingEnd > maxWidth) {
                    // wrap
                    if (singleLine) return
                    x = paddingStart
                    // The next row starts below the tallest child of the finished row plus
                    // itemVInterval.
                    y += rowHeight + vInterval
                    rowHeight = 0
                }
                child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
                x += child.measuredWidth + hInterval
            }
            rowHeight = rowHeight.coerceAtLeast(child.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = childCount
        val availableWidth =
            MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        var width = 0
        var height = 0
        var rowWidth = 0
        var rowHeight = 0
        var firstInRow = true

        for (i in 0 until count) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (!firstInRow) {
                // The gap is added before the fit check, so a child fits only if it still fits
                // after the interval.
                rowWidth += itemHInterval
            }
            // With 280 available and the same sizes, rowWidth goes to 100, then 110+100 = 210. For
            // the third child, 220+100 = 320 > 280, so the recorded row width is 220, interval
            // included, and that child starts a new row.
            if (rowWidth + child.measuredWidth > availableWidth) {
                // wrap
                if (singleLine) break
                height += rowHeight + itemVInterval
                width = width.coerceAtLeast(rowWidth)
                rowWidth = 0
                rowHeight = 0
                firstInRow = false
            } else {
                firstInRow = false
            }
            rowHeight = rowHeight.coerceAtLeast(child.measuredHeight)
            rowWidth += child.measuredWidth
        }
        height += rowHeight
        // The last row is never closed inside the loop, so its height and width are folded in
        // here; padding is not added to either.
        setMeasuredDimension(width.coerceAtLeast(rowWidth), height)
    }

    fun bindTag(tag: Tag) {
        val itemView = viewsByTagId[tag.id] ?: return
        val ivTagIcon = itemView.requireViewById<NetworkImageView>(R.id.icon)
        if (tag.icon.isEmpty()) {
            ivTagIcon.visibility = View.GONE
        } else {
            ivTagIcon.visibility = View.VISIBLE
            // setTags always uses setImageUrl, but this method uses setImageUrl only for network
            // URIs and setImageURI for anything else.
            if (UriUtil.isNetworkUri(Uri.parse(tag.icon))) {
                ivTagIcon.setImageUrl(tag.icon)
            } else {
                ivTagIcon.setImageURI(Uri.parse(tag.icon))
            }
        }
        val ivTagText = itemView.requireViewById<TextView>(R.id.text)
        if (tag.text.isEmpty()) {
            ivTagText.visibility = View.GONE
        } else {
            ivTagText.visibility = View.VISIBLE
            ivTagText.text = tag.text
        }
    }

    /**
     * Replaces all children with one inflated view per tag, added in list order so that child
     * index equals tag index. Previous views and the id mapping are discarded.
     */
    fun setTags(tags: List<Tag>) {
        this.tags.clear()
        this.tags.addAll(tags)
        viewsByTagId.clear()
        removeAllViews()

        this.tags.forEachIndexed { index, infinityTag ->
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.layout_tag_item, this, false)
            itemView.minimumWidth = itemMinWidth
            viewsByTagId[infinityTag.id] = itemView
            val ivTagIcon = itemView.requireViewById<NetworkImageView>(R.id.icon)
            if (infinityTag.icon.isEmpty()) {
                ivTagIcon.visibility = View.GONE
            } else {
                ivTagIcon.visibility = View.VISIBLE
                ivTagIcon.setImageUrl(infinityTag.icon)
            }
            val ivTagText = itemView.requireViewById<TextView>(R.id.text)
            if (infinityTag.text.isEmpty()) {
                ivTagText.visibility = View.GONE
            } else {
                ivTagText.visibility = View.VISIBLE
                ivTagText.text = infinityTag.text
            }
            ivTagText.setTextColor(itemTextColor)
            itemView.setBackgroundResource(itemBackground)
            itemView.isSelected = infinityTag.selected
            itemView.setOnClickListener {
                when (choiceType) {
                    // SINGLE: tapping the selected tag clears it and leaves none selected. Tapping
                    // another tag selects it alone and clears every other tag and child.
                    ChoiceType.SINGLE -> {
                        if (infinityTag.selected) {
                            infinityTag.selected = false
                            itemView.isSelected = infinityTag.selected
                        } else {
                            tags.forEachIndexed { i, tag ->
                                tag.selected = i == index
                                getChildAt(i).isSelected = tag.selected
                            }
                        }
                        selectTagsListener?.onSelectedTagsChanged(allSelectTags)
                    }
                    // SINGLE_NO_UNSELECT: a tap on the selected tag changes nothing but still
                    // notifies the listener. Any other tap moves the single selection to this tag.
                    ChoiceType.SINGLE_NO_UNSELECT -> {
                        if (infinityTag.selected) {
                            selectTagsListener?.onSelectedTagsChanged(allSelectTags)
                            return@setOnClickListener
                        }
                        tags.forEachIndexed { i, tag ->
                            tag.selected = i == index
                            getChildAt(i).isSelected = tag.selected
                        }
                        selectTagsListener?.onSelectedTagsChanged(allSelectTags)
                    }
                    else -> {
                        // MULTIPLE: each tap toggles just this tag, but adding a selection is
                        // refused while canSelect is false.
                        if (!infinityTag.selected && !canSelect) {
                            return@setOnClickListener
                        }
                        infinityTag.selected = !infinityTag.selected
                        itemView.isSelected = infinityTag.selected
                        selectTagsListener?.onSelectedTagsChanged(allSelectTags)
                    }
                }
            }
            addView(itemView)
        }
    }

    /**
     * The values match the integers that init maps from the choice_type attribute.
     */
    private object ChoiceType {
        const val SINGLE = 0
        const val MULTIPLE = 1
        const val SINGLE_NO_UNSELECT = 2
    }
}
