/*
 * Maps each string resource name to an int ID, so code passes a constant such as R$string.app_name
 * to Android lookups like Context.getString instead of holding literal text. Each value packs
 * three fields: the high byte 0x7f, the byte 0x0d that every entry here shares, and a 16-bit entry
 * index. That index runs without gaps from 0 to 0x1a7, so the table has 424 entries in character
 * order of their names. The class keeps no state and needs no call order. The text itself lives in
 * the resource tables, so a constant only decides which entry a lookup reaches.
 */
package com.elvovel.walke;

/**
 * Every member is a static final int with a constant initializer, so Java inlines each value into
 * every class that reads it. A changed value here reaches only callers that are rebuilt with this
 * class. The values can shift between builds when names are added or removed, so store or send the
 * name, not the number, whenever an ID must outlive one run of one build. The class is final, and
 * all its members are static, so nothing needs an instance.
 */
public final class R$string {
  /**
   * Takes entry index 0 because names are ordered by character code, and uppercase 'I' (0x49)
   * sorts before every lowercase first letter in this table. That makes 0x7f0d0000, or 2131558400
   * in decimal, the lowest value here. This helps when matching a raw number seen in a log against
   * this table.
   */
  public static final int I_know_it=0x7f0d0000;
  /**
   * The abc_ names fill indexes 0x01 through 0x1b, 27 entries in a row. Within the block, order
   * comes from the first differing character: abc_action_bar_home_description comes before
   * abc_action_bar_up_description because 'h' sorts before 'u'. The result is that
   * abc_action_bar_home_description is 0x7f0d0001 and abc_action_bar_up_description is 0x7f0d0002.
   */
  public static final int abc_action_bar_home_description=0x7f0d0001;
  public static final int abc_action_bar_up_description=0x7f0d0002;
  public static final int abc_action_menu_overflow_description=0x7f0d0003;
  public static final int abc_action_mode_done=0x7f0d0004;
  public static final int abc_activity_chooser_view_see_all=0x7f0d0005;
  public static final int abc_activitychooserview_choose_application=0x7f0d0006;
  public static final int abc_capital_off=0x7f0d0007;
  public static final int abc_capital_on=0x7f0d0008;
  public static final int abc_menu_alt_shortcut_label=0x7f0d0009;
  public static final int abc_menu_ctrl_shortcut_label=0x7f0d000a;
  public static final int abc_menu_delete_shortcut_label=0x7f0d000b;
  public static final int abc_menu_enter_shortcut_label=0x7f0d000c;
  public static final int abc_menu_function_shortcut_label=0x7f0d000d;
  public static final int abc_menu_meta_shortcut_label=0x7f0d000e;
  public static final int abc_menu_shift_shortcut_label=0x7f0d000f;
  public static final int abc_menu_space_shortcut_label=0x7f0d0010;
  public static final int abc_menu_sym_shortcut_label=0x7f0d0011;
  public static final int abc_prepend_shortcut_label=0x7f0d0012;
  public static final int abc_search_hint=0x7f0d0013;
  public static final int abc_searchview_description_clear=0x7f0d0014;
  public static final int abc_searchview_description_query=0x7f0d0015;
  public static final int abc_searchview_description_search=0x7f0d0016;
  public static final int abc_searchview_description_submit=0x7f0d0017;
  public static final int abc_searchview_description_voice=0x7f0d0018;
  public static final int abc_shareactionprovider_share_with=0x7f0d0019;
  public static final int abc_shareactionprovider_share_with_application=0x7f0d001a;
  public static final int abc_toolbar_collapse_description=0x7f0d001b;
  /**
   * Index 0x1c = 28. It comes straight after the abc_ block because "abo" sorts after "abc", since
   * 'o' comes after 'c'.
   */
  public static final int about_us=0x7f0d001c;
  public static final int activity_reward=0x7f0d001d;
  public static final int activity_rule=0x7f0d001e;
  /**
   * The ad_ names take indexes 0x1f through 0x3f, 33 entries. Lookups go by the Java identifier,
   * so these names must be written exactly as spelled here, including ad_downlaod_hint and
   * ad_reweard_videe_close. Renaming one constant without renaming the resource entry and every
   * reference breaks the build or reaches a different entry.
   */
  public static final int ad_cancel=0x7f0d001f;
  public static final int ad_comment_number=0x7f0d0020;
  public static final int ad_downlaod_hint=0x7f0d0021;
  public static final int ad_interaction_download=0x7f0d0022;
  public static final int ad_interaction_install=0x7f0d0023;
  public static final int ad_interaction_launch=0x7f0d0024;
  public static final int ad_notification_channel=0x7f0d0025;
  public static final int ad_notification_download=0x7f0d0026;
  public static final int ad_notification_download_failed=0x7f0d0027;
  public static final int ad_notification_download_start=0x7f0d0028;
  public static final int ad_notification_install=0x7f0d0029;
  public static final int ad_notification_launch=0x7f0d002a;
  public static final int ad_ok=0x7f0d002b;
  public static final int ad_reweard_videe_close=0x7f0d002c;
  public static final int ad_text=0x7f0d002d;
  public static final int ad_title_complaint=0x7f0d002e;
  /**
   * The ad_video_ names come in small sets with the endings _copied, _not_installed and _number,
   * and each ending has its own ID. The wepub set, at 0x3e and 0x3f, has only _copied and _number.
   * So code that picks one of these per set cannot assume that every set has all three endings.
   */
  public static final int ad_video_alipay_copied=0x7f0d002f;
  public static final int ad_video_alipay_not_installed=0x7f0d0030;
  public static final int ad_video_alipay_number=0x7f0d0031;
  public static final int ad_video_jump_cancel=0x7f0d0032;
  public static final int ad_video_jump_confirm=0x7f0d0033;
  public static final int ad_video_jump_failed=0x7f0d0034;
  public static final int ad_video_jump_hint=0x7f0d0035;
  public static final int ad_video_playable_failed=0x7f0d0036;
  public static final int ad_video_qq_copied=0x7f0d0037;
  public static final int ad_video_qq_not_installed=0x7f0d0038;
  public static final int ad_video_qq_number=0x7f0d0039;
  public static final int ad_video_timeout=0x7f0d003a;
  public static final int ad_video_wechat_copied=0x7f0d003b;
  public static final int ad_video_wechat_not_installed=0x7f0d003c;
  public static final int ad_video_wechat_number=0x7f0d003d;
  public static final int ad_video_wepub_copied=0x7f0d003e;
  public static final int ad_video_wepub_number=0x7f0d003f;
  public static final int add_now=0x7f0d0040;
  /**
   * The agc_ names fill indexes 0x41 through 0x59, 25 entries, each followed by a long hex suffix.
   * Digits sort before the letters A to F, so the name beginning 039 has the lowest index (0x41)
   * and the one beginning F56 has the highest (0x59). The suffix must be used verbatim in any
   * reference.
   */
  public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470=0x7f0d0041;
  public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x7f0d0042;
  public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA=0x7f0d0043;
  public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x7f0d0044;
  public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x7f0d0045;
  public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934=0x7f0d0046;
  public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x7f0d0047;
  public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136=0x7f0d0048;
  public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB=0x7f0d0049;
  public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x7f0d004a;
  public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x7f0d004b;
  public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x7f0d004c;
  public static final int agc_6C6B3B93A39A541F47CB95B8F08281F4958C96852C1DF3FBF88375A342464B0F=0x7f0d004d;
  public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0=0x7f0d004e;
  public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151=0x7f0d004f;
  public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA=0x7f0d0050;
  public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x7f0d0051;
  public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x7f0d0052;
  public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E=0x7f0d0053;
  public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC=0x7f0d0054;
  public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5=0x7f0d0055;
  public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB=0x7f0d0056;
  public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19=0x7f0d0057;
  public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F=0x7f0d0058;
  public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767=0x7f0d0059;
  /**
   * Index 0x5a = 90. It follows the whole agc_ block because "agr" sorts after "agc", since 'r'
   * comes after 'c'.
   */
  public static final int agree=0x7f0d005a;
  public static final int always_disagree=0x7f0d005b;
  public static final int always_open=0x7f0d005c;
  /**
   * Worked decode: 0x7f0d005d masked with 0xffff gives 0x5d = 93, the entry index. Shifting right
   * by 16 and masking with 0xff gives 0x0d, the byte that every constant here shares. Shifting
   * right by 24 gives 0x7f.
   */
  public static final int app_name=0x7f0d005d;
  /**
   * Names are not grouped by prefix or purpose. This one and bottom_sheet_behavior,
   * fab_transformation_* and hide_bottom_view_on_scroll_behavior sit wherever their spelling
   * places them. For example, bottom_sheet_behavior at 0x62 lands between begin_to_walk and
   * bring_reward.
   */
  public static final int appbar_scrolling_view_behavior=0x7f0d005e;
  public static final int attention=0x7f0d005f;
  public static final int balance_race=0x7f0d0060;
  public static final int begin_to_walk=0x7f0d0061;
  public static final int bottom_sheet_behavior=0x7f0d0062;
  public static final int bring_reward=0x7f0d0063;
  /**
   * The no and yes variants get neighbouring IDs, 0x64 and 0x65, only because 'n' sorts before
   * 'y'. Callers must name the constant they want and never step from one ID to the other by
   * adding or subtracting 1.
   */
  public static final int btn_dialog_no_permission=0x7f0d0064;
  public static final int btn_dialog_yes_permission=0x7f0d0065;
  public static final int cancel_text=0x7f0d0066;
  public static final int cash_number=0x7f0d0067;
  public static final int change_two_style_self=0x7f0d0068;
  public static final int character_counter_content_description=0x7f0d0069;
  public static final int character_counter_pattern=0x7f0d006a;
  public static final int check_update=0x7f0d006b;
  public static final int choose_your_user_style=0x7f0d006c;
  public static final int clear_cache=0x7f0d006d;
  public static final int close_anyway=0x7f0d006e;
  public static final int current_coin=0x7f0d006f;
  public static final int day_mission=0x7f0d0070;
  public static final int device_msg=0x7f0d0071;
  public static final int device_msg_desc=0x7f0d0072;
  public static final int disagree=0x7f0d0073;
  public static final int do_not_cash=0x7f0d0074;
  public static final int do_open=0x7f0d0075;
  public static final int do_walk=0x7f0d0076;
  public static final int double_coin=0x7f0d0077;
  public static final int double_gold_desc=0x7f0d0078;
  public static final int earn_way=0x7f0d0079;
  public static final int fab_transformation_scrim_behavior=0x7f0d007a;
  public static final int fab_transformation_sheet_behavior=0x7f0d007b;
  public static final int follow_now=0x7f0d007c;
  public static final int free_download=0x7f0d007d;
  public static final int fresh_ad_style=0x7f0d007e;
  public static final int get_cash=0x7f0d007f;
  public static final int get_cash_now=0x7f0d0080;
  public static final int get_cash_rule=0x7f0d0081;
  public static final int get_cash_today=0x7f0d0082;
  public static final int get_reward=0x7f0d0083;
  public static final int get_verify_code=0x7f0d0084;
  public static final int give_up_exchange=0x7f0d0085;
  public static final int go_to_cash=0x7f0d0086;
  public static final int have_save_wallet=0x7f0d0087;
  public static final int hide_bottom_view_on_scroll_behavior=0x7f0d0088;
  public static final int input_feed_txt=0x7f0d0089;
  public static final int input_phone_num=0x7f0d008a;
  public static final int input_verify_code=0x7f0d008b;
  public static final int inquire_now=0x7f0d008c;
  public static final int invitation_code=0x7f0d008d;
  /**
   * The jf_ names fill indexes 0x8e through 0x97, 10 entries. Only group01 has more than one reply
   * entry, numbered _01 to _05. Groups 02, 03 and 04 each have only _01, so a reference to
   * something like group02_02 has no constant to compile against.
   */
  public static final int jf_auto_reply_group01_01=0x7f0d008e;
  public static final int jf_auto_reply_group01_02=0x7f0d008f;
  public static final int jf_auto_reply_group01_03=0x7f0d0090;
  public static final int jf_auto_reply_group01_04=0x7f0d0091;
  public static final int jf_auto_reply_group01_05=0x7f0d0092;
  public static final int jf_auto_reply_group02_01=0x7f0d0093;
  public static final int jf_auto_reply_group03_01=0x7f0d0094;
  public static final int jf_auto_reply_group04_01=0x7f0d0095;
  public static final int jf_nav_button=0x7f0d0096;
  public static final int jf_nav_title=0x7f0d0097;
  public static final int join_activity_knows=0x7f0d0098;
  public static final int js_describe=0x7f0d0099;
  public static final int js_toast=0x7f0d009a;
  public static final int js_toast_copy=0x7f0d009b;
  /**
   * The ksad_ names take indexes 0x9c through 0xca, 47 entries, split off from the tt_ names by
   * ordinary character order. Names that end in _format, such as ksad_entry_tab_like_format, are
   * still plain IDs here. Whether the text behind them takes arguments is decided in the resource
   * entry, not in this class.
   */
  public static final int ksad_ad_default_author=0x7f0d009c;
  public static final int ksad_ad_default_username=0x7f0d009d;
  public static final int ksad_ad_default_username_normal=0x7f0d009e;
  public static final int ksad_ad_function_disable=0x7f0d009f;
  public static final int ksad_click_to_next_video=0x7f0d00a0;
  public static final int ksad_data_error_toast=0x7f0d00a1;
  public static final int ksad_default_no_more_tip_or_toast_txt=0x7f0d00a2;
  public static final int ksad_entry_tab_like_format=0x7f0d00a3;
  public static final int ksad_half_page_loading_error_tip=0x7f0d00a4;
  public static final int ksad_half_page_loading_no_comment_tip=0x7f0d00a5;
  public static final int ksad_half_page_loading_no_related_tip=0x7f0d00a6;
  public static final int ksad_look_related_button=0x7f0d00a7;
  public static final int ksad_look_related_title=0x7f0d00a8;
  public static final int ksad_network_dataFlow_tip=0x7f0d00a9;
  public static final int ksad_network_error_toast=0x7f0d00aa;
  public static final int ksad_page_load_more_tip=0x7f0d00ab;
  public static final int ksad_page_load_no_more_tip=0x7f0d00ac;
  public static final int ksad_page_loading_data_error_sub_title=0x7f0d00ad;
  public static final int ksad_page_loading_data_error_title=0x7f0d00ae;
  public static final int ksad_page_loading_data_limit_error_title=0x7f0d00af;
  public static final int ksad_page_loading_error_retry=0x7f0d00b0;
  public static final int ksad_page_loading_network_error_sub_title=0x7f0d00b1;
  public static final int ksad_page_loading_network_error_title=0x7f0d00b2;
  public static final int ksad_photo_hot_enter_label_text=0x7f0d00b3;
  public static final int ksad_photo_hot_enter_watch_count_format=0x7f0d00b4;
  public static final int ksad_photo_hot_enter_watch_extra_button_format=0x7f0d00b5;
  /**
   * The _v2 name is a separate constant with its own index (0xb6), one after the name without the
   * suffix (0xb5). The two IDs point to separate entries and can be looked up independently.
   */
  public static final int ksad_photo_hot_enter_watch_extra_button_format_v2=0x7f0d00b6;
  public static final int ksad_photo_hot_scroll_more_hot_label=0x7f0d00b7;
  public static final int ksad_reward_default_tip=0x7f0d00b8;
  public static final int ksad_reward_success_tip=0x7f0d00b9;
  public static final int ksad_slide_left_tips=0x7f0d00ba;
  public static final int ksad_slide_up_tips=0x7f0d00bb;
  public static final int ksad_text_placeholder=0x7f0d00bc;
  public static final int ksad_trend_is_no_valid=0x7f0d00bd;
  public static final int ksad_trend_list_item_photo_count_format=0x7f0d00be;
  public static final int ksad_trend_list_panel_title=0x7f0d00bf;
  public static final int ksad_trend_title_info_format=0x7f0d00c0;
  public static final int ksad_tube_author_name_label_text=0x7f0d00c1;
  public static final int ksad_tube_enter_paly_count=0x7f0d00c2;
  public static final int ksad_tube_episode_index=0x7f0d00c3;
  public static final int ksad_tube_hot_list_label_string=0x7f0d00c4;
  public static final int ksad_tube_more_episode=0x7f0d00c5;
  public static final int ksad_tube_update_default=0x7f0d00c6;
  public static final int ksad_tube_update_finished_format_text=0x7f0d00c7;
  public static final int ksad_tube_update_unfinished_format_text=0x7f0d00c8;
  public static final int ksad_video_no_found=0x7f0d00c9;
  public static final int ksad_watch_next_video=0x7f0d00ca;
  /**
   * Index 0xcb = 203. A single word with no prefix sorts among the other names purely by its
   * letters. Here it lands between the last ksad_ name and location_desc.
   */
  public static final int loading=0x7f0d00cb;
  public static final int location_desc=0x7f0d00cc;
  public static final int location_msg=0x7f0d00cd;
  public static final int login=0x7f0d00ce;
  public static final int login_out=0x7f0d00cf;
  public static final int login_phone=0x7f0d00d0;
  public static final int login_wechat=0x7f0d00d1;
  /**
   * The message_ names run from 0xd2 to 0xd7. Two of them differ only in the last word,
   * message_post_failed and message_post_succeed, and they take neighbouring indexes because 'f'
   * sorts before 's'.
   */
  public static final int message_permission_failed=0x7f0d00d2;
  public static final int message_permission_install=0x7f0d00d3;
  public static final int message_permission_rationale=0x7f0d00d4;
  public static final int message_post_failed=0x7f0d00d5;
  public static final int message_post_succeed=0x7f0d00d6;
  public static final int message_setting_back=0x7f0d00d7;
  public static final int module_read_name=0x7f0d00d8;
  public static final int mtrl_chip_close_icon_content_description=0x7f0d00d9;
  public static final int my_gold_coin=0x7f0d00da;
  public static final int need_coin=0x7f0d00db;
  public static final int need_coin_number=0x7f0d00dc;
  public static final int new_mission=0x7f0d00dd;
  public static final int no=0x7f0d00de;
  /**
   * The digits in number_88 and number_point_12 are part of the name only. Their IDs are 0xdf and
   * 0xe0, set by where the names sort, so the digits say nothing about the value.
   */
  public static final int number_88=0x7f0d00df;
  public static final int number_point_12=0x7f0d00e0;
  public static final int only_new_user=0x7f0d00e1;
  public static final int open_now=0x7f0d00e2;
  /**
   * The password_toggle_content_description and path_password_* names take indexes 0xe3 through
   * 0xe7. They sit next to each other only because "pas" and "pat" share the same first letters.
   */
  public static final int password_toggle_content_description=0x7f0d00e3;
  public static final int path_password_eye=0x7f0d00e4;
  public static final int path_password_eye_mask_strike_through=0x7f0d00e5;
  public static final int path_password_eye_mask_visible=0x7f0d00e6;
  public static final int path_password_strike_through=0x7f0d00e7;
  public static final int pay_by_wechat=0x7f0d00e8;
  public static final int person_msg=0x7f0d00e9;
  public static final int phone_number=0x7f0d00ea;
  public static final int privacy=0x7f0d00eb;
  public static final int privacy_desc=0x7f0d00ec;
  public static final int privacy_disagree=0x7f0d00ed;
  public static final int privacy_title=0x7f0d00ee;
  public static final int race_attention=0x7f0d00ef;
  public static final int race_desc=0x7f0d00f0;
  public static final int race_desc_content=0x7f0d00f1;
  public static final int race_final_desc=0x7f0d00f2;
  /**
   * The rationale_ask names share a stem, and the longer names follow the shorter ones. A name
   * that is a prefix of another sorts first, so rationale_ask (0xf3) precedes rationale_ask_again
   * (0xf4). Its _install_pkg and _usage variants follow at 0xf5 and 0xf6.
   */
  public static final int rationale_ask=0x7f0d00f3;
  public static final int rationale_ask_again=0x7f0d00f4;
  public static final int rationale_ask_again_install_pkg=0x7f0d00f5;
  public static final int rationale_ask_again_usage=0x7f0d00f6;
  public static final int red_packet_dialog_timer=0x7f0d00f7;
  public static final int return_back_text=0x7f0d00f8;
  public static final int reward_ad_jump=0x7f0d00f9;
  public static final int reward_desc=0x7f0d00fa;
  public static final int reward_desc_content=0x7f0d00fb;
  public static final int rule_join=0x7f0d00fc;
  public static final int rule_limit=0x7f0d00fd;
  public static final int rule_time=0x7f0d00fe;
  public static final int save=0x7f0d00ff;
  public static final int save_desc=0x7f0d0100;
  public static final int search_menu_title=0x7f0d0101;
  public static final int server_mail=0x7f0d0102;
  public static final int service=0x7f0d0103;
  public static final int service_and_privacy=0x7f0d0104;
  public static final int setting_title=0x7f0d0105;
  public static final int somebody_success_get_cash=0x7f0d0106;
  public static final int splash_ad_jump=0x7f0d0107;
  public static final int status_bar_notification_info_overflow=0x7f0d0108;
  /**
   * The str names use camelCase but still sort by character code. That places all 24 of them,
   * 0x109 through 0x120, after status_bar_notification_info_overflow, because 'r' sorts after 'a',
   * and before submit, because 't' sorts before 'u'. Inside the run, strN names come before strT
   * and strU.
   */
  public static final int strNetworkTipsCancelBtn=0x7f0d0109;
  public static final int strNetworkTipsConfirmBtn=0x7f0d010a;
  public static final int strNetworkTipsMessage=0x7f0d010b;
  public static final int strNetworkTipsTitle=0x7f0d010c;
  public static final int strNotificationClickToContinue=0x7f0d010d;
  public static final int strNotificationClickToInstall=0x7f0d010e;
  public static final int strNotificationClickToRetry=0x7f0d010f;
  public static final int strNotificationClickToView=0x7f0d0110;
  public static final int strNotificationDownloadError=0x7f0d0111;
  public static final int strNotificationDownloadSucc=0x7f0d0112;
  public static final int strNotificationDownloading=0x7f0d0113;
  public static final int strNotificationHaveNewVersion=0x7f0d0114;
  public static final int strToastCheckUpgradeError=0x7f0d0115;
  public static final int strToastCheckingUpgrade=0x7f0d0116;
  public static final int strToastYourAreTheLatestVersion=0x7f0d0117;
  public static final int strUpgradeDialogCancelBtn=0x7f0d0118;
  public static final int strUpgradeDialogContinueBtn=0x7f0d0119;
  public static final int strUpgradeDialogFeatureLabel=0x7f0d011a;
  public static final int strUpgradeDialogFileSizeLabel=0x7f0d011b;
  public static final int strUpgradeDialogInstallBtn=0x7f0d011c;
  public static final int strUpgradeDialogRetryBtn=0x7f0d011d;
  public static final int strUpgradeDialogUpdateTimeLabel=0x7f0d011e;
  public static final int strUpgradeDialogUpgradeBtn=0x7f0d011f;
  public static final int strUpgradeDialogVersionLabel=0x7f0d0120;
  public static final int submit=0x7f0d0121;
  public static final int title_dialog=0x7f0d0122;
  public static final int title_personal=0x7f0d0123;
  public static final int title_settings_dialog=0x7f0d0124;
  public static final int touch_to_agree=0x7f0d0125;
  public static final int touch_to_login=0x7f0d0126;
  /**
   * The tt_ names take indexes 0x127 through 0x198, 114 entries, the largest prefix group here.
   * tt_00_00 comes first because digits sort before every letter.
   */
  public static final int tt_00_00=0x7f0d0127;
  public static final int tt_ad=0x7f0d0128;
  public static final int tt_ad_logo_txt=0x7f0d0129;
  public static final int tt_app_name=0x7f0d012a;
  public static final int tt_app_privacy_dialog_title=0x7f0d012b;
  /**
   * The tt_appdownloader_ names fill 0x12c through 0x15c, 49 entries inside the tt_ range. The
   * names tt_ad and tt_ad_logo_txt come before it because a shorter prefix sorts first.
   * tt_app_name and tt_app_privacy_dialog_title come before it because "tt_app_" sorts before
   * "tt_appd", since '_' has a lower character code than 'd'.
   */
  public static final int tt_appdownloader_button_cancel_download=0x7f0d012c;
  public static final int tt_appdownloader_button_queue_for_wifi=0x7f0d012d;
  public static final int tt_appdownloader_button_start_now=0x7f0d012e;
  public static final int tt_appdownloader_download_percent=0x7f0d012f;
  public static final int tt_appdownloader_download_remaining=0x7f0d0130;
  public static final int tt_appdownloader_download_unknown_title=0x7f0d0131;
  public static final int tt_appdownloader_duration_hours=0x7f0d0132;
  public static final int tt_appdownloader_duration_minutes=0x7f0d0133;
  public static final int tt_appdownloader_duration_seconds=0x7f0d0134;
  public static final int tt_appdownloader_jump_unknown_source=0x7f0d0135;
  public static final int tt_appdownloader_label_cancel=0x7f0d0136;
  public static final int tt_appdownloader_label_cancel_directly=0x7f0d0137;
  public static final int tt_appdownloader_label_ok=0x7f0d0138;
  public static final int tt_appdownloader_label_reserve_wifi=0x7f0d0139;
  public static final int tt_appdownloader_notification_download=0x7f0d013a;
  public static final int tt_appdownloader_notification_download_complete_open=0x7f0d013b;
  public static final int tt_appdownloader_notification_download_complete_with_install=0x7f0d013c;
  public static final int tt_appdownloader_notification_download_complete_without_install=0x7f0d013d;
  public static final int tt_appdownloader_notification_download_continue=0x7f0d013e;
  public static final int tt_appdownloader_notification_download_delete=0x7f0d013f;
  public static final int tt_appdownloader_notification_download_failed=0x7f0d0140;
  public static final int tt_appdownloader_notification_download_install=0x7f0d0141;
  public static final int tt_appdownloader_notification_download_open=0x7f0d0142;
  public static final int tt_appdownloader_notification_download_pause=0x7f0d0143;
  public static final int tt_appdownloader_notification_download_restart=0x7f0d0144;
  public static final int tt_appdownloader_notification_download_resume=0x7f0d0145;
  public static final int tt_appdownloader_notification_download_space_failed=0x7f0d0146;
  public static final int tt_appdownloader_notification_download_waiting_net=0x7f0d0147;
  public static final int tt_appdownloader_notification_download_waiting_wifi=0x7f0d0148;
  public static final int tt_appdownloader_notification_downloading=0x7f0d0149;
  public static final int tt_appdownloader_notification_install_finished_open=0x7f0d014a;
  public static final int tt_appdownloader_notification_insufficient_space_error=0x7f0d014b;
  public static final int tt_appdownloader_notification_need_wifi_for_size=0x7f0d014c;
  public static final int tt_appdownloader_notification_no_internet_error=0x7f0d014d;
  public static final int tt_appdownloader_notification_no_wifi_and_in_net=0x7f0d014e;
  public static final int tt_appdownloader_notification_paused_in_background=0x7f0d014f;
  public static final int tt_appdownloader_notification_pausing=0x7f0d0150;
  public static final int tt_appdownloader_notification_prepare=0x7f0d0151;
  public static final int tt_appdownloader_notification_request_btn_no=0x7f0d0152;
  public static final int tt_appdownloader_notification_request_btn_yes=0x7f0d0153;
  public static final int tt_appdownloader_notification_request_message=0x7f0d0154;
  public static final int tt_appdownloader_notification_request_title=0x7f0d0155;
  public static final int tt_appdownloader_notification_waiting_download_complete_handler=0x7f0d0156;
  public static final int tt_appdownloader_resume_in_wifi=0x7f0d0157;
  public static final int tt_appdownloader_tip=0x7f0d0158;
  public static final int tt_appdownloader_wifi_recommended_body=0x7f0d0159;
  public static final int tt_appdownloader_wifi_recommended_title=0x7f0d015a;
  public static final int tt_appdownloader_wifi_required_body=0x7f0d015b;
  public static final int tt_appdownloader_wifi_required_title=0x7f0d015c;
  public static final int tt_auto_play_cancel_text=0x7f0d015d;
  public static final int tt_cancel=0x7f0d015e;
  public static final int tt_click_replay=0x7f0d015f;
  public static final int tt_comment_num=0x7f0d0160;
  public static final int tt_comment_num_backup=0x7f0d0161;
  public static final int tt_comment_score=0x7f0d0162;
  public static final int tt_common_download_app_detail=0x7f0d0163;
  public static final int tt_common_download_app_privacy=0x7f0d0164;
  public static final int tt_common_download_cancel=0x7f0d0165;
  public static final int tt_confirm_download=0x7f0d0166;
  public static final int tt_confirm_download_have_app_name=0x7f0d0167;
  public static final int tt_dislike_comment_hint=0x7f0d0168;
  public static final int tt_dislike_feedback_repeat=0x7f0d0169;
  public static final int tt_dislike_feedback_success=0x7f0d016a;
  public static final int tt_dislike_header_tv_back=0x7f0d016b;
  public static final int tt_dislike_header_tv_title=0x7f0d016c;
  public static final int tt_dislike_other_suggest=0x7f0d016d;
  public static final int tt_dislike_other_suggest_out=0x7f0d016e;
  public static final int tt_dislike_submit=0x7f0d016f;
  public static final int tt_download=0x7f0d0170;
  public static final int tt_download_finish=0x7f0d0171;
  public static final int tt_feedback=0x7f0d0172;
  public static final int tt_full_screen_skip_tx=0x7f0d0173;
  public static final int tt_image_download_apk=0x7f0d0174;
  public static final int tt_install=0x7f0d0175;
  public static final int tt_label_cancel=0x7f0d0176;
  public static final int tt_label_ok=0x7f0d0177;
  public static final int tt_no_network=0x7f0d0178;
  public static final int tt_open_app_detail_developer=0x7f0d0179;
  public static final int tt_open_app_detail_privacy=0x7f0d017a;
  public static final int tt_open_app_detail_privacy_list=0x7f0d017b;
  public static final int tt_open_app_name=0x7f0d017c;
  public static final int tt_open_app_version=0x7f0d017d;
  public static final int tt_open_landing_page_app_name=0x7f0d017e;
  public static final int tt_permission_denied=0x7f0d017f;
  public static final int tt_playable_btn_play=0x7f0d0180;
  public static final int tt_quit=0x7f0d0181;
  public static final int tt_request_permission_descript_external_storage=0x7f0d0182;
  public static final int tt_request_permission_descript_location=0x7f0d0183;
  public static final int tt_request_permission_descript_read_phone_state=0x7f0d0184;
  public static final int tt_reward_feedback=0x7f0d0185;
  public static final int tt_reward_screen_skip_tx=0x7f0d0186;
  public static final int tt_splash_backup_ad_btn=0x7f0d0187;
  public static final int tt_splash_backup_ad_title=0x7f0d0188;
  public static final int tt_splash_click_bar_text=0x7f0d0189;
  public static final int tt_splash_skip_tv_text=0x7f0d018a;
  public static final int tt_tip=0x7f0d018b;
  public static final int tt_unlike=0x7f0d018c;
  /**
   * The three bytesize names get distinct IDs 0x18d, 0x18e and 0x18f: the bare name first, then
   * _M, then _MB. Java names are case-sensitive, so a lowercase _m would be a different constant.
   * No such constant exists here.
   */
  public static final int tt_video_bytesize=0x7f0d018d;
  public static final int tt_video_bytesize_M=0x7f0d018e;
  public static final int tt_video_bytesize_MB=0x7f0d018f;
  public static final int tt_video_continue_play=0x7f0d0190;
  public static final int tt_video_dial_phone=0x7f0d0191;
  public static final int tt_video_dial_replay=0x7f0d0192;
  public static final int tt_video_download_apk=0x7f0d0193;
  public static final int tt_video_mobile_go_detail=0x7f0d0194;
  public static final int tt_video_retry_des_txt=0x7f0d0195;
  public static final int tt_video_without_wifi_tips=0x7f0d0196;
  public static final int tt_web_title_default=0x7f0d0197;
  public static final int tt_will_play=0x7f0d0198;
  /**
   * Index 0x199 = 409. It is the first name after the tt_ block, because 'u' sorts after 't'.
   */
  public static final int unregister=0x7f0d0199;
  public static final int user_feed_back=0x7f0d019a;
  public static final int user_name=0x7f0d019b;
  public static final int view_detail=0x7f0d019c;
  public static final int watch_and_get_coin=0x7f0d019d;
  public static final int watch_privacy_desc=0x7f0d019e;
  public static final int watch_privacy_file=0x7f0d019f;
  public static final int watch_video=0x7f0d01a0;
  public static final int watch_video_cash=0x7f0d01a1;
  public static final int watch_video_desc=0x7f0d01a2;
  public static final int way_to_cash=0x7f0d01a3;
  public static final int wechat_number=0x7f0d01a4;
  public static final int withdraw=0x7f0d01a5;
  public static final int yes=0x7f0d01a6;
  /**
   * The last entry has index 0x1a7 = 423, so the highest value is 0x7f0d01a7, or 2131558823 in
   * decimal. Any int with the same 0x7f0d high half but a larger low half matches no constant in
   * this class.
   */
  public static final int yuan=0x7f0d01a7;
}
