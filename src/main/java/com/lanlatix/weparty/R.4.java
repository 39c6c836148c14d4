package com.lanlatix.weparty;

// Generated resource-identifier class; this section holds view id constants.
public final class R {

    public static final class ViewId {

        public static int grid_vertical1 = 2131362384;

        public static int grid_vertical2 = 2131362385;

        public static int group_count = 2131362386;

        public static int group_grid_lines = 2131362388;

        public static int group_list_item_accessoryView = 2131362389;

        public static int group_list_item_detailTextView = 2131362390;

        public static int group_list_item_imageView = 2131362391;

        public static int group_list_item_textView = 2131362392;

        public static int group_list_item_tips_dot = 2131362393;

        public static int group_list_item_tips_new = 2131362394;

        public static int group_list_section_header_textView = 2131362395;

        public static int gtv_mark = 2131362398;

        public static int guide_line = 2131362399;

        public static int guideline = 2131362400;

        public static int head_animation_view = 2131362401;

        public static int head_bg = 2131362402;

        public static int header_iv = 2131362403;

        public static int home_tab_layout = 2131362409;

        public static int horizontal = 2131362411;

        public static int hsv_member_info = 2131362413;

        public static int http_url = 2131362414;

        public static int ic_arrow_right = 2131362415;

        public static int icon = 2131362416;

        public static int icon_diamond = 2131362417;

        public static int id_float_common_upgrade_view = 2131362421;

        public static int id_float_incoming_view = 2131362422;

        public static int id_float_message_view = 2131362423;

        public static int id_float_rocket_view = 2131362424;

        public static int id_float_s_vip_level_up_view = 2131362425;

        public static int id_float_send_gift_view = 2131362426;

        public static int id_float_wealth_level_upgrade_view = 2131362427;

        public static int id_spread_linear_layout_group_1 = 2131362428;

        public static int id_spread_linear_layout_group_2 = 2131362429;

        public static int id_tv = 2131362430;

        public static int id_user_tag_certification = 2131362431;

        public static int id_user_tag_charm = 2131362432;

        public static int id_user_tag_chat_achievement = 2131362433;

        public static int id_user_tag_country = 2131362434;

        public static int id_user_tag_customer_service = 2131362435;

        public static int id_user_tag_family_admin = 2131362436;

        public static int id_user_tag_family_new = 2131362437;

        public static int id_user_tag_family_owner = 2131362438;

        public static int id_user_tag_family_role = 2131362439;

        public static int id_user_tag_merchant = 2131362440;

        public static int id_user_tag_new_user = 2131362441;

        public static int id_user_tag_noble = 2131362442;

        public static int id_user_tag_noble_badge = 2131362443;

        public static int id_user_tag_noble_label = 2131362444;

        public static int id_user_tag_official = 2131362445;

        public static int id_user_tag_orientation_activity_new_user = 2131362446;

        public static int id_user_tag_room_guide = 2131362447;

        public static int id_user_tag_room_member_level = 2131362448;

        public static int id_user_tag_sex = 2131362449;

        public static int id_user_tag_svip = 2131362450;

        public static int id_user_tag_vip = 2131362451;

        public static int id_user_tag_vip_customer_service = 2131362452;

        public static int id_user_tag_wealth = 2131362453;

        public static int imageIv = 2131362458;

        public static int image_dir_name_tv = 2131362459;

        public static int image_folder_cl = 2131362460;

        public static int image_folder_rv = 2131362461;

        public static int image_list_rv = 2131362462;

        public static int incompressible = 2131362465;

        public static int index = 2131362467;

        public static int installedPackagesText = 2131362470;

        public static int italic = 2131362474;

        public static int item_title = 2131362475;

        public static int ivTop = 2131362477;

        public static int iv_arrow = 2131362478;

        public static int iv_avatar = 2131362479;

        public static int iv_avatar_auth_icon = 2131362480;

        public static int iv_avatar_auth_lock = 2131362481;

        public static int iv_avatar_auth_selected = 2131362482;

        public static int iv_avtar_gift = 2131362483;

        public static int iv_bg = 2131362484;

        public static int iv_bg_bottom = 2131362485;

        public static int iv_bg_family = 2131362486;

        public static int iv_bg_top = 2131362487;

        public static int iv_big_pic = 2131362488;

        public static int iv_bottom_arrow = 2131362489;

        public static int iv_btn_tag = 2131362490;

        public static int iv_choice = 2131362491;

        public static int iv_click_ripple = 2131362492;

        public static int iv_close = 2131362493;

        public static int iv_coin = 2131362494;

        public static int iv_coin_icon = 2131362495;

        public static int iv_combo_target_tip = 2131362496;

        public static int iv_copy = 2131362497;

        public static int iv_country_arrow = 2131362498;

        public static int iv_country_lock = 2131362499;

        public static int iv_cover_view = 2131362500;

        public static int iv_decoration_title = 2131362501;

        public static int iv_delete = 2131362502;

        public static int iv_diamond = 2131362503;

        public static int iv_effect = 2131362504;

        public static int iv_emotion = 2131362505;

        public static int iv_entrance = 2131362506;

        public static int iv_error_empty = 2131362507;

        public static int iv_female = 2131362508;

        public static int iv_firework = 2131362509;

        public static int iv_flag = 2131362510;

        public static int iv_gender_auth_icon = 2131362511;

        public static int iv_gender_auth_lock = 2131362512;

        public static int iv_gender_auth_selected = 2131362513;

        public static int iv_gif_tag = 2131362514;

        public static int iv_gift = 2131362515;

        public static int iv_guard_guard_user_bg = 2131362516;

        public static int iv_hang_up = 2131362517;

        public static int iv_head_bg = 2131362518;

        public static int iv_icon = 2131362519;

        public static int iv_idle_glow = 2131362520;

        public static int iv_illustration = 2131362521;

        public static int iv_image = 2131362522;

        public static int iv_img = 2131362523;

        public static int iv_input_bg = 2131362524;

        public static int iv_left = 2131362525;

        public static int iv_level = 2131362526;

        public static int iv_level_icon = 2131362527;

        public static int iv_light = 2131362528;

        public static int iv_like = 2131362529;

        public static int iv_line = 2131362530;

        public static int iv_little_gift = 2131362531;

        public static int iv_live_mark = 2131362532;

        public static int iv_live_wave = 2131362533;

        public static int iv_lock_icon = 2131362534;

        public static int iv_male = 2131362535;

        public static int iv_message = 2131362536;

        public static int iv_no_location = 2131362537;

        public static int iv_noble_badge = 2131362538;

        public static int iv_noble_bg = 2131362539;

        public static int iv_noble_guide_arrow = 2131362540;

        public static int iv_noble_guide_badge = 2131362541;

        public static int iv_official = 2131362542;

        public static int iv_official_vip = 2131362543;

        public static int iv_one_reward = 2131362544;

        public static int iv_online = 2131362545;

        public static int iv_photo = 2131362546;

        public static int iv_position = 2131362547;

        public static int iv_rank = 2131362548;

        public static int iv_real_person_arrow = 2131362549;

        public static int iv_real_person_lock = 2131362550;

        public static int iv_red_packet = 2131362551;

        public static int iv_register_days_lock = 2131362552;

        public static int iv_result_1 = 2131362553;

        public static int iv_result_2 = 2131362554;

        public static int iv_result_3 = 2131362555;

        public static int iv_reward = 2131362556;

        public static int iv_reward_icon = 2131362557;

        public static int iv_reward_message = 2131362558;

        public static int iv_right = 2131362559;

        public static int iv_search = 2131362560;

        public static int iv_selected = 2131362561;

        public static int iv_send_back = 2131362562;

        public static int iv_sender_avatar = 2131362563;

        public static int iv_splash = 2131362564;

        public static int iv_sub_title = 2131362565;

        public static int iv_tab_bg = 2131362566;

        public static int iv_tab_icon = 2131362567;

        public static int iv_task_reward_title = 2131362568;

        public static int iv_theme = 2131362569;

        public static int iv_title = 2131362570;

        public static int iv_title_bg = 2131362571;

        public static int iv_top_bg = 2131362572;

        public static int iv_top_header = 2131362573;

        public static int iv_unread = 2131362574;

        public static int iv_user = 2131362575;

        public static int iv_vip_icon = 2131362576;

        public static int iv_win_coin = 2131362577;

        public static int iv_win_icon = 2131362578;

        public static int jackpot_bg_anim = 2131362579;

        public static int jackpot_coin_anim = 2131362580;

        public static int kit_float_socket = 2131362586;

        public static int l_bottom = 2131362588;

        public static int label_bg = 2131362589;

        public static int label_center = 2131362590;

        public static int label_iv = 2131362591;

        public static int label_iv_couple = 2131362592;

        public static int layout_btn = 2131362597;

        public static int layout_rocket_round = 2131362598;

        public static int left = 2131362599;

        public static int left_center = 2131362601;

        public static int left_to_right = 2131362602;

        public static int level_tv = 2131362604;

        public static int level_tv_couple = 2131362605;

        public static int line = 2131362607;

        public static int line1 = 2131362608;

        public static int linear = 2131362610;

        public static int ll_bet_win = 2131362613;

        public static int ll_container = 2131362614;

        public static int ll_item = 2131362615;

        public static int ll_left = 2131362616;

        public static int ll_locked_container = 2131362617;

        public static int ll_progress_layout = 2131362618;

        public static int ll_right = 2131362619;

        public static int ll_safet_test = 2131362620;

        public static int ll_text = 2131362621;

        public static int ll_unlocked_container = 2131362622;

        public static int loading_iv = 2131362623;

        public static int lock_ic = 2131362625;

        public static int log_uid_et = 2131362626;

        public static int mainContentContainer = 2131362628;

        public static int male_layout = 2131362629;

        public static int margin_view = 2131362630;

        public static int matchResultText = 2131362633;

        public static int match_parent = 2131362635;

        public static int matrix = 2131362656;

        public static int maxSize = 2131362657;

        public static int medium = 2131362660;

        public static int message_rv = 2131362663;

        public static int mini_content_protection = 2131362667;

        public static int minimize_btn = 2131362668;

        public static int minimized_top_cl = 2131362669;

        public static int more_btn = 2131362676;

        public static int multiple = 2131362701;

        public static int name_bg_iv = 2131362704;

        public static int name_tv = 2131362705;

        public static int national_flag_iv = 2131362706;

        public static int new_user_view = 2131362721;

        public static int noFields = 2131362723;

        public static int no_location_view = 2131362726;

        public static int none = 2131362727;

        public static int normal = 2131362728;

        public static int normal_top_cl = 2131362729;

        public static int offlineDisabledTip = 2131362737;

        public static int offlineLoadSwitch = 2131362738;

        public static int offlineSwitch = 2131362739;

        public static int one_reward_layout = 2131362743;

        public static int op_btn = 2131362744;

        public static int open_chest_anim_tv = 2131362745;

        public static int open_chest_button_anim_cl = 2131362746;

        public static int open_chest_button_anim_view = 2131362747;

        public static int open_chest_button_static_cl = 2131362748;

        public static int open_chest_static_button = 2131362749;

        public static int open_chest_static_tv = 2131362750;

        public static int other_info_layout = 2131362767;

        public static int owner_index = 2131362771;

        public static int parallax = 2131362774;

        public static int pin = 2131362791;

        public static int pink = 2131362792;

        public static int progress_bar = 2131362802;

        public static int progress_bar_tips = 2131362803;

        public static int progress_bg = 2131362804;

        public static int qmui_bottom_sheet_cancel = 2131362808;

        public static int qmui_bottom_sheet_title = 2131362809;

        public static int qmui_click_debounce_action = 2131362810;

        public static int qmui_click_timestamp = 2131362811;

        public static int qmui_dialog_content_id = 2131362812;

        public static int qmui_dialog_edit_input = 2131362813;

        public static int qmui_dialog_edit_right_icon = 2131362814;

        public static int qmui_dialog_layout = 2131362815;

        public static int qmui_dialog_operator_layout_id = 2131362816;

        public static int qmui_dialog_root_layout = 2131362817;

        public static int qmui_dialog_title_id = 2131362818;

        public static int qmui_popup_close_btn_id = 2131362819;

        public static int qmui_skin_adapter = 2131362820;

        public static int qmui_skin_apply_listener = 2131362821;

        public static int qmui_skin_current = 2131362822;

        public static int qmui_skin_default_attr_provider = 2131362823;

        public static int qmui_skin_ignore_apply = 2131362824;

        public static int qmui_skin_intercept_dispatch = 2131362825;

        public static int qmui_skin_skip_for_maker = 2131362826;

        public static int qmui_skin_value = 2131362827;

        public static int qmui_tab_segment_item_id = 2131362828;

        public static int qmui_tip_content_id = 2131362829;

        public static int qmui_topbar_item_left_back = 2131362830;

        public static int qmui_view_can_not_cache_tag = 2131362831;

        public static int qmui_view_offset_helper = 2131362832;

        public static int radial = 2131362833;

        public static int rank_cl = 2131362836;

        public static int rank_rv = 2131362837;

        public static int rank_tag = 2131362838;

        public static int rank_title_tv = 2131362839;

        public static int raw_id = 2131362841;

        public static int raw_id_layout = 2131362842;

        public static int rc_quick_text = 2131362843;

        public static int real_person_auth_iv = 2131362844;

        public static int real_person_auth_layout = 2131362845;

        public static int recharge_daily_down_time_view = 2131362846;

        public static int red = 2131362849;

        public static int red_dot = 2131362850;

        public static int refresh_layout = 2131362851;

        public static int register_days_range_slider = 2131362852;

        public static int register_days_slider_container = 2131362853;

        public static int register_days_title_layout = 2131362854;

        public static int regular = 2131362855;

        public static int reply_btn = 2131362856;

        public static int report_log_btn = 2131362858;

        public static int restart = 2131362859;

        public static int reverse = 2131362860;

        public static int reward = 2131362862;

        public static int reward_anim_view = 2131362863;

        public static int reward_list = 2131362864;

        public static int reward_num_tv = 2131362865;

        public static int right = 2131362866;

        public static int right1 = 2131362867;

        public static int right_button = 2131362869;

        public static int right_to_left = 2131362872;

        public static int ring_svga_view = 2131362873;

        public static int root = 2131362876;

        public static int root_container = 2131362877;

        public static int root_view = 2131362878;

        public static int round = 2131362879;

        public static int rule_tip = 2131362884;

        public static int rv_choice = 2131362885;

        public static int rv_countries = 2131362886;

        public static int rv_game_items = 2131362887;

        public static int rv_list = 2131362888;

        public static int rv_rewards = 2131362889;

        public static int rv_upgradeable_gift_list = 2131362890;

        public static int rv_user_list = 2131362891;

        public static int s_id = 2131362892;

        public static int s_id_layout = 2131362893;

        public static int save_btn = 2131362894;

        public static int save_logout_restart_btn = 2131362895;

        public static int say_hi_view = 2131362899;

        public static int score_tv = 2131362901;

        public static int scroll = 2131362903;

        public static int scroll_content = 2131362907;

        public static int scrollable = 2131362908;

        public static int search_layout = 2131362915;

        public static int select_age_tips = 2131362920;

        public static int select_language_iv = 2131362922;

        public static int select_language_tv = 2131362923;

        public static int select_mes_tip_tv = 2131362924;

        public static int select_sex_layout = 2131362925;

        public static int selected = 2131362926;

        public static int semiBold = 2131362928;

        public static int send_love_btn = 2131362929;

        public static int share_iv = 2131362930;

        public static int share_tv = 2131362931;

        public static int showEnvironment = 2131362936;

        public static int sides = 2131362940;

        public static int single = 2131362942;

        public static int single_must = 2131362943;

        public static int siv_bg = 2131362944;

        public static int skin_view_image = 2131362945;

        public static int skin_view_svga = 2131362946;

        public static int skin_view_vap = 2131362947;

        public static int skipDebounceSwitch = 2131362949;

        public static int small = 2131362952;

        public static int sniffResultText = 2131362957;

        public static int socket_url = 2131362958;

        public static int solid = 2131362959;

        public static int solid_line = 2131362960;

        public static int space = 2131362962;

        public static int space_around = 2131362963;

        public static int space_between = 2131362964;

        public static int space_evenly = 2131362965;

        public static int space_status_bar = 2131362966;

        public static int square = 2131362975;

        public static int start = 2131362984;

        public static int stretch = 2131362992;

        public static int subtitle = 2131362995;

        public static int svga_bg = 2131362998;

        public static int svga_coins = 2131362999;

        public static int svga_content = 2131363000;

        public static int svga_effect_id = 2131363001;

        public static int svga_in_room = 2131363002;

        public static int svga_income_bg = 2131363003;

        public static int svga_income_fg = 2131363004;

        public static int svga_left = 2131363005;

        public static int svga_level_bg = 2131363006;

        public static int svga_like = 2131363007;

        public static int svga_one_reward = 2131363008;

        public static int svga_playing = 2131363009;

        public static int svga_reward = 2131363010;

        public static int svga_theme = 2131363011;

        public static int svga_view = 2131363012;

        public static int sw_debug_panel = 2131363013;

        public static int sw_enable_ghost_check = 2131363014;

        public static int sw_leak_canary = 2131363015;

        public static int sw_performance_float_view = 2131363016;

        public static int sw_performance_monitor = 2131363017;

        public static int sw_test_ghost = 2131363018;

        public static int sw_test_net_anti = 2131363019;

        public static int sweep = 2131363020;

        public static int switch_btn = 2131363021;

        public static int switch_enable_ghost_check = 2131363022;

        public static int switch_environment = 2131363023;

        public static int switch_environment_iv = 2131363024;

        public static int switch_environment_tv = 2131363025;

        public static int switch_leak_canary = 2131363026;

        public static int switch_memory_checker = 2131363027;

        public static int switch_svga_checker = 2131363028;

        public static int switch_test_account = 2131363029;

        public static int switch_test_arrow = 2131363030;

        public static int switch_test_ghost = 2131363031;

        public static int switch_test_net_anti = 2131363032;

        public static int switcher = 2131363033;

        public static int tab_dot_view = 2131363035;

        public static int tab_title = 2131363036;

        public static int tagViewHolder = 2131363037;

        public static int tag_video_cover_job = 2131363050;

        public static int tag_view_need_remove = 2131363051;

        public static int take_photo_cl = 2131363053;

        public static int task_progress = 2131363054;

        public static int testMatchButton = 2131363055;

        public static int text = 2131363056;

        public static int text_family = 2131363063;

        public static int tip_text = 2131363075;

        public static int tip_tv = 2131363076;

        public static int title = 2131363079;

        public static int title_account = 2131363081;

        public static int title_env = 2131363082;

        public static int title_layout = 2131363083;

        public static int title_tv = 2131363085;

        public static int tl_tab = 2131363086;

        public static int top = 2131363088;

        public static int topCrop = 2131363089;

        public static int top_bar = 2131363091;

        public static int top_bar_cl = 2131363092;

        public static int top_close_btn = 2131363093;

        public static int top_to_bottom = 2131363095;

        public static int triggerSniff = 2131363108;

        public static int tvCancel = 2131363110;

        public static int tvConfirm = 2131363111;

        public static int tvId = 2131363112;

        public static int tvMessage = 2131363113;

        public static int tvTitle = 2131363114;

        public static int tv_avatar_auth = 2131363115;

        public static int tv_bet_count = 2131363116;

        public static int tv_bet_times = 2131363117;

        public static int tv_btn = 2131363118;

        public static int tv_btn_play = 2131363119;

        public static int tv_btn_recharge = 2131363120;

        public static int tv_call_login_info = 2131363121;

        public static int tv_cancel = 2131363122;

        public static int tv_choice = 2131363123;

        public static int tv_coin_count = 2131363124;

        public static int tv_confirm = 2131363125;

        public static int tv_content = 2131363126;

        public static int tv_content_vip = 2131363127;

        public static int tv_cost = 2131363128;

        public static int tv_count = 2131363129;

        public static int tv_countdown = 2131363130;

        public static int tv_country_name = 2131363131;

        public static int tv_country_title = 2131363132;

        public static int tv_cpu = 2131363133;

        public static int tv_current_progress_tips = 2131363134;

        public static int tv_day_divider = 2131363135;

        public static int tv_debug_info = 2131363136;

        public static int tv_desc = 2131363137;

        public static int tv_dialog_debug_title = 2131363138;

        public static int tv_diamond = 2131363139;

        public static int tv_diamond_count = 2131363140;

        public static int tv_diamond_tips = 2131363141;

        public static int tv_distance = 2131363142;

        public static int tv_distance_dot = 2131363143;

        public static int tv_empty_error_sub_title = 2131363145;

        public static int tv_empty_error_title = 2131363146;

        public static int tv_entrance = 2131363147;

        public static int tv_family_gender_compare = 2131363148;

        public static int tv_family_level = 2131363149;

        public static int tv_family_name = 2131363150;

        public static int tv_family_name_empty = 2131363151;

        public static int tv_family_num = 2131363152;

        public static int tv_female = 2131363153;

        public static int tv_file_upload_title = 2131363154;

        public static int tv_fps = 2131363155;

        public static int tv_from_member = 2131363156;

        public static int tv_game_results_label = 2131363157;

        public static int tv_gender_auth = 2131363158;

        public static int tv_gift_info = 2131363159;

        public static int tv_gift_num = 2131363160;

        public static int tv_go = 2131363161;

        public static int tv_good_name = 2131363162;

        public static int tv_guard_user_text = 2131363163;

        public static int tv_hour_divider = 2131363164;

        public static int tv_id = 2131363165;

        public static int tv_info_message = 2131363167;

        public static int tv_input = 2131363168;

        public static int tv_introduction = 2131363169;

        public static int tv_level = 2131363170;

        public static int tv_level_icon = 2131363171;

        public static int tv_live_time_countdown = 2131363172;

        public static int tv_lock_text = 2131363173;

        public static int tv_main_text = 2131363174;

        public static int tv_male = 2131363175;

        public static int tv_member_count = 2131363176;

        public static int tv_message_content = 2131363177;

        public static int tv_min_divider = 2131363178;

        public static int tv_month_divider = 2131363179;

        public static int tv_name = 2131363180;

        public static int tv_name_1 = 2131363181;

        public static int tv_name_2 = 2131363182;

        public static int tv_name_vip = 2131363183;

        public static int tv_net = 2131363184;

        public static int tv_nick_name = 2131363185;

        public static int tv_no_location = 2131363186;

        public static int tv_noble_guide_text = 2131363187;

        public static int tv_one_reward = 2131363188;

        public static int tv_panel_title = 2131363189;

        public static int tv_privileges_text = 2131363190;

        public static int tv_progress = 2131363191;

        public static int tv_ram = 2131363192;
    }
}
