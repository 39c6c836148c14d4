package com.lanlatix.frame.effect;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int autoPlay = 2130968669;

        public static int loopCount = 2130969651;

        public static int playerType = 2130969877;
    }

    public static final class id {
        private id() {}

        public static int exo = 2131362239;

        public static int tx = 2131363238;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] WeAnimView = {
            2130968669, 2130969651
        };
        public static int WeAnimView_autoPlay = 0;
        public static int WeAnimView_loopCount = 1;
        public static int[] WeVideoView = {
            2130969877
        };
        public static int WeVideoView_playerType = 0;
    }
}
