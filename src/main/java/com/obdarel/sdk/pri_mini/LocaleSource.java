package com.obdarel.sdk.pri_mini;

import java.util.Locale;

/** Indexed source of locales. */
public interface LocaleSource {
  /** @return Number of entries. */
  int size();

  /** Returns the {@link java.util.Locale} at the given index. */
  Locale get(int index);

}
