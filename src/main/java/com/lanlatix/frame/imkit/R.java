package com.lanlatix.frame.imkit;

public final class R {

    private R() {}

    public static final class layout {
        public static int im_keyboard_popupwindow = 2131558536;
        private layout() {}
    }

    public static final class IdRes2 {
        public static int popuplayout = 2131362794;
        private IdRes2() {}
    }

}
