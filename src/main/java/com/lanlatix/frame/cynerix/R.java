package com.lanlatix.frame.cynerix;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f060022;

    public static int purple_200 = 0x7f0608b1;

    public static int purple_500 = 0x7f0608b2;

    public static int purple_700 = 0x7f0608b3;

    public static int teal_200 = 0x7f0608f2;

    public static int teal_700 = 0x7f0608f3;

    public static int white = 0x7f0608fd;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f080409;

    public static int ic_launcher_foreground = 0x7f08040a;
  }

  public static final class raw {
    private raw() {}

    public static int public_key = 0x7f110002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f120148;
  }

  public static final class style {
    private style() {}

    public static int Theme_Wenextandroidframe = 0x7f130312;
  }
}
