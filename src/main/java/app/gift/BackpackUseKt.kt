package app.gift

import com.lanlatix.weparty.module.backpack.IBackpackService
import com.lanlatix.weparty.module.backpack.UserPackageInfo

// Forwards to the service's queryPackageItems, filling in the default arguments.
suspend fun IBackpackService.batchUseMyPackage(
    uid: Long,
    infoItem: UserPackageInfo,
    source: Int,
    toUids: List<Long>,
    roomId: Long? = null,
    toUid: Long? = null,
    sourceType: Int? = null,
    count: Int? = 0,
    giftId: Long? = 0L,
    ext: String? = null,
) = queryPackageItems(uid, infoItem, source, toUids, roomId, toUid, sourceType, count, giftId, ext)
