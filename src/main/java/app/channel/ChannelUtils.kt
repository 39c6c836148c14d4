/*
 * Resolves the distribution channel name. A Huawei flavor always gets the fixed Huawei channel.
 * Otherwise the channel read from the installed package is used.
 */
package app.channel

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.channel.AppChannel
import com.lanlatix.weparty.constant.ProductFlavor
import com.tencent.vasdolly.helper.ChannelReaderUtil

object ChannelUtils {

    /**
     * 获取渠道
     */
    fun getChannel(): String {
        if (ProductFlavor.isHuawei()) {
            return AppChannel.HUAWEI.getChannel()
        }
        val channel: String? = ChannelReaderUtil.getChannel(AppUtil.getAppContext())
        if (!channel.isNullOrEmpty()) {
            return channel
        }
        // When no package channel is found, this falls back to the Google service name, or to "gp"
        // if that name is empty.
        return App.instance.googleService.serviceName.ifEmpty { "gp" }
    }
}
