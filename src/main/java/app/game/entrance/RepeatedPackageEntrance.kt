package app.game.entrance

import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.GameEntranceType
import svga.support.UriHelper

/**
 * 复购礼包入口
 */
class RepeatedPackageEntrance: GameEntrance(
    UriHelper.instance.resourceUri(R.drawable.common_repeates_package_ic).toString(),
    UriHelper.instance.resourceUri(R.drawable.common_repeates_package_ic).toString(),
    GameEntranceType.REPEATED_PACKAGE
)
