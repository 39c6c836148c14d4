/*
 * A thin static layer over PrefsHelper string storage for config values, with a built-in JSON
 * default returned whenever a key holds nothing.
 */
package app.config2;

import android.text.TextUtils;

import support.PrefsHelper;

import logging.DebugLogger;

public class ConfigStore {
    public static String getConfigValue(String key) {
        // The default is a JSON object with configVersion 0.0.0 and a cloudCfg string that is
        // itself escaped JSON: one policy with interval 86400 and type 0, plus initTime 20000.
        return getStringOrDefault(key,
                "{\"configVersion\":\"0.0.0\",\"cloudCfg\":\"{\\\"policy\\\":[{\\\"interval\\\":86400,\\\"type\\\":0}],\\\"initTime\\\":20000}\"}");
    }

    public static void putConfigValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Null or empty values are stored as "", which later reads back as absent.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        putString(key, value);
    }

    public static String getString(String key) {
        return PrefsHelper.getString(key);
    }


    public static String getStringOrDefault(String key, String defaultValue) {
        String valueInPref = getString(key);
        DebugLogger.debug("SPConfig.Store", "key=" + key + " valInPref=" + valueInPref);
        // Both empty and null stored values fall through to the default, so a key saved as ""
        // yields defaultValue.
        if (!TextUtils.isEmpty(valueInPref)) {
            return valueInPref;
        } else {
            return defaultValue;
        }
    }

    public static void putString(String key, String value) {
        PrefsHelper.putString(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            // Parses through getConfigValue, so a missing key yields the JSON default, which fails
            // to parse, and defaultValue is returned; any exception is swallowed.
            return Integer.parseInt(getConfigValue(key));
        } catch (Exception e) {
            //ignore
        }
        return defaultValue;
    }
}
