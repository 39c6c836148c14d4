/*
 * Fallback provider that matches any item and shows a fixed line of text, binding nothing per
 * item; ItemProviderRegistry starts with it as its default.
 */
package app.list.provider

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView

internal class UnsupportedMessageProvider<T> : ItemProvider<T> {
    override fun matches(item: T): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            parent.context, TextView(parent.context).apply {
                // The literal text is set directly, hence the SetTextI18n suppression.
                text = "The current version does not support viewing this message"
            })
    }

    override fun bindViewHolder(
        holder: BaseViewHolder,
        item: T,
        position: Int,
        list: List<T>,
        listener: ItemEventListener<T>?
    ) {
    }
}
