/*
 * Lists the known share targets, each with a name, an optional package (blank lets the system
 * chooser decide) and a request code.
 */
package com.lanlatix.frame.share.data

/**
 * 分享渠道已知类型
 * @param packageName 分享渠道包名（Intent分享会由系统弹出分享界面，建议不要指定包名）
 */
enum class ShareChannel(val channelName: String, val packageName: String, val requestCode: Int) {
    FB("facebook", "com.facebook.katana", 0),
    WHATSAPP("whatsapp", "com.whatsapp", 3001),
    VK("vkontakte", "com.vkontakte.android", 3002),
    SYSTEM("system", "", 3003),
    MOMENT("moment", "", 3004),
    ;

    companion object {
        @JvmStatic
        fun getChannelByRequestCode(requestCode: Int): ShareChannel? {
            entries.forEach {
                if (it.requestCode == requestCode) {
                    return it
                }
            }
            return null
        }
    }

}
