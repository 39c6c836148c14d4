/*
 * ConstraintLayout that forwards its children into one inner LinearLayoutCompat and spaces them
 * with a fixed divider margin. The container is added as the only direct child during
 * construction, and addView, indexOfChild and the remove methods redirect to it. applyLayout,
 * first fed from XML attributes, sets the container's orientation and gravity, positions it
 * through constraint biases and resets each child's divider margin.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R

class SpreadLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until the first applyLayout, so that call always gets past its change check.
     */
    private var orientation: Int? = null
    private var dividerSize: Int = 0
    private var gravity: Int? = null

    /**
     * Must be declared above init, because readAttributes calls applyLayout, which touches this
     * container. The id lets addView send it to the ConstraintLayout instead of into itself.
     */
    private var container: LinearLayoutCompat = LinearLayoutCompat(context).apply {
        id = R.id.id_spread_linear_layout_group_1
    }.apply {
        this@SpreadLinearLayout.addView(this, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        })
    }

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Orientation defaults to 1, LinearLayoutCompat.VERTICAL, and gravity to START; divider
        // size defaults to 0.
        context.theme.obtainStyledAttributes(attrs, R.styleable.SpreadLinearLayout, 0, 0).apply {
            dividerSize =
                getDimensionPixelSize(R.styleable.SpreadLinearLayout_dividerSize, 0).toInt()
            applyLayout(
                getInt(R.styleable.SpreadLinearLayout_orientation, 1),
                getInt(R.styleable.SpreadLinearLayout_android_gravity, Gravity.START)
            )
        }
    }

    /**
     * Returns false and does nothing when both values equal the current ones, and true after
     * reapplying them.
     */
    fun applyLayout(orientation: Int, gravity: Int): Boolean {
        if (this.orientation == orientation && this.gravity == gravity) {
            return false
        }

        this.orientation = orientation
        this.gravity = gravity

        container.orientation = orientation
        container.gravity = gravity
        if (orientation == LinearLayoutCompat.HORIZONTAL) {
            container.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                horizontalBias = 0f
                marginEnd = dividerSize.toInt()
                // Only an exact TOP, CENTER_VERTICAL or BOTTOM sets the bias; combined flags leave
                // ConstraintLayout's default of 0.5.
                when (gravity) {
                    Gravity.TOP -> verticalBias = 0f
                    Gravity.CENTER_VERTICAL -> verticalBias = 0.5f
                    Gravity.BOTTOM -> verticalBias = 1f
                }
            }
        } else {
            // VERTICAL
            container.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                verticalBias = 0f
                bottomMargin = dividerSize.toInt()
                // Same exact-value matching as the horizontal branch, for START, CENTER_HORIZONTAL
                // and END.
                when (gravity) {
                    Gravity.START -> horizontalBias = 0f
                    Gravity.CENTER_HORIZONTAL -> horizontalBias = 0.5f
                    Gravity.END -> horizontalBias = 1f
                }
            }
        }

        // Moves each child's divider gap to the trailing side for the new orientation, so every
        // child, the last included, keeps one dividerSize gap.
        if (container.childCount > 0) {
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                // addView wraps other params types into this class, so children added through it
                // pass this cast.
                val lp = child.layoutParams as LayoutParams
                if (orientation == LinearLayoutCompat.HORIZONTAL) {
                    lp.marginEnd = dividerSize.toInt()
                    lp.bottomMargin = 0
                } else {
                    lp.marginEnd = 0
                    lp.bottomMargin = dividerSize.toInt()
                }
                child.layoutParams = lp
            }
        }

        return true
    }

    /**
     * The container, recognized by its id, goes to the ConstraintLayout itself; every other view
     * goes into the container.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        val lChild = child ?: return
        if (lChild.id == R.id.id_spread_linear_layout_group_1) {
            super.addView(child, index, params)
        } else {
            var clampIndex = index
            // validate index
            if (clampIndex < -1) {
                clampIndex = -1
            } else {
                if (clampIndex > container.childCount) {
                    clampIndex = container.childCount
                }
            }
            val finalParams = params ?: LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // add divider
            when (finalParams) {
                is LayoutParams -> {
                    // A null orientation counts as vertical here.
                    if (orientation != LinearLayoutCompat.HORIZONTAL) {
                        finalParams.bottomMargin = dividerSize.toInt()
                    } else {
                        finalParams.marginEnd = dividerSize.toInt()
                    }
                }
            }

            container.addView(
                lChild,
                clampIndex,
                finalParams as? LayoutParams ?: LayoutParams(finalParams.width, finalParams.height)
            )
        }
    }

    /**
     * Reports the container and any view with the second group id as absent, and every other view
     * by its position inside the container.
     */
    override fun indexOfChild(child: View?): Int {
        child ?: return -1
        if (child.id == R.id.id_spread_linear_layout_group_1 ||
            child.id == R.id.id_spread_linear_layout_group_2
        ) {
            return -1
        } else {
            val index = container.indexOfChild(child)
            return if (index != -1) {
                index
            } else {
                -1
            }
        }
    }

    /**
     * Clears only the container's children, so the container itself stays attached.
     */
    override fun removeAllViews() {
        container.removeAllViews()
    }

    override fun removeView(view: View?) {
        view ?: return
        container.removeView(view)
    }

    /**
     * Own type that addView and applyLayout check for before setting divider margins.
     */
    class LayoutParams : LinearLayoutCompat.LayoutParams {

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        constructor(width: Int, height: Int) : super(width, height)
    }
}
