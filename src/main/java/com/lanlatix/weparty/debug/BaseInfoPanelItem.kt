/*
 * Supplies the debug panel's "BaseInfo" section: one line naming the current server environment
 * and showing the signed-in user's id.
 */
package com.lanlatix.weparty.debug

import com.lanlatix.weparty.debug.panel.DebugPanelProvider
import com.lanlatix.weparty.module.profile.ProfileModule

/**
 * @Description 基本信息调试面板
 */
class BaseInfoPanelItem: DebugPanelProvider {

    override fun getTitle(): String = "BaseInfo"

    override fun buildContent(): String {

        return """
            环境: ${getEnvironmentName()}, MyUid: ${ProfileModule.getCurrentUserId()}
        """.trimIndent()
    }
}
