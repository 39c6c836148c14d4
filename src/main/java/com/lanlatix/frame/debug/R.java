package com.lanlatix.frame.debug;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int fill = 2130969302;
    }

    public static final class color {
        private color() {}

        public static int color_7F000000 = 2131099879;

        public static int color_80EC4747 = 2131099896;

        public static int color_FFFFFFFF = 2131100939;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_float_check_info_close = 2131231740;

        public static int ic_float_check_info_next = 2131231741;

        public static int ic_float_check_info_pre = 2131231742;

        public static int sh_float_check_info_bg = 2131232169;
    }

    public static final class id {
        private id() {}

        public static int activity = 2131361884;

        public static int close = 2131362100;

        public static int desc = 2131362167;

        public static int fragment = 2131362354;

        public static int id = 2131362420;

        public static int kit_app_content_view_id = 2131362583;

        public static int kit_content_view_id = 2131362584;

        public static int kit_float_icon = 2131362585;

        public static int kit_view_border_id = 2131362587;

        public static int ll_container = 2131362614;

        public static int name = 2131362703;

        public static int next = 2131362722;

        public static int position = 2131362795;

        public static int pre = 2131362800;

        public static int rect_view = 2131362847;

        public static int rl_next = 2131362874;

        public static int rl_pre = 2131362875;

        public static int tv_cpu = 2131363133;

        public static int tv_fps = 2131363155;

        public static int tv_net = 2131363184;

        public static int tv_ram = 2131363192;

        public static int tv_thread = 2131363218;
    }

    public static final class layout {
        private layout() {}

        public static int view_float_check = 2131558781;

        public static int view_float_check_draw = 2131558782;

        public static int view_float_check_info = 2131558783;

        public static int view_float_icon = 2131558784;
    }

    public static final class string {
        private string() {}

        public static int float_kit_check_info_activity = 2131887062;

        public static int float_kit_check_info_class = 2131887063;

        public static int float_kit_check_info_desc = 2131887064;

        public static int float_kit_check_info_fragment = 2131887065;

        public static int float_kit_check_info_id = 2131887066;

        public static int float_kit_check_info_margin = 2131887067;

        public static int float_kit_check_info_padding = 2131887068;

        public static int float_kit_check_info_size = 2131887069;

        public static int float_kit_check_info_text_color = 2131887070;

        public static int float_kit_check_info_text_size = 2131887071;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] LayoutBorderView = {
            2130969302
        };
        public static int LayoutBorderView_fill = 0;
    }
}
