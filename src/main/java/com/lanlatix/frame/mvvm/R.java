package com.lanlatix.frame.mvvm;

public final class R {

    private R() {
    }

    public static final class IdRes2 {
        public static int view_scope = 2131363291;

        private IdRes2() {
        }
    }

}
