/*
 * Turns a configuration's locale list into a LanguageSet through its language-tag string, and
 * needs API 24 or later for getLocales.
 */
package com.obdarel.sdk.pri_mini;

import android.content.res.Configuration;

public abstract class LocaleUtils {

    public static LanguageSet fromConfiguration(Configuration config) {
        return LanguageSet.fromLanguageTags(config.getLocales().toLanguageTags());
    }
}
