/*
 * Drives ConfigStore through one sequence. It reads the built-in spEsConfig, overrides it, clears
 * the override with null, and then reads ints, one stored and one falling back to the default.
 */
package app.config2

import com.lanlatix.frame.util.AppUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The payment SDK's config store: the built-in cloud config until one is stored, stored values, numbers. */
@RunWith(RobolectricTestRunner::class)
class ConfigStoreTest {
    @Test
    fun storedValuesReplaceTheBuiltInConfigUntilClearedAndNumbersParse() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        // The built-in value is JSON whose cloudCfg field is itself a JSON string, hence the
        // double parse. Its first policy has an interval of 86400.
        val builtIn = JSONObject(JSONObject(ConfigStore.getConfigValue("spEsConfig")).getString("cloudCfg"))
        assertEquals(86400, builtIn.getJSONArray("policy").getJSONObject(0).getInt("interval"))

        ConfigStore.putConfigValue("spEsConfig", """{"configVersion":"1.2.0"}""")
        assertEquals("""{"configVersion":"1.2.0"}""", ConfigStore.getConfigValue("spEsConfig"))
        // Storing null removes the override so the built-in value comes back. The two cloudCfg
        // objects are compared through their toString.
        ConfigStore.putConfigValue("spEsConfig", null)
        assertEquals(builtIn.toString(), JSONObject(JSONObject(ConfigStore.getConfigValue("spEsConfig")).getString("cloudCfg")).toString())

        ConfigStore.putConfigValue("queryInterval", "42")
        assertEquals(42, ConfigStore.getInt("queryInterval", 7))
        // initTime was never stored, so the default 7 comes back, while the stored text "42" for
        // queryInterval parsed to 42.
        assertEquals(7, ConfigStore.getInt("initTime", 7))
    }
}
