package com.lanlatix.frame.download;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int download_off_error_tip = 2131886970;
    }
}
