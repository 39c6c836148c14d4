/*
 * Holds the sort type and order for a list, and computes the next state from a clicked type.
 */
package app.family.data

import com.lanlatix.weparty.family.data.SortOrder
import com.lanlatix.weparty.family.data.SortType

data class SortState(
     val type: SortType,
     val order: SortOrder
) {
     companion object {
          /**
           * The state after a full cycle returns here, because nextState resets the type to
           * DEFAULT whenever the order becomes NONE.
           */
          val DEFAULT = SortState(SortType.DEFAULT, SortOrder.NONE)
     }

     // 同一类型依次切换：降序 -> 升序 -> 无；切换类型时从降序开始
     fun nextState(clickedType: SortType): SortState {
          return if (type != clickedType) {
               SortState(clickedType, SortOrder.DESCENDING)
          } else {
               val newOrder = when (order) {
                    SortOrder.DESCENDING -> SortOrder.ASCENDING
                    SortOrder.ASCENDING -> SortOrder.NONE
                    // Reached only when the clicked type equals the current one; clicking DEFAULT
                    // while in DEFAULT gives (DEFAULT, DESCENDING).
                    SortOrder.NONE -> SortOrder.DESCENDING
               }
               // Example: (A, DESCENDING) clicked on A gives (A, ASCENDING), then (DEFAULT, NONE).
               SortState(
                    type = if (newOrder == SortOrder.NONE) SortType.DEFAULT else type,
                    order = newOrder
               )
          }
     }
}
