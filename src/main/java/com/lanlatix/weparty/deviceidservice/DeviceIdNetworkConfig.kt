/*
 * Fixed network settings for the device id service: app id, base address and no backup addresses,
 * with the channel read again on each access.
 */
package com.lanlatix.weparty.deviceidservice

import app.channel.ChannelUtils
import network.NetworkConfig

/**
 * 设备id服务的NetworkConfig配置
 */
class DeviceIdNetworkConfig : NetworkConfig {
    override val appId: Int = 400055
    override val channel: String
        get() = ChannelUtils.getChannel()
    override val baseUrl: String = "https://www.turingfraud.net"
    override val backupUrls: List<String> = listOf()
    override val isEnabled: Boolean = true
}
