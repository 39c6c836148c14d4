package app.game.entrance

import app.config.LocaleManagerHolder
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig

/**
 * 充值包入口
 */
class RechargePackageEntrance(val config: RechargePackageConfig) :
    GameEntrance(
        config.getIcon(LocaleManagerHolder.getInstance()?.languageCode),
        config.getIcon(LocaleManagerHolder.getInstance()?.languageCode),
        GameEntranceType.RECHARGE_PACKAGE
    )
