package com.lanlatix.frame.dot;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int default_dot_style = 2130969145;

        public static int dot_normal_bg = 2130969170;

        public static int dot_normal_width = 2130969171;

        public static int dot_num_bg = 2130969172;

        public static int dot_num_max_num = 2130969173;

        public static int dot_num_text_color = 2130969174;

        public static int dot_num_text_font_family = 2130969175;

        public static int dot_num_text_size = 2130969176;

        public static int dot_num_text_style = 2130969177;

        public static int dot_num_width = 2130969178;

        public static int dot_padding_bottom = 2130969179;

        public static int dot_padding_end = 2130969180;

        public static int dot_padding_start = 2130969181;

        public static int dot_padding_top = 2130969182;

        public static int dot_text_bg = 2130969183;

        public static int dot_text_text_color = 2130969184;

        public static int dot_text_text_font_family = 2130969185;

        public static int dot_text_text_size = 2130969186;

        public static int dot_text_text_style = 2130969187;

        public static int dot_text_width = 2130969188;
    }

    public static final class color {
        private color() {}

        public static int dot_color = 2131101175;

        public static int dot_num_text_color = 2131101176;

        public static int dot_text_text_color = 2131101179;
    }

    public static final class dimen {
        private dimen() {}

        public static int dot_normal_size = 2131165358;

        public static int dot_num_size = 2131165359;

        public static int dot_num_text_size = 2131165360;

        public static int dot_padding_bottom = 2131165361;

        public static int dot_padding_end = 2131165362;

        public static int dot_padding_start = 2131165363;

        public static int dot_padding_top = 2131165364;

        public static int dot_text_size = 2131165365;

        public static int dot_text_text_size = 2131165366;
    }

    public static final class drawable {
        private drawable() {}

        public static int red_dot_bg = 2131232132;

        public static int red_dot_ic = 2131232133;
    }

    public static final class id {
        private id() {}

        public static int tv_dot = 2131363144;
    }

    public static final class layout {
        private layout() {}

        public static int layout_dot_view = 2131558616;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] DotView = {
            2130969170, 2130969171, 2130969172, 2130969173,
            2130969174, 2130969175, 2130969176, 2130969177,
            2130969178, 2130969179, 2130969180, 2130969181,
            2130969182, 2130969183, 2130969184, 2130969185,
            2130969186, 2130969187, 2130969188
        };
        public static int DotView_dot_normal_bg = 0;
        public static int DotView_dot_normal_width = 1;
        public static int DotView_dot_num_bg = 2;
        public static int DotView_dot_num_max_num = 3;
        public static int DotView_dot_num_text_color = 4;
        public static int DotView_dot_num_text_font_family = 5;
        public static int DotView_dot_num_text_size = 6;
        public static int DotView_dot_num_text_style = 7;
        public static int DotView_dot_num_width = 8;
        public static int DotView_dot_padding_bottom = 9;
        public static int DotView_dot_padding_end = 10;
        public static int DotView_dot_padding_start = 11;
        public static int DotView_dot_padding_top = 12;
        public static int DotView_dot_text_bg = 13;
        public static int DotView_dot_text_text_color = 14;
        public static int DotView_dot_text_text_font_family = 15;
        public static int DotView_dot_text_text_size = 16;
        public static int DotView_dot_text_text_style = 17;
        public static int DotView_dot_text_width = 18;
    }
}
