/*
 * Resolves a country code by trying, in order, a cached value, the SIM country from the telephony
 * service, and the locale manager's country. Each result is stored in a public mutable cache.
 * getRegion prefers a non-empty cachedRegion and otherwise falls back to the country lookup.
 */
package device.region

import android.content.Context
import android.telephony.TelephonyManager
import app.config.LocaleManagerHolder
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.getNetworkOperator
import java.util.Locale

object RegionUtil {
    @JvmField
    var cachedCountry: String? = null

    @JvmField
    var cachedRegion: String? = null

    /**
     * 获取国家
     */
    fun getCountryCode(): String {
        cachedCountry?.takeIf { it.isNotEmpty() }?.let {
            return cachedCountry!!
        }
        val detected = detectSimCountry()
        // A null or empty detection is still cached, and the empty-check at the top makes the next
        // call detect again.
        cachedCountry = detected
        if (!detected.isNullOrEmpty()) {
            return cachedCountry!!
        }
        val localeCountry = LocaleManagerHolder.getInstance()?.countryCode
        cachedCountry = localeCountry
        // A null locale manager or country code makes the !! throw a NullPointerException.
        return cachedCountry!!
    }


    fun detectSimCountry(): String? {
        val mno = getNetworkOperator()
        // One operator code maps straight to HT without reading the SIM.
        return if("338050" == mno) "HT" else
            try {
                (AppUtil.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.simCountryIso?.uppercase(Locale.US)
            } catch (e: Exception) {
                // Any exception from the telephony lookup, including the cast, becomes null so the
                // locale fallback runs.
                null
            }
    }

    fun getRegion(): String {
        cachedRegion?.takeIf { it.isNotEmpty() }?.let {
            return cachedRegion!!
        }
        return getCountryCode()
    }
}
