package app.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs lists of [DiffableItem]: each item decides whether it is the same item and has the same
 * contents.
 */
class CountryFilterItemDiffer : DiffUtil.ItemCallback<DiffableItem>() {
    override fun areItemsTheSame(oldItem: DiffableItem, newItem: DiffableItem): Boolean =
        oldItem.areItemsTheSame(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DiffableItem, newItem: DiffableItem): Boolean =
        oldItem.areContentsTheSame(newItem)

    override fun getChangePayload(oldItem: DiffableItem, newItem: DiffableItem): Any =
        oldItem.getChangePayload(oldItem, newItem)
}
