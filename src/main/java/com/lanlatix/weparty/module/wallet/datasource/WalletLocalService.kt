/*
 * Keeps the user's last pay channel country, the third-party pay flag and the cached product list
 * as delegated properties over the private "pref_location" preferences. The context and the
 * current user id are passed as lambdas, so they are looked up only when TypeDelegationPrefs calls
 * them.
 */
package com.lanlatix.weparty.module.wallet.datasource

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs

object WalletLocalService: TypeDelegationPrefs(
    { AppUtil.getAppContext().getSharedPreferences("pref_location", Context.MODE_PRIVATE) },
    { ProfileModule.getCurrentUserId().toString() }) {

    //记录用户上次选择的区间
    var lastPayChannelCountry by PrefUserKey("key_last_pay_channel_country", "")

    //是否显示三方支付
    var showThirdPartyPay by PrefUserKey("key_show_third_party_pay", false)

    //缓存的商品列表
    var cacheProductList by PrefUserKey("key_cache_product_list", "")
}
