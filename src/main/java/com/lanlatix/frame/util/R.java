package com.lanlatix.frame.util;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int click_debounce_action = 0x7f0a012b;

    public static int click_timestamp = 0x7f0a012c;
  }
}
