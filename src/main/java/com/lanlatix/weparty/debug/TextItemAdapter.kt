/*
 * A RecyclerView adapter that shows each string in list as one row inflated from debug_text_item.
 * Each row's text sits in content_tv. A tapped row reports its bound position to the listener set
 * by setOnItemClickListener. Taps before a listener is set are ignored.
 */
package com.lanlatix.weparty.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R

class TextItemAdapter(var mContext: Context, var list: ArrayList<String>)
    : RecyclerView.Adapter<TextItemAdapter.TextItemViewHolder>() {

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        listener = itemClickListener
    }

    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        holder.textView.text = list[position]
        // Each bind replaces the row's click handler, so a recycled view reports the position it
        // was last bound to.
        holder.itemView.setOnClickListener { listener?.onItemClick(position) }
    }

    override fun getItemCount(): Int {
        // The row count follows list directly, so an empty list shows no rows.
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        return TextItemViewHolder(
            LayoutInflater.from(
                mContext
            ).inflate(R.layout.debug_text_item, parent, false)
        )
    }

    class TextItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView

        init {
            // requireViewById throws if the inflated row layout lacks content_tv.
            textView = itemView.requireViewById<TextView>(R.id.content_tv)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
