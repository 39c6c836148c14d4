package app.broadcast

import com.lanlatix.weparty.module.room.data.RoomGameInfo
import app.cocos.data.rewardListsEqual

/**
 * Returns true when both infos are null or all compared game fields and reward lists are equal.
 */
fun isGameInfoSame(
    oldGameInfo: RoomGameInfo?,
    newGameInfo: RoomGameInfo?
): Boolean {
    // If only one side is null, its fields read as null. The result is then true only if the other
    // side's compared fields are all null and rewardListsEqual accepts the null list.
    if (oldGameInfo == null && newGameInfo == null) return true
    // Reward lists are compared last, through rewardListsEqual rather than ==. Any earlier
    // field difference skips that call.
    return !(oldGameInfo?.gameId != newGameInfo?.gameId ||
            oldGameInfo?.game != newGameInfo?.game ||
            oldGameInfo?.gameType != newGameInfo?.gameType ||
            oldGameInfo?.gameMode != newGameInfo?.gameMode ||
            oldGameInfo?.gameMagicMode != newGameInfo?.gameMagicMode ||
            oldGameInfo?.gameState != newGameInfo?.gameState ||
            oldGameInfo?.startTime != newGameInfo?.startTime ||
            oldGameInfo?.roomId != newGameInfo?.roomId ||
            oldGameInfo?.gameFee != newGameInfo?.gameFee ||
            !rewardListsEqual(
                oldGameInfo?.gameRewardInfoList,
                newGameInfo?.gameRewardInfoList
            ))
}
