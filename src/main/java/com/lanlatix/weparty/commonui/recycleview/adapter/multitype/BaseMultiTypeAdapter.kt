package com.lanlatix.weparty.commonui.recycleview.adapter.multitype

import androidx.recyclerview.widget.RecyclerView

/**
 * The binder of one item class, registered on a [MultiTypeAdapter] or a MultiTypeListAdapter.
 */
abstract class BaseMultiTypeAdapter<T, VH : RecyclerView.ViewHolder> : ItemViewDelegate<T, VH>()
