package com.lanlatix.weparty;

public final class R {
  public static final class drawable {
    public static int qmui_icon_switch_checked = 2131232067;

    public static int qmui_icon_switch_normal = 2131232068;

    public static int qmui_icon_tip_new = 2131232069;

    public static int qmui_icon_topbar_back = 2131232070;

    public static int qmui_popup_arrow_down = 2131232071;

    public static int qmui_popup_bg = 2131232072;

    public static int qmui_s_checkbox = 2131232073;

    public static int qmui_s_icon_switch = 2131232074;

    public static int qmui_s_list_item_bg_1 = 2131232075;

    public static int qmui_s_list_item_bg_2 = 2131232076;

    public static int qmui_s_switch_thumb = 2131232077;

    public static int qmui_s_switch_track = 2131232078;

    public static int qmui_switch_thumb = 2131232079;

    public static int qmui_switch_thumb_checked = 2131232080;

    public static int qmui_switch_track = 2131232081;

    public static int qmui_switch_track_checked = 2131232082;

    public static int qmui_tips_point = 2131232083;

    public static int rank_calendar_ic = 2131232084;

    public static int rank_happy_tag = 2131232085;

    public static int rank_in_room_wave = 2131232086;

    public static int rank_top5_topgifters_mark_chat_top1 = 2131232087;

    public static int rank_top5_topgifters_mark_chat_top2 = 2131232088;

    public static int rank_top5_topgifters_mark_chat_top3 = 2131232089;

    public static int rank_top5_topgifters_mark_chat_top4 = 2131232090;

    public static int rank_top5_topgifters_mark_chat_top5 = 2131232091;

    public static int rank_top5_topgifters_mark_small_top1 = 2131232092;

    public static int rank_top5_topgifters_mark_small_top2 = 2131232093;

    public static int rank_top5_topgifters_mark_small_top3 = 2131232094;

    public static int rank_top5_topgifters_mark_small_top4 = 2131232095;

    public static int rank_top5_topgifters_mark_small_top5 = 2131232096;

    public static int rank_top5_topgifters_mark_top1 = 2131232097;

    public static int rank_top5_topgifters_mark_top2 = 2131232098;

    public static int rank_top5_topgifters_mark_top3 = 2131232099;

    public static int rank_top5_topgifters_mark_top4 = 2131232100;

    public static int rank_top5_topgifters_mark_top5 = 2131232101;

    public static int rank_top5_topparty_mark_chat_top1 = 2131232102;

    public static int rank_top5_topparty_mark_chat_top2 = 2131232103;

    public static int rank_top5_topparty_mark_chat_top3 = 2131232104;

    public static int rank_top5_topparty_mark_chat_top4 = 2131232105;

    public static int rank_top5_topparty_mark_chat_top5 = 2131232106;

    public static int rank_top5_topparty_mark_small_top1 = 2131232107;

    public static int rank_top5_topparty_mark_small_top2 = 2131232108;

    public static int rank_top5_topparty_mark_small_top3 = 2131232109;

    public static int rank_top5_topparty_mark_small_top4 = 2131232110;

    public static int rank_top5_topparty_mark_small_top5 = 2131232111;

    public static int rank_top5_topparty_mark_top1 = 2131232112;

    public static int rank_top5_topparty_mark_top2 = 2131232113;

    public static int rank_top5_topparty_mark_top3 = 2131232114;

    public static int rank_top5_topparty_mark_top4 = 2131232115;

    public static int rank_top5_topparty_mark_top5 = 2131232116;

    public static int rank_top5_topstar_mark_chat_top1 = 2131232117;

    public static int rank_top5_topstar_mark_chat_top2 = 2131232118;

    public static int rank_top5_topstar_mark_chat_top3 = 2131232119;

    public static int rank_top5_topstar_mark_chat_top4 = 2131232120;

    public static int rank_top5_topstar_mark_chat_top5 = 2131232121;

    public static int rank_top5_topstar_mark_small_top1 = 2131232122;

    public static int rank_top5_topstar_mark_small_top2 = 2131232123;

    public static int rank_top5_topstar_mark_small_top3 = 2131232124;

    public static int rank_top5_topstar_mark_small_top4 = 2131232125;

    public static int rank_top5_topstar_mark_small_top5 = 2131232126;

    public static int rank_top5_topstar_mark_top1 = 2131232127;

    public static int rank_top5_topstar_mark_top2 = 2131232128;

    public static int rank_top5_topstar_mark_top3 = 2131232129;

    public static int rank_top5_topstar_mark_top4 = 2131232130;

    public static int rank_top5_topstar_mark_top5 = 2131232131;

    public static int reward_preview_close_ic = 2131232134;

    public static int room_big_win_banner_bg = 2131232135;

    public static int room_big_win_text_ic = 2131232136;

    public static int room_combo_banner_light = 2131232137;

    public static int room_common_bottom_panel_bg = 2131232138;

    public static int room_default_bg = 2131232139;

    public static int room_game_match_room_ic = 2131232140;

    public static int room_game_member_ic = 2131232141;

    public static int room_game_mic_left_ic = 2131232142;

    public static int room_game_setting_ic = 2131232143;

    public static int room_game_top_gift_bg = 2131232144;

    public static int room_game_top_member_bg = 2131232145;

    public static int room_game_trophy_ic = 2131232146;

    public static int room_game_upgrade_entrance_ic = 2131232147;

    public static int room_gift_history_ic = 2131232148;

    public static int room_gift_send_back_ic = 2131232149;

    public static int room_label_top1 = 2131232150;

    public static int room_label_top2 = 2131232151;

    public static int room_label_top3 = 2131232152;

    public static int room_lucky_gift_big_reward_bg = 2131232153;

    public static int room_lucky_gift_reward_bg = 2131232154;

    public static int room_play_center_panel_bg = 2131232155;

    public static int room_rank_ic = 2131232156;

    public static int room_select_send_gift_all_ic = 2131232157;

    public static int room_select_send_gift_mic_ic = 2131232158;

    public static int room_task_reward_item_bg = 2131232159;

    public static int room_wedding_red_packet_headline_countdown_bg_lv1 = 2131232160;

    public static int room_wedding_red_packet_headline_countdown_bg_lv2 = 2131232161;

    public static int room_wedding_red_packet_headline_countdown_bg_lv3 = 2131232162;

    public static int room_wedding_red_packet_headline_go_ic = 2131232163;

    public static int rsb_indicator_drawable = 2131232165;

    public static int search_et_bg = 2131232166;

    public static int setting_change_region_btn = 2131232167;

    public static int setting_region_result_bg = 2131232168;

    public static int share_copy_link_ic = 2131232170;

    public static int share_fb_ic = 2131232171;

    public static int share_system_ic = 2131232172;

    public static int share_whatsapp_ic = 2131232173;

    public static int splash_top_ic = 2131232174;

    public static int store_good_lock = 2131232175;

    public static int store_vanity_id_place_holder = 2131232176;

    public static int svip5_id_bg = 2131232177;

    public static int svip5_id_frozen_bg = 2131232178;

    public static int svip5_id_frozen_ic = 2131232179;

    public static int svip5_id_ic = 2131232180;

    public static int svip7_id_bg = 2131232181;

    public static int svip7_id_frozen_bg = 2131232182;

    public static int svip7_id_frozen_ic = 2131232183;

    public static int svip7_id_ic = 2131232184;

    public static int svip9_id_bg = 2131232185;

    public static int svip9_id_frozen_bg = 2131232186;

    public static int svip9_id_frozen_ic = 2131232187;

    public static int svip9_id_ic = 2131232188;

    public static int switch_button_thumb_ic = 2131232189;

    public static int switch_button_track_off_bg = 2131232190;

    public static int switch_button_track_on_bg = 2131232191;

    public static int switch_button_track_selector = 2131232192;

    public static int task_rewards_coins_40 = 2131232193;

    public static int task_rewards_diamond_40 = 2131232194;

    public static int uno_match_bg = 2131232198;

    public static int vanity_id_svip5 = 2131232200;

    public static int video_select_video_play_white_36_ic = 2131232201;

    public static int view_family_info_join_bg = 2131232202;

    public static int view_family_info_un_join_bg = 2131232203;

    public static int vip_medal_vip1 = 2131232204;

    public static int vip_medal_vip2 = 2131232205;

    public static int vip_medal_vip3 = 2131232206;

    public static int vip_medal_vip4 = 2131232207;

    public static int vip_medal_vip5 = 2131232208;

    public static int vip_medal_vip6 = 2131232209;

    public static int visitors_recharge_btn_upgrade_bg = 2131232210;

    public static int visitors_recharge_btn_upgrade_lock_bg = 2131232211;

    public static int visitors_recharge_tip_bg = 2131232212;

    public static int visitors_recharge_tip_vip_ic = 2131232213;

    public static int wallet_recharge_task_reward_dialog = 2131232214;

    public static int wallet_recharge_title_bg = 2131232215;

    public static int wallet_recharge_title_bg_2 = 2131232216;

    public static int wealth_label_top1 = 2131232217;

    public static int wealth_label_top2 = 2131232218;

    public static int wealth_label_top3 = 2131232219;

    private drawable() {
    }
  }

  public static final class font {
    public static int app_home_tab = 2131296256;

    public static int app_home_tab_arabic = 2131296257;

    public static int baloo2_bold = 2131296258;

    public static int baloo2_extrabold = 2131296259;

    public static int baloo2_medium = 2131296260;

    public static int baloo2_regular = 2131296261;

    public static int baloo2_semibold = 2131296262;

    public static int lettown_hills_italic = 2131296263;

    public static int level_icon = 2131296264;

    private font() {
    }
  }

  public static final class ViewId {
    public static int DEFAULT = 2131361798;

    public static int FILL = 2131361799;

    public static int HORIZONTAL = 2131361804;

    public static int ICON = 2131361805;

    public static int STROKE = 2131361813;

    public static int TEXT = 2131361816;

    public static int VERTICAL = 2131361820;

    public static int _byte = 2131361821;

    public static int _double = 2131361822;

    public static int _float = 2131361823;

    public static int _integer = 2131361824;

    public static int _long = 2131361825;

    public static int _short = 2131361826;

    public static int account_text = 2131361861;

    public static int activity_layout = 2131361886;

    public static int age_range_slider = 2131361890;

    public static int align = 2131361892;

    public static int all = 2131361894;

    public static int allFields = 2131361895;

    public static int animView = 2131361901;

    public static int anim_coin_fall_container = 2131361902;

    public static int auth_options_container = 2131361910;

    public static int auto = 2131361911;

    public static int av_avatar_left = 2131361916;

    public static int av_avatar_left_1 = 2131361917;

    public static int av_avatar_right_1 = 2131361918;

    public static int av_family_cover = 2131361919;

    public static int avatar = 2131361920;

    public static int avatar1 = 2131361921;

    public static int avatar2 = 2131361922;

    public static int avatar3 = 2131361923;

    public static int avatar_auth_layout = 2131361924;

    public static int avatar_center = 2131361925;

    public static int avatar_certification_icon = 2131361926;

    public static int avatar_certification_tag = 2131361927;

    public static int avatar_frame = 2131361928;

    public static int avatar_frame_iv = 2131361929;

    public static int avatar_iv = 2131361930;

    public static int avatar_layout = 2131361931;

    public static int avatar_left = 2131361932;

    public static int avatar_list = 2131361933;

    public static int avatar_only = 2131361934;

    public static int avatar_right = 2131361935;

    public static int avatar_view = 2131361936;

    public static int avatar_vip = 2131361937;

    public static int back = 2131361938;

    public static int back_iv = 2131361939;

    public static int banner = 2131361940;

    public static int banner_data_key = 2131361941;

    public static int banner_pos_key = 2131361942;

    public static int banner_view = 2131361943;

    public static int barrier = 2131361944;

    public static int barrier_right = 2131361945;

    public static int barrier_tab = 2131361946;

    public static int below_section_mark = 2131361950;

    public static int bg_effect_view = 2131361952;

    public static int big = 2131361953;

    public static int bold = 2131361955;

    public static int bottom = 2131361956;

    public static int bottomCrop = 2131361957;

    public static int bottom_sides = 2131361959;

    public static int bottom_to_top = 2131361960;

    public static int bs_large = 2131361971;

    public static int bs_medium = 2131361972;

    public static int bs_small = 2131361973;

    public static int btnLruClear = 2131361974;

    public static int btn_cancel = 2131361975;

    public static int btn_chat = 2131361976;

    public static int btn_clear = 2131361977;

    public static int btn_close = 2131361978;

    public static int btn_complete = 2131361979;

    public static int btn_confim = 2131361980;

    public static int btn_confirm = 2131361981;

    public static int btn_copy_custom_id = 2131361982;

    public static int btn_copy_raw_id = 2131361983;

    public static int btn_copy_s_id = 2131361984;

    public static int btn_edit = 2131361985;

    public static int btn_empty_error = 2131361986;

    public static int btn_filter = 2131361987;

    public static int btn_first = 2131361988;

    public static int btn_flash = 2131361989;

    public static int btn_gallery = 2131361990;

    public static int btn_go = 2131361991;

    public static int btn_grid = 2131361992;

    public static int btn_horizontal_space = 2131361993;

    public static int btn_join_family = 2131361994;

    public static int btn_more = 2131361995;

    public static int btn_more_task = 2131361996;

    public static int btn_multipart_upload = 2131361997;

    public static int btn_negative = 2131361998;

    public static int btn_network_notify_test = 2131361999;

    public static int btn_offline_h5 = 2131362000;

    public static int btn_play = 2131362001;

    public static int btn_play_voice = 2131362002;

    public static int btn_positive = 2131362003;

    public static int btn_recharge = 2131362004;

    public static int btn_record_video = 2131362005;

    public static int btn_save_dialog_debug = 2131362006;

    public static int btn_say_hi = 2131362007;

    public static int btn_second = 2131362008;

    public static int btn_send = 2131362009;

    public static int btn_setting = 2131362010;

    public static int btn_simple_upload = 2131362011;

    public static int btn_switch_camera = 2131362012;

    public static int btn_test_chat_activist = 2131362013;

    public static int btn_test_chat_charm = 2131362014;

    public static int btn_test_chat_star = 2131362015;

    public static int btn_view = 2131362016;

    public static int butt = 2131362017;

    public static int call_chat_btn = 2131362022;

    public static int center = 2131362026;

    public static int centerCrop = 2131362027;

    public static int centerInside = 2131362028;

    public static int chevron = 2131362036;

    public static int circle_progress = 2131362039;

    public static int cl_add = 2131362040;

    public static int cl_agent = 2131362041;

    public static int cl_avatar_auth = 2131362042;

    public static int cl_bg = 2131362043;

    public static int cl_bottom = 2131362044;

    public static int cl_call_test = 2131362045;

    public static int cl_captain_info = 2131362046;

    public static int cl_card = 2131362047;

    public static int cl_content = 2131362048;

    public static int cl_debug_panel = 2131362049;

    public static int cl_dialog_container = 2131362050;

    public static int cl_enable_ghost_check = 2131362051;

    public static int cl_file_upload_test = 2131362052;

    public static int cl_gender_auth = 2131362053;

    public static int cl_gift = 2131362054;

    public static int cl_guard_guard_user_bg = 2131362055;

    public static int cl_left = 2131362056;

    public static int cl_left_content = 2131362057;

    public static int cl_level = 2131362058;

    public static int cl_merchant = 2131362059;

    public static int cl_new = 2131362060;

    public static int cl_none_view = 2131362061;

    public static int cl_normal = 2131362062;

    public static int cl_performance_float = 2131362063;

    public static int cl_performance_monitor = 2131362064;

    public static int cl_photo = 2131362065;

    public static int cl_popup = 2131362066;

    public static int cl_r_view = 2131362067;

    public static int cl_reminder_content = 2131362068;

    public static int cl_reminder_desc = 2131362069;

    public static int cl_reward = 2131362070;

    public static int cl_reward_container = 2131362071;

    public static int cl_reward_content = 2131362072;

    public static int cl_right_content = 2131362073;

    public static int cl_root = 2131362074;

    public static int cl_select_language = 2131362075;

    public static int cl_send_info = 2131362076;

    public static int cl_svga_checker = 2131362077;

    public static int cl_svga_checker_result = 2131362078;

    public static int cl_svip_skip = 2131362079;

    public static int cl_test_ghost = 2131362080;

    public static int cl_test_net_anti = 2131362081;

    public static int cl_text = 2131362082;

    public static int cl_text_vip = 2131362083;

    public static int cl_top = 2131362084;

    public static int cl_unread = 2131362085;

    public static int cl_upgradeable_gift_list_container = 2131362086;

    public static int cl_user_info = 2131362087;

    public static int cl_vip = 2131362088;

    public static int clear_cocos_games_btn = 2131362089;

    public static int clip_image_discard = 2131362094;

    public static int clip_image_save = 2131362095;

    public static int clip_image_view = 2131362096;

    public static int clip_net_image_view = 2131362097;

    public static int close_btn = 2131362101;

    public static int close_iv = 2131362102;

    public static int close_minimized_btn = 2131362103;

    public static int combo_button = 2131362118;

    public static int combo_iv = 2131362119;

    public static int combo_iv_down = 2131362120;

    public static int combo_tip_tv = 2131362121;

    public static int common_tab_layout = 2131362122;

    public static int completedFields = 2131362124;

    public static int confirm = 2131362126;

    public static int container = 2131362130;

    public static int content_cl = 2131362133;

    public static int content_layout = 2131362134;

    public static int content_tv = 2131362135;

    public static int copy_link_btn = 2131362139;

    public static int count_layout = 2131362141;

    public static int country_select_layout = 2131362143;

    public static int cover_iv = 2131362144;

    public static int cpCustomGiftBar = 2131362145;

    public static int currentField = 2131362147;

    public static int custom = 2131362149;

    public static int customGiftBar = 2131362150;

    public static int custom_id = 2131362152;

    public static int custom_id_layout = 2131362153;

    public static int debug_button = 2131362157;

    public static int debug_panel = 2131362158;

    public static int decor_bg = 2131362161;

    public static int deletePackageButton = 2131362164;

    public static int desc = 2131362167;

    public static int desc_tv = 2131362168;

    public static int dialog_content = 2131362175;

    public static int dialog_panel = 2131362176;

    public static int disposable = 2131362185;

    public static int divider = 2131362186;

    public static int dot = 2131362187;

    public static int dot_tab_layout = 2131362188;

    public static int dot_view = 2131362189;

    public static int downloadListText = 2131362190;

    public static int dpv_day = 2131362191;

    public static int dpv_hour = 2131362192;

    public static int dpv_minute = 2131362193;

    public static int dpv_month = 2131362194;

    public static int dpv_year = 2131362195;

    public static int edge_flash_effect_view_image = 2131362210;

    public static int edge_flash_effect_view_svga = 2131362211;

    public static int edge_flash_effect_view_vap = 2131362212;

    public static int effect_view = 2131362215;

    public static int effect_view_image = 2131362216;

    public static int effect_view_svga = 2131362217;

    public static int effect_view_vap = 2131362218;

    public static int effect_view_we_anim_view = 2131362219;

    public static int empty_error_view = 2131362222;

    public static int empty_view = 2131362223;

    public static int end = 2131362224;

    public static int environment_list = 2131362229;

    public static int et_call_chat_uid = 2131362231;

    public static int et_message_reminder_min_interval = 2131362232;

    public static int et_search = 2131362233;

    public static int et_show_message_reminder_count_today = 2131362234;

    public static int et_show_today_fate_count = 2131362235;

    public static int et_today_fate_min_interval = 2131362236;

    public static int ev_emotion = 2131362237;

    public static int expand_btn = 2131362291;

    public static int expand_content_tv = 2131362292;

    public static int expand_dir_click_area = 2131362293;

    public static int expand_dir_iv = 2131362294;

    public static int expand_helper_tv = 2131362295;

    public static int expand_iv = 2131362296;

    public static int expand_ll = 2131362297;

    public static int expand_root_fl = 2131362298;

    public static int expand_tv = 2131362299;

    public static int extraBold = 2131362301;

    public static int extra_info_layout = 2131362302;

    public static int f_container = 2131362303;

    public static int facebook_btn = 2131362304;

    public static int family_avatar_frame = 2131362306;

    public static int family_cover_iv = 2131362307;

    public static int family_cover_view = 2131362308;

    public static int family_message_join_rewards = 2131362309;

    public static int family_tag_view = 2131362310;

    public static int fb_account = 2131362311;

    public static int fcv_emotion = 2131362312;

    public static int female_layout = 2131362313;

    public static int fitBottomStart = 2131362322;

    public static int fitCenter = 2131362323;

    public static int fitEnd = 2131362324;

    public static int fitStart = 2131362325;

    public static int fitX = 2131362327;

    public static int fitXY = 2131362328;

    public static int fitY = 2131362329;

    public static int fixed = 2131362330;

    public static int flSubBlock = 2131362333;

    public static int fl_anim = 2131362334;

    public static int fl_btn_keep_playing = 2131362335;

    public static int fl_btn_play = 2131362336;

    public static int fl_btn_wrapper = 2131362337;

    public static int fl_content = 2131362338;

    public static int fl_info_message = 2131362339;

    public static int fl_left = 2131362340;

    public static int fl_root = 2131362341;

    public static int flag_iv = 2131362342;

    public static int flag_num_tv = 2131362343;

    public static int flex_end = 2131362344;

    public static int flex_start = 2131362345;

    public static int flexbox = 2131362346;

    public static int focusCrop = 2131362349;

    public static int folder_image_count_tv = 2131362350;

    public static int folder_iv = 2131362351;

    public static int folder_name_tv = 2131362352;

    public static int game_socket_url = 2131362358;

    public static int gender_auth_layout = 2131362359;

    public static int gender_certification_icon = 2131362360;

    public static int gender_certification_tag = 2131362361;

    public static int gender_only = 2131362362;

    public static int gift_cost = 2131362365;

    public static int gift_current_level = 2131362366;

    public static int gift_level = 2131362367;

    public static int gift_name = 2131362368;

    public static int gift_next_level = 2131362369;

    public static int gift_preview = 2131362370;

    public static int gift_upgrade_progress = 2131362371;

    public static int gift_upgrade_progress_bubble = 2131362372;

    public static int gift_upgradeable_progress_text = 2131362373;

    public static int gift_upgradeable_tips = 2131362374;

    public static int go_btn = 2131362375;

    public static int gradient = 2131362377;

    public static int gray = 2131362380;

    public static int green = 2131362381;

    public static int grid_horizontal1 = 2131362382;

    public static int grid_horizontal2 = 2131362383;
  }
}
