package com.obdarel.sdk.pri_mini;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LanguageSet {
    public static final LanguageSet DEFAULT;
    public final LocaleSource source;

    static {
        LanguageSet languageSet;
        Locale[] languages = {};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = LocaleListHelper.create(languages);
            languageSet = new LanguageSet(new SwitchItem(list));
        } else {
            languageSet = new LanguageSet(new CacheLogger(languages));
        }
        DEFAULT = languageSet;
    }

    public LanguageSet(LocaleSource source) {
        this.source = source;
    }

    public static LanguageSet forLanguageTags(String languageTags) {
        // Null or empty input returns the shared DEFAULT, not a new instance.
        if (languageTags == null || languageTags.isEmpty()) {
            return DEFAULT;
        }

        // Limit -1 keeps trailing empty parts: "en,," gives three entries, each passed to
        // LocaleParser.
        String[] parts = languageTags.split(",", -1);
        Locale[] languages = new Locale[parts.length];
        for (int i = 0; i < parts.length; i++) {
            languages[i] = LocaleParser.parse(parts[i]);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = LocaleListHelper.create(languages);
            return new LanguageSet(new SwitchItem(list));
        }
        return new LanguageSet(new CacheLogger(languages));
    }

}
