/*
 * Both debug dialogs use this RecyclerView adapter for their choice lists. It shows one
 * debug_text_item row per string in list, with the text in content_tv. A tap forwards the row's
 * bound position to the registered OnItemClickListener, if one is set.
 */
package com.lanlatix.weparty.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R

class TextItemAdapter2(var mContext: Context, var list: ArrayList<String>)
    : RecyclerView.Adapter<TextItemAdapter2.TextItemViewHolder>() {

  private var listener: OnItemClickListener? = null

  fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
    listener = itemClickListener
  }

  override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
    // The click handler is set anew on every bind, replacing the one a recycled view had before.
    holder.textView.text = list[position]
    holder.itemView.setOnClickListener { listener?.onItemClick(position) }
  }

  override fun getItemCount(): Int {
    return list.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
    // Passing parent with attachToRoot false gives the row its layout params while leaving the
    // attaching to the RecyclerView.
    return TextItemViewHolder(
        LayoutInflater.from(
            mContext
        ).inflate(R.layout.debug_text_item, parent, false)
    )
  }

  class TextItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView

    init {
      textView = itemView.requireViewById<TextView>(R.id.content_tv)
    }
  }

  interface OnItemClickListener {
    fun onItemClick(position: Int)
  }
}
