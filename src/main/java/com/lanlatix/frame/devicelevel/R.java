package com.lanlatix.frame.devicelevel;

public final class R {
    private R() {}
}
