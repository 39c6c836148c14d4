package com.lanlatix.weparty;

public final class R {
  public static final class ViewId {
    public static int tv_ratio=2131363193;

    public static int tv_real_person_title=2131363194;

    public static int tv_receiver_name=2131363195;

    public static int tv_register_days_title=2131363196;

    public static int tv_reward=2131363197;

    public static int tv_reward_count=2131363198;

    public static int tv_reward_desc=2131363199;

    public static int tv_reward_message=2131363200;

    public static int tv_reward_name=2131363201;

    public static int tv_reward_title=2131363202;

    public static int tv_round_num=2131363203;

    public static int tv_select_age=2131363204;

    public static int tv_select_language=2131363205;

    public static int tv_select_user_tips=2131363206;

    public static int tv_selected_country=2131363207;

    public static int tv_selected_register_days=2131363208;

    public static int tv_send=2131363209;

    public static int tv_sender_name=2131363210;

    public static int tv_skip=2131363211;

    public static int tv_socket=2131363212;

    public static int tv_subtitle=2131363213;

    public static int tv_svga_checker=2131363214;

    public static int tv_svga_checker_result=2131363215;

    public static int tv_task_progress=2131363216;

    public static int tv_text=2131363217;

    public static int tv_thread=2131363218;

    public static int tv_tips=2131363219;

    public static int tv_title=2131363220;

    public static int tv_to_member=2131363221;

    public static int tv_top=2131363222;

    public static int tv_unread=2131363223;

    public static int tv_upgrade=2131363224;

    public static int tv_upgrade_to=2131363225;

    public static int tv_upload_result=2131363226;

    public static int tv_user_name=2131363227;

    public static int tv_vip_benefits=2131363228;

    public static int tv_vip_level=2131363229;

    public static int tv_voice_duration=2131363230;

    public static int tv_warning=2131363231;

    public static int tv_welcome=2131363232;

    public static int tv_win_amount=2131363233;

    public static int tv_win_coins=2131363234;

    public static int tv_win_label=2131363235;

    public static int tv_win_prefix=2131363236;

    public static int tv_win_ratio=2131363237;

    public static int type_circle=2131363239;

    public static int type_fill_circle=2131363240;

    public static int type_rect=2131363241;

    public static int type_round_rect=2131363242;

    public static int uninitializedContainer=2131363245;

    public static int updateSwitchButton=2131363249;

    public static int upgradeable_gift_panel_bg=2131363250;

    public static int upgradeable_gift_panel_rule=2131363251;

    public static int upgradeable_gift_panel_title=2131363252;

    public static int urlInput=2131363253;

    public static int user_avatar_certification_container=2131363255;

    public static int user_certification_view=2131363256;

    public static int user_country_view=2131363257;

    public static int user_gender_certification_container=2131363258;

    public static int user_info=2131363259;

    public static int user_list_view=2131363260;

    public static int user_sex_view=2131363261;

    public static int v_bg=2131363266;

    public static int v_check_area=2131363267;

    public static int v_count_effect=2131363268;

    public static int v_emotion=2131363269;

    public static int v_line=2131363270;

    public static int v_loading=2131363271;

    public static int v_mask=2131363272;

    public static int v_message=2131363273;

    public static int v_s_vip_level=2131363274;

    public static int v_selected=2131363275;

    public static int v_title_bottom=2131363276;

    public static int v_win_target=2131363277;

    public static int vertical=2131363278;

    public static int video_duration_layout=2131363281;

    public static int video_duration_tv=2131363282;

    public static int video_rv=2131363283;

    public static int video_theme=2131363284;

    public static int video_view=2131363285;

    public static int view_back_click_area=2131363286;

    public static int view_bg2=2131363287;

    public static int view_finder=2131363288;

    public static int view_pager=2131363290;

    public static int view_selected_bg=2131363292;

    public static int vip_country_benefits=2131363298;

    public static int vip_real_person_benefits=2131363299;

    public static int vip_register_days_benefits=2131363300;

    public static int vip_svga_bg=2131363301;

    public static int vip_unlock_register_days=2131363302;

    public static int voice_close_btn=2131363305;

    public static int voice_layout=2131363306;

    public static int vp_content=2131363307;

    public static int waitWifiDownloadListText=2131363308;

    public static int wav_bg=2131363309;

    public static int we_anim_view=2131363310;

    public static int web_change_region=2131363311;

    public static int web_change_region_button=2131363312;

    public static int web_change_region_ed=2131363313;

    public static int web_go_btn=2131363314;

    public static int web_http_url=2131363315;

    public static int web_test_cl=2131363316;

    public static int web_url_ed=2131363317;

    public static int web_white_host_add_btn=2131363318;

    public static int web_white_host_cl=2131363319;

    public static int web_white_host_ed=2131363320;

    public static int whatsapp_btn=2131363322;

    public static int wheel_day=2131363323;

    public static int wheel_hour=2131363324;

    public static int wheel_minute=2131363325;

    public static int wheel_month=2131363326;

    public static int wheel_view=2131363327;

    public static int wheel_year=2131363328;

    public static int white=2131363330;

    public static int wrap=2131363335;

    public static int wrap_content=2131363336;

    public static int wv_vip_level_anim=2131363339;

    private ViewId() {
    }
  }

  public static final class integer {
    /**
     *  转盘角度旋转
     */
    public static int jackpot_rotation=2131427340;

    /**
     *  布局是否进行左右对称
     */
    public static int locale_mirror_flip=2131427341;

    public static int locale_mirror_scaleX=2131427342;

    private integer() {
    }
  }

  public static final class layout {
    public static int activity_camera=2131558429;

    public static int activity_clip_image=2131558430;

    public static int activity_debug=2131558431;

    public static int activity_dialog_womem_diamond=2131558432;

    public static int activity_image_select=2131558433;

    public static int activity_offline_h5_debug=2131558434;

    public static int activity_router_test=2131558435;

    public static int activity_select_preview=2131558436;

    public static int activity_socket_debug=2131558437;

    public static int activity_test_effect=2131558438;

    public static int activity_video_select=2131558439;

    public static int couple_dialog_common=2131558447;

    public static int debug_text_item=2131558449;

    public static int dialog_auth_filter=2131558465;

    public static int dialog_common_action=2131558466;

    public static int dialog_common_bottom_list=2131558467;

    public static int dialog_common_prompt=2131558468;

    public static int dialog_complete_profile=2131558469;

    public static int dialog_conversation_welcome_reward_reminder=2131558470;

    public static int dialog_country_filter=2131558471;

    public static int dialog_date_picker=2131558472;

    public static int dialog_family_operate_confirm=2131558473;

    public static int dialog_game_new_user_reward=2131558474;

    public static int dialog_income_message_reminder=2131558475;

    public static int dialog_lucky77_first_win=2131558476;

    public static int dialog_lucky_summary=2131558477;

    public static int dialog_message_reminder=2131558478;

    public static int dialog_message_reply_reward=2131558479;

    public static int dialog_preview_car=2131558480;

    public static int dialog_preview_frame=2131558481;

    public static int dialog_preview_medal=2131558482;

    public static int dialog_preview_other=2131558483;

    public static int dialog_preview_ring=2131558484;

    public static int dialog_preview_theme=2131558485;

    public static int dialog_recharge_prompt=2131558486;

    public static int dialog_svip_funtion_disable=2131558488;

    public static int dialog_today_fate=2131558489;

    public static int dialog_user_filter=2131558490;

    public static int dialog_welcome_reward=2131558491;

    public static int entereffect_layout_cp_enter_banner_view=2131558492;

    public static int entereffect_layout_user_enter_banner_view=2131558493;

    public static int entereffect_layout_user_enter_family_view=2131558494;

    public static int family_layout_cover=2131558505;

    public static int family_layout_info=2131558506;

    public static int family_layout_logo=2131558507;

    public static int family_layout_tag=2131558508;

    public static int family_top3_avatar_view=2131558509;

    public static int fragment_birthday_picker=2131558510;

    public static int fragment_zalvovo_emotion_quick_text=2131558511;

    public static int fragment_zalvovo_landscape_chat=2131558512;

    public static int fragment_zalvovo_landscape_emotion_panel=2131558513;

    public static int fragment_zalvovo_landscape_message_panel=2131558514;

    public static int fragment_customize_gift_header=2131558515;

    public static int fragment_edit_userinfo_theme_pay_to_add=2131558516;

    public static int fragment_empty=2131558517;

    public static int fragment_home=2131558518;

    public static int fragment_home_user_list=2131558519;

    public static int fragment_image_preview=2131558520;

    public static int fragment_record_video=2131558521;

    public static int fragment_splash=2131558522;

    public static int fragment_splash_banner=2131558523;

    public static int fragment_wheel_date_picker=2131558524;

    public static int fragment_wheel_date_simple_string_list=2131558525;

    public static int game_layout_rocket_headline=2131558526;

    public static int gift_combo_jackpot_view=2131558527;

    public static int gift_combo_view=2131558528;

    public static int gift_fragment_banner_header=2131558529;

    public static int gift_fragment_common_header=2131558530;

    public static int gift_item_instruction=2131558531;

    public static int gift_item_member_select=2131558532;

    public static int gift_layout_combo_start_guide=2131558533;

    public static int gift_layout_custom_gift_header_bar=2131558534;

    public static int gift_layout_overlap_avatars=2131558535;

    public static int item_add=2131558539;

    public static int item_choice=2131558540;

    public static int item_zalvovo_quick_text=2131558541;

    public static int item_zalvovo_send_gift_info_roll=2131558542;

    public static int item_common_bottom_switch=2131558543;

    public static int item_common_share=2131558544;

    public static int item_common_space=2131558545;

    public static int item_common_text_action=2131558546;

    public static int item_country_filter=2131558547;

    public static int item_game_entrance_float_view=2131558548;

    public static int item_game_new_player_reward=2131558549;

    public static int item_game_task_reward_dialog=2131558550;

    public static int item_gift_cp_header=2131558551;

    public static int item_gift_discount_header=2131558552;

    public static int item_gift_noble_header=2131558553;

    public static int item_home_banner=2131558554;

    public static int item_home_banner_entrance_day_recharge_view=2131558555;

    public static int item_home_banner_entrance_first_recharge_view=2131558556;

    public static int item_home_banner_entrance_lottery_view=2131558557;

    public static int item_home_banner_entrance_repeated_package_view=2131558558;

    public static int item_home_banner_entrance_task_center_count_down_view=2131558559;

    public static int item_home_no_location=2131558560;

    public static int item_home_refreshing=2131558561;

    public static int item_home_user_info=2131558562;

    public static int item_home_user_list_empty=2131558563;

    public static int item_image=2131558564;

    public static int item_image_choice=2131558565;

    public static int item_image_folder=2131558566;

    public static int item_lucky_summary_reward=2131558567;

    public static int item_lucky_summary_reward_second=2131558568;

    public static int item_popup_list=2131558569;

    public static int item_popup_list_big=2131558570;

    public static int item_reward_invite_new_reward_dialog=2131558571;

    public static int item_select_image=2131558572;

    public static int item_socket=2131558573;

    public static int item_task_reward_dialog=2131558574;

    public static int item_today_fate_user=2131558575;

    public static int item_upload_file=2131558576;

    public static int item_video=2131558577;

    public static int item_video_select=2131558578;

    public static int layout_activity_reward_dialog=2131558579;

    public static int layout_base_nine_patch_label=2131558580;

    public static int layout_big_pic_notification_collapsed=2131558581;

    public static int layout_big_pic_notification_expanded=2131558582;

    public static int layout_big_win_effect=2131558583;

    public static int layout_call_match_entrance_float_view=2131558584;

    public static int layout_car_cutomized_user=2131558585;

    public static int layout_zalvovo_emotion_bubble_bottom=2131558586;

    public static int layout_zalvovo_emotion_bubble_left=2131558587;

    public static int layout_zalvovo_emotion_bubble_right=2131558588;

    public static int layout_zalvovo_emotion_bubble_top=2131558589;

    public static int layout_zalvovo_quick_text_bubble_bottom=2131558590;

    public static int layout_zalvovo_quick_text_bubble_left=2131558591;

    public static int layout_zalvovo_quick_text_bubble_right=2131558592;

    public static int layout_zalvovo_quick_text_bubble_top=2131558593;

    public static int layout_coins_collect_anim=2131558594;

    public static int layout_collect_coin_view=2131558595;

    public static int layout_common_choice_list=2131558596;

    public static int layout_common_custom_label=2131558597;

    public static int layout_common_dialog=2131558598;

    public static int layout_common_empty_error=2131558599;

    public static int layout_common_gift_game_global_headline=2131558600;

    public static int layout_common_honor_global_headline=2131558601;

    public static int layout_common_list_empty=2131558602;

    public static int layout_common_share=2131558603;

    public static int layout_common_tab_item=2131558604;

    public static int layout_common_tab_item_match_parent=2131558605;

    public static int layout_common_tab_layout=2131558606;

    public static int layout_common_top_bar=2131558607;

    public static int layout_conversation_welcome_income_float_view=2131558608;

    public static int layout_create_room_tab=2131558609;

    public static int layout_custom_tag=2131558610;

    public static int layout_debug_panel_float_view=2131558611;

    public static int layout_dialog_user_id_copy=2131558612;

    public static int layout_dialog_user_info=2131558613;

    public static int layout_dot_tab=2131558614;

    public static int layout_dot_tab_item=2131558615;

    public static int layout_dynamic_text=2131558617;

    public static int layout_emotion_slotmachine_result=2131558618;

    public static int layout_expand=2131558619;

    public static int layout_game_button=2131558620;

    public static int layout_game_entrance_float_view=2131558621;

    public static int layout_game_lucky_guide=2131558622;

    public static int layout_game_result_chest=2131558623;

    public static int layout_game_task_dialog=2131558624;

    public static int layout_home_banner_entrance_view=2131558625;

    public static int layout_home_income_float_view=2131558626;

    public static int layout_home_tab_item=2131558627;

    public static int layout_home_tab_layout=2131558628;

    public static int layout_home_user_list=2131558629;

    public static int layout_home_user_request_location=2131558630;

    public static int layout_identity_label_container=2131558631;

    public static int layout_in_broadcast_notification=2131558632;

    public static int layout_in_broadcast_notification_big=2131558633;

    public static int layout_intimacy_level_label=2131558634;

    public static int layout_intimacy_level_label_couple=2131558635;

    public static int layout_intimate_relationship_common_dialog=2131558636;

    public static int layout_invite_new_reward_dialog=2131558637;

    public static int layout_like_button=2131558638;

    public static int layout_location_permission_dialog=2131558639;

    public static int layout_login_notification_collapsed=2131558640;

    public static int layout_login_notification_expanded=2131558641;

    public static int layout_lucky_gift_jackpot_global_headline=2131558642;

    public static int layout_lucky_gift_jackpot_room_headline=2131558643;

    public static int layout_main_tab_normal=2131558644;

    public static int layout_match_guide_float_view=2131558645;

    public static int layout_memory_usage=2131558646;

    public static int layout_merchat_label=2131558647;

    public static int layout_mini_vip_level=2131558648;

    public static int layout_network_reconnect_float_view=2131558649;

    public static int layout_no_location_view=2131558650;

    public static int layout_progress_dialog=2131558651;

    public static int layout_rank_mark_top_tag=2131558652;

    public static int layout_rocket_headline=2131558653;

    public static int layout_rocket_headline_round=2131558654;

    public static int layout_room_level_global_headline=2131558655;

    public static int layout_send_gift_notice=2131558656;

    public static int layout_social_avatar_decor=2131558657;

    public static int layout_tag_item=2131558658;

    public static int layout_task_reward_dialog=2131558659;

    public static int layout_today_income_float_view=2131558660;

    public static int layout_today_total_diamond_float_view=2131558661;

    public static int layout_unread_conversation=2131558662;

    public static int layout_upgrade_gift_panel_rule=2131558663;

    public static int layout_upgradeable_gift_group_item=2131558664;

    public static int layout_upgradeable_gift_list_panel_item=2131558665;

    public static int layout_user_certification=2131558666;

    public static int layout_user_distance_view=2131558667;

    public static int layout_user_id_view=2131558668;

    public static int layout_user_online_status=2131558669;

    public static int layout_user_voice_view=2131558670;

    public static int layout_vip_benefits=2131558671;

    public static int layout_vip_red_packet_global_headline=2131558672;

    public static int layout_wealth_level_upgrade_headline=2131558673;

    public static int level_layout_level=2131558674;

    public static int level_layout_user_level_me=2131558675;

    public static int medal_layout_image_view=2131558695;

    public static int operation_dialog_super_gift_energy_box=2131558749;

    public static int operation_item_flag_user=2131558750;

    public static int operation_item_image_banner=2131558751;

    public static int operation_layout_flag_raising_effect=2131558752;

    public static int popup_home_message_reply=2131558757;

    public static int popup_home_user_say_hi=2131558758;

    public static int qmui_common_list_item=2131558759;

    public static int qmui_group_list_section_layout=2131558760;

    public static int rank_layout_live_mark=2131558761;

    public static int rank_layout_mark_top1=2131558762;

    public static int rank_layout_mark_top2=2131558763;

    public static int rank_layout_mark_top3=2131558764;

    public static int rank_layout_mark_top4=2131558765;

    public static int rank_layout_mark_top5=2131558766;

    public static int rank_layout_top_user=2131558767;

    public static int room_layout_ring_effect_view=2131558768;

    public static int room_layout_wedding_red_packet_headline=2131558769;

    public static int room_task_layout_reward_list_item=2131558770;

    public static int svga_refresh_header=2131558776;

    public static int switch_environment=2131558777;

    public static int switch_test_account=2131558778;

    public static int view_family_info=2131558780;

    public static int view_float_socket=2131558785;

    public static int view_noble_guide_bar=2131558786;

    public static int view_recharge_daily_down_time=2131558787;

    public static int view_say_hi=2131558788;

    public static int view_vip_unlock_button=2131558789;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher=2131689472;

    public static int ic_launcher_foreground=2131689473;

    public static int ic_launcher_round=2131689474;

    private mipmap() {
    }
  }

  public static final class string {
    public static int _50000=2131886374;

    public static int aab_loading=2131886375;

    public static int aab_module_not_init=2131886376;

    public static int account_security_progress=2131886404;

    public static int account_security_progress_tips=2131886405;

    public static int account_security_upgrade=2131886406;

    public static int app_name=2131886408;

    public static int app_official_reward_name=2131886409;

    public static int auth_real_failed_tips=2131886411;

    public static int auth_real_success_tips=2131886412;

    public static int backpack_gift_id_has_been_customize=2131886413;

    public static int beauty_reset_dialog_content=2131886414;

    public static int beauty_reset_dialog_title=2131886415;

    public static int call_gender_cert_required_desc=2131886422;

    public static int call_gender_cert_required_go=2131886423;

    public static int call_gender_cert_required_later=2131886424;

    public static int call_gender_cert_required_title=2131886425;

    public static int call_gender_cert_required_warning=2131886426;

    public static int call_match_guide_btn=2131886427;

    public static int call_match_guide_content=2131886428;

    public static int call_permission_bluetooth_reason=2131886436;

    public static int call_permission_video_tips=2131886437;

    public static int call_permissoin_float_window=2131886438;

    public static int call_target_gender_cert_reminder_desc=2131886439;

    public static int call_target_gender_cert_reminder_negative=2131886440;

    public static int call_target_gender_cert_reminder_positive=2131886441;

    public static int call_target_gender_cert_reminder_title=2131886442;

    public static int call_target_gender_cert_reminder_warning=2131886443;

    public static int camera_permission_no_granted=2131886444;

    public static int channel_event=2131886446;

    public static int chat_and_get_diamonds=2131886450;

    public static int chat_and_get_diamonds_btn=2131886451;

    public static int chat_and_get_diamonds_tips=2131886452;

    public static int chat_svip_level_not_enough=2131886453;

    public static int zalvovo_2p=2131886455;

    public static int zalvovo_3p=2131886456;

    public static int zalvovo_4p=2131886457;

    public static int zalvovo_6p=2131886458;

    public static int zalvovo_bet=2131886459;

    public static int zalvovo_chat_politely=2131886460;

    public static int zalvovo_draw=2131886461;

    public static int zalvovo_gaming_not_accept_invitation=2131886462;

    public static int zalvovo_lost=2131886463;

    public static int zalvovo_player_count=2131886464;

    public static int zalvovo_players1=2131886465;

    public static int zalvovo_players2=2131886466;

    public static int zalvovo_players3=2131886467;

    public static int zalvovo_players4=2131886468;

    public static int zalvovo_players5=2131886469;

    public static int zalvovo_players6=2131886470;

    public static int zalvovo_return_game_tip=2131886471;

    public static int zalvovo_send_gift_roll_msg=2131886472;

    public static int zalvovo_stamina=2131886473;

    public static int zalvovo_tap_here_enter_chat_content=2131886474;

    public static int zalvovo_un_support_tip=2131886475;

    public static int zalvovo_win=2131886476;

    public static int com_google_firebase_crashlytics_mapping_file_id=2131886477;

    public static int common_2p=2131886501;

    public static int common_4p=2131886502;

    public static int common_accept=2131886503;

    public static int common_accepted=2131886504;

    public static int common_active_id=2131886505;

    public static int common_add=2131886506;

    public static int common_ads=2131886507;

    public static int common_all=2131886508;

    public static int common_all_country=2131886509;

    public static int common_answer=2131886510;

    public static int common_ask_for_gift=2131886511;

    public static int common_audit_not_passed=2131886512;

    public static int common_back=2131886513;
  }
}
