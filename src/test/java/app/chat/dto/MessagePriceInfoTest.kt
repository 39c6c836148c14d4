/*
 * Checks that MessagePriceInfo picks its icon by currency type, with 0 meaning no icon. A coin
 * price sets only the coin icon, and it must differ from the diamond drawable. After copy switches
 * only the currency to diamond, the price sets only the diamond icon.
 */
package app.chat.dto

import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.wallet.data.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class MessagePriceInfoTest {
    @Test
    fun aCoinPriceShowsACoinIconAndADiamondPriceADiamond() {
        val coin = MessagePriceInfo(Currency.Coin.value.toInt(), 10, 0, 0)
        assertEquals(0, coin.diamondIconRes)
        assertNotEquals(0, coin.coinIconRes)
        assertNotEquals(R.drawable.message_price_diamond_icon, coin.coinIconRes)
        val diamond = coin.copy(currencyType = Currency.Diamond.value.toInt())
        assertEquals(R.drawable.message_price_diamond_icon, diamond.diamondIconRes)
        assertEquals(0, diamond.coinIconRes)
    }
}
