package app.rank

import com.lanlatix.weparty.module.rank.IRankService

/**
 * Fills in the default arguments of [IRankService.fetchRankList]; bit 2 of [mask] selects the current time,
 * bits 4 and 8 select null for [rankType] and [isMh].
 */
object RankServiceDefaults {

    @JvmStatic
    suspend fun getRankList(
        service: IRankService,
        type: BoardInfo,
        time: Long,
        rankType: String?,
        isMh: Boolean?,
        mask: Int,
        superCall: Any?
    ): Any? {
        // A non-null superCall always throws, so this helper only forwards plain calls on service.
        if (superCall != null) {
            throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchRankList")
        }
        // Each set bit replaces its argument; mask 6 passes the current time and a null rankType but
        // keeps isMh as given.
        return service.fetchRankList(
            type,
            if ((mask and 2) != 0) System.currentTimeMillis() else time,
            if ((mask and 4) != 0) null else rankType,
            if ((mask and 8) != 0) null else isMh
        )
    }
}
