/*
 * Displays a list of IncomeEntrance items, each in a full-size float view chosen by its subclass.
 * getItemViewType turns the subclass into its HomeIncomeType code, onCreateHolder builds the float
 * view and holder for that code, and onBindView checks the holder's class and casts the item
 * before pushing its values into the view. A new subclass needs matching branches in all three
 * methods.
 */
package app.income.entrance

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.module.task.income.ConversationWelcomeIncomeFloatView
import com.lanlatix.weparty.module.task.income.HomeIncomeType
import com.lanlatix.weparty.module.task.income.TodayIncomeFloatView
import com.lanlatix.weparty.module.task.income.TodayTotalDiamondFloatView
import preview.BaseListAdapter

class IncomeEntranceAdapter(entrances: List<IncomeEntrance>) : BaseListAdapter<IncomeEntrance, RecyclerView.ViewHolder>(entrances) {
    override fun getItemViewType(position: Int): Int {
        val data = getData(position)
        // Exhaustive over the sealed subclasses of IncomeEntrance, so no else branch is needed.
        return when (data) {
            is TodayIncomeEntrance -> HomeIncomeType.TODAY_INCOME.type
            is ConversationWelcomeEntrance -> HomeIncomeType.CONVERSATION_WELCOME_INCOME.type
            is TodayTotalDiamondEntrance -> HomeIncomeType.TODAY_TOTAL_DIAMOND.type
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every float view fills its parent in both directions.
        val pp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        return if (viewType == HomeIncomeType.TODAY_INCOME.type) {
            TodayIncomeViewHolder(TodayIncomeFloatView(parent.context).apply { layoutParams = pp })
        } else if (viewType == HomeIncomeType.CONVERSATION_WELCOME_INCOME.type) {
            ConversationWelcomeViewHolder(ConversationWelcomeIncomeFloatView(parent.context).apply { layoutParams = pp })
        } else if (viewType == HomeIncomeType.TODAY_TOTAL_DIAMOND.type) {
            TodayTotalDiamondViewHolder(TodayTotalDiamondFloatView(parent.context).apply { layoutParams = pp })
        } else {
            // Unknown codes fall back to a today-income view, which onBindView leaves unbound for
            // non-today data.
            TodayIncomeViewHolder(TodayIncomeFloatView(parent.context).apply { layoutParams = pp })
        }
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: IncomeEntrance,
        position: Int,
        size: Int
    ) {
        if (holder is TodayIncomeViewHolder) {
            // Each branch uses a safe cast and returns early when holder and item types disagree,
            // leaving the view unbound.
            val entrance = data as? TodayIncomeEntrance ?: return
            holder.view.setDiamondCount(entrance.incomeAmount)
        } else if (holder is ConversationWelcomeViewHolder) {
            val entrance = data as? ConversationWelcomeEntrance ?: return
            holder.view.bindProgress(entrance)
        } else if (holder is TodayTotalDiamondViewHolder) {
            val entrance = data as? TodayTotalDiamondEntrance ?: return
            holder.view.bindCount(entrance)
        }
    }

    /**
     * Holders expose the typed float view so onBindView can call its bind methods.
     */
    class ConversationWelcomeViewHolder(val view: ConversationWelcomeIncomeFloatView) : RecyclerView.ViewHolder(view)
    class TodayIncomeViewHolder(val view: TodayIncomeFloatView) : RecyclerView.ViewHolder(view)
    class TodayTotalDiamondViewHolder(val view: TodayTotalDiamondFloatView) : RecyclerView.ViewHolder(view)

}
