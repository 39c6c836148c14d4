/*
 * Fills a FastFlowLayout with one view per item and can add an expand toggle after them. Callers
 * pass the layout with setLayout and the data with setItems, then call populateLayout, which
 * clears and rebuilds every child on each call. The secondary constructor inflates layoutRes for
 * each item and passes the view to convert.
 */
package com.lanlatix.weparty.commonui.text

import android.view.LayoutInflater
import android.view.View

open class FastFlowAdapter<Data>(
  private var items: List<Data>?,
  private val onCreateItem: (LayoutInflater, FastFlowLayout, Data, Int) -> View,
  private var onBindItem: ((View, Data, Int) -> Unit)?,
  private var expandLayoutRes: Int?,
  private var expandViewCreator: ((LayoutInflater, FastFlowLayout) -> View)?,
  private var expandInterceptor: ((View, Boolean) -> Boolean)?
) {
  /**
   * While this is null, populateLayout does nothing.
   */
  private var layout: FastFlowLayout? = null

  constructor(
    layoutRes: Int,
    items: List<Data>? = null,
    convert: (View, Data, Int) -> Unit,
    onBindItem: ((View, Data, Int) -> Unit)? = null,
    expandLayoutRes: Int? = null,
    expandViewCreator: ((LayoutInflater, FastFlowLayout) -> View)? = null,
    expandInterceptor: ((View, Boolean) -> Boolean)? = null
  ) : this(
    items,
    { layoutInflater, parent, data, position ->
      layoutInflater.inflate(layoutRes, parent, false).also { convert(it, data, position) }
    },
    onBindItem,
    expandLayoutRes,
    expandViewCreator,
    expandInterceptor
  )

  fun setLayout(layout: FastFlowLayout?) {
    this.layout = layout
  }

  fun populateLayout() {
    layout?.apply flowLayout@{
      setRefreshView(false)
      removeAllViews()
      val layoutInflater = LayoutInflater.from(context)
      items?.forEachIndexed { index, item ->
        val itemView = onCreateItem(layoutInflater, this, item, index)
        // onBindItem runs on click, not while building; without it, items get no click listener.
        if (onBindItem != null) {
          itemView.setOnClickListener {
            onItemClick(itemView, item, index, it)
          }
        }
        addItemView(itemView)
      }
      // Example: shrinkRows 2 with expandRows 4 adds the toggle; expandRows 2, or shrinkRows
      // Int.MAX_VALUE, adds none.
      if ((expandLayoutRes != null || expandViewCreator != null) && shrinkRows != Int.MAX_VALUE && expandRows > shrinkRows) {
        // The creator takes precedence over the resource; the !! holds because the check above
        // requires one of them.
        val expandView = (expandViewCreator?.invoke(layoutInflater, this@flowLayout)
            ?: layoutInflater.inflate(expandLayoutRes!!, this, false)).apply {
          tag = "EXPAND_VIEW_TAG"
          setOnClickListener { onExpandClick(this@flowLayout, this, it) }
        }
        addItemView(expandView)
        // Passes false as the initial state; the return value is ignored here.
        expandInterceptor?.invoke(expandView, false)
      }
      refreshLayout()
    }
  }

  /**
   * Does not redraw; call populateLayout afterwards.
   */
  fun setItems(items: List<Data>?) {
    this.items = items
  }

  private fun onItemClick(itemView: View, data: Data, position: Int, v: View) {
    onBindItem?.invoke(itemView, data, position)
  }

  private fun onExpandClick(layout: FastFlowLayout, expandView: View, v: View) {
    // If the interceptor returns true, neither the view's selected state nor the layout's expand
    // state changes.
    val selected = !(layout.isExpand())
    val interceptor = expandInterceptor
    if (interceptor != null) {
      if (interceptor(expandView, selected)) {
        return
      }
    }
    expandView.isSelected = selected
    layout.setExpand(selected)
  }

}
