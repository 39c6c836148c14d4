/*
 * Error or empty-state row in the rank list, wrapping the shared common list type under a local
 * alias.
 */
package app.rank

import com.lanlatix.weparty.commonui.recycleview.commonviewholder.CommonListErrorEmptyType as RankListErrorEmptyType

data class RankListErrorEmptyData(val type: RankListErrorEmptyType) : BaseRankItem() {

    override fun toString(): String {
        return "RankListErrorEmptyData(type=$type)"
    }
}
