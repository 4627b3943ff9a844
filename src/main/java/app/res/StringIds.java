/*
 * Holds integer ids for string resources as public static final constants that callers read by
 * name, with no methods or changing state. As compile-time constants they are copied into each
 * class that reads them and can also serve as switch case labels, so a changed value reaches a
 * caller only when that caller is recompiled. The values run from 2131427328 to 2131427463 and
 * rise with the names in character order, which places camelCase names such as exitGameLobby and
 * reload between the brvah_, fetch_ and search_ entries. No value here falls inside the layout id
 * range of 2131296256 to 2131296382.
 */
package app.res;

/**
 * String resource ids.
 */
public final class StringIds
{

    /**
     * collection, countdown and exitGameLobby are the consecutive values 2131427404 to 2131427406,
     * after brvah_loading at 2131427403 and before fetch_notification_default_channel_id at
     * 2131427407.
     */
    public static final int collection = 2131427404;
    public static final int countdown = 2131427405;
    public static final int exitGameLobby = 2131427406;

    /**
     * gameDetailGetFail is 2131427421, directly after the fetch_ run that ends at 2131427420.
     */
    public static final int gameDetailGetFail = 2131427421;

    /**
     * recentlyPlay is 2131427424 but is written above loadGameFail at 2131427423, so the order of
     * entries in the file does not follow value order here; it comes before reload at 2131427425
     * because "rec" sorts before "rel".
     */
    public static final int recentlyPlay= 2131427424;

    public static final int loadGameFail = 2131427423;
    public static final int reload = 2131427425;
    /**
     * severNoThisVersionGame at 2131427427 is one above search_menu_title, because "sev" sorts
     * after "sea", and one below status_bar_notification_info_overflow at 2131427428.
     */
    public static final int severNoThisVersionGame = 2131427427;

    /**
     * The abc_ strings take the lowest values, 2131427328 to 2131427366, one per entry in name
     * order, so abc_toolbar_collapse_description, the last, is 38 above the first; no two entries
     * in this class share a value.
     */
    public static final int abc_action_bar_home_description = 2131427328;
    public static final int abc_action_bar_up_description = 2131427329;
    public static final int abc_action_menu_overflow_description = 2131427330;
    public static final int abc_action_mode_done = 2131427331;
    public static final int abc_activity_chooser_view_see_all = 2131427332;
    public static final int abc_activitychooserview_choose_application = 2131427333;
    public static final int abc_capital_off = 2131427334;
    public static final int abc_capital_on = 2131427335;
    /**
     * The abc_font_family_ entries run from 2131427336 to 2131427347 in name order, so body_1
     * precedes body_2, and display_1 through display_4 stay consecutive at 2131427340 to
     * 2131427343.
     */
    public static final int abc_font_family_body_1_material = 2131427336;
    public static final int abc_font_family_body_2_material = 2131427337;
    public static final int abc_font_family_button_material = 2131427338;
    public static final int abc_font_family_caption_material = 2131427339;
    public static final int abc_font_family_display_1_material = 2131427340;
    public static final int abc_font_family_display_2_material = 2131427341;
    public static final int abc_font_family_display_3_material = 2131427342;
    public static final int abc_font_family_display_4_material = 2131427343;
    public static final int abc_font_family_headline_material = 2131427344;
    public static final int abc_font_family_menu_material = 2131427345;
    public static final int abc_font_family_subhead_material = 2131427346;
    public static final int abc_font_family_title_material = 2131427347;
    public static final int abc_menu_alt_shortcut_label = 2131427348;
    public static final int abc_menu_ctrl_shortcut_label = 2131427349;
    public static final int abc_menu_delete_shortcut_label = 2131427350;
    public static final int abc_menu_enter_shortcut_label = 2131427351;
    public static final int abc_menu_function_shortcut_label = 2131427352;
    public static final int abc_menu_meta_shortcut_label = 2131427353;
    public static final int abc_menu_shift_shortcut_label = 2131427354;
    public static final int abc_menu_space_shortcut_label = 2131427355;
    public static final int abc_menu_sym_shortcut_label = 2131427356;
    public static final int abc_prepend_shortcut_label = 2131427357;
    public static final int abc_search_hint = 2131427358;
    public static final int abc_searchview_description_clear = 2131427359;
    public static final int abc_searchview_description_query = 2131427360;
    public static final int abc_searchview_description_search = 2131427361;
    public static final int abc_searchview_description_submit = 2131427362;
    public static final int abc_searchview_description_voice = 2131427363;
    public static final int abc_shareactionprovider_share_with = 2131427364;
    public static final int abc_shareactionprovider_share_with_application = 2131427365;
    public static final int abc_toolbar_collapse_description = 2131427366;
    /**
     * app_name is 2131427367: it comes after the abc_ run because "app" sorts after "abc", and
     * before the appdownloader_ run because the underscore sorts before the letter d.
     */
    public static final int app_name = 2131427367;
    /**
     * The appdownloader_ entries fill 2131427368 to 2131427399 with no gap, with the button_,
     * download_, duration_, label_, notification_, tip and wifi_ groups following one another in
     * that order.
     */
    public static final int appdownloader_button_cancel_download = 2131427368;
    public static final int appdownloader_button_queue_for_wifi = 2131427369;
    public static final int appdownloader_button_start_now = 2131427370;
    public static final int appdownloader_download_percent = 2131427371;
    public static final int appdownloader_download_remaining = 2131427372;
    public static final int appdownloader_download_unknown_title = 2131427373;
    public static final int appdownloader_duration_hours = 2131427374;
    public static final int appdownloader_duration_minutes = 2131427375;
    public static final int appdownloader_duration_seconds = 2131427376;
    public static final int appdownloader_label_cancel = 2131427377;
    public static final int appdownloader_label_ok = 2131427378;
    /**
     * The appdownloader_notification_ entries cover 2131427379 to 2131427394;
     * appdownloader_notification_download comes before longer names such as
     * appdownloader_notification_download_complete_open at 2131427380, because a name sorts before
     * any name it is a prefix of.
     */
    public static final int appdownloader_notification_download = 2131427379;
    public static final int appdownloader_notification_download_complete_open = 2131427380;
    public static final int appdownloader_notification_download_complete_with_install = 2131427381;
    public static final int appdownloader_notification_download_complete_without_install = 2131427382;
    public static final int appdownloader_notification_download_delete = 2131427383;
    public static final int appdownloader_notification_download_failed = 2131427384;
    public static final int appdownloader_notification_download_install = 2131427385;
    public static final int appdownloader_notification_download_open = 2131427386;
    public static final int appdownloader_notification_download_pause = 2131427387;
    public static final int appdownloader_notification_download_restart = 2131427388;
    public static final int appdownloader_notification_download_resume = 2131427389;
    public static final int appdownloader_notification_download_space_failed = 2131427390;
    public static final int appdownloader_notification_downloading = 2131427391;
    public static final int appdownloader_notification_need_wifi_for_size = 2131427392;
    public static final int appdownloader_notification_paused_in_background = 2131427393;
    public static final int appdownloader_notification_prepare = 2131427394;
    public static final int appdownloader_tip = 2131427395;
    public static final int appdownloader_wifi_recommended_body = 2131427396;
    public static final int appdownloader_wifi_recommended_title = 2131427397;
    public static final int appdownloader_wifi_required_body = 2131427398;
    public static final int appdownloader_wifi_required_title = 2131427399;
    /**
     * The brvah_ entries are the consecutive values 2131427400 to 2131427403, ending just below
     * collection at 2131427404.
     */
    public static final int brvah_app_name = 2131427400;
    public static final int brvah_load_end = 2131427401;
    public static final int brvah_load_failed = 2131427402;
    public static final int brvah_loading = 2131427403;
    /**
     * The fetch_notification_ entries run from 2131427407 to 2131427420, and the three
     * download_eta_ names for hrs, min and sec hold 2131427412 to 2131427414 in that alphabetical
     * order.
     */
    public static final int fetch_notification_default_channel_id = 2131427407;
    public static final int fetch_notification_default_channel_name = 2131427408;
    public static final int fetch_notification_download_cancel = 2131427409;
    public static final int fetch_notification_download_complete = 2131427410;
    public static final int fetch_notification_download_downloading = 2131427411;
    public static final int fetch_notification_download_eta_hrs = 2131427412;
    public static final int fetch_notification_download_eta_min = 2131427413;
    public static final int fetch_notification_download_eta_sec = 2131427414;
    public static final int fetch_notification_download_failed = 2131427415;
    public static final int fetch_notification_download_pause = 2131427416;
    public static final int fetch_notification_download_paused = 2131427417;
    public static final int fetch_notification_download_resume = 2131427418;
    public static final int fetch_notification_download_retry = 2131427419;
    public static final int fetch_notification_download_starting = 2131427420;
    public static final int search_menu_title = 2131427426;
    public static final int status_bar_notification_info_overflow = 2131427428;
    /**
     * The tt_ entries take the top of the range, 2131427429 to 2131427463, starting with tt_00_00
     * because digits sort before letters.
     */
    public static final int tt_00_00 = 2131427429;
    public static final int tt_ad = 2131427430;
    public static final int tt_app_name = 2131427431;
    public static final int tt_auto_play_cancel_text = 2131427432;
    public static final int tt_cancel = 2131427433;
    public static final int tt_comment_num = 2131427434;
    public static final int tt_comment_num_backup = 2131427435;
    public static final int tt_comment_score = 2131427436;
    public static final int tt_confirm_download = 2131427437;
    public static final int tt_confirm_download_have_app_name = 2131427438;
    public static final int tt_dislike_header_tv_back = 2131427439;
    public static final int tt_dislike_header_tv_title = 2131427440;
    public static final int tt_full_screen_skip_tx = 2131427441;
    public static final int tt_label_cancel = 2131427442;
    public static final int tt_label_ok = 2131427443;
    public static final int tt_no_network = 2131427444;
    public static final int tt_permission_denied = 2131427445;
    public static final int tt_request_permission_descript_external_storage = 2131427446;
    public static final int tt_request_permission_descript_location = 2131427447;
    public static final int tt_request_permission_descript_read_phone_state = 2131427448;
    public static final int tt_reward_screen_skip_tx = 2131427449;
    public static final int tt_splash_skip_tv_text = 2131427450;
    public static final int tt_tip = 2131427451;
    public static final int tt_unlike = 2131427452;
    /**
     * tt_video_bytesize, tt_video_bytesize_M and tt_video_bytesize_MB are 2131427453, 2131427454
     * and 2131427455; each name is a prefix of the next and so holds the value one lower.
     */
    public static final int tt_video_bytesize = 2131427453;
    public static final int tt_video_bytesize_M = 2131427454;
    public static final int tt_video_bytesize_MB = 2131427455;
    public static final int tt_video_continue_play = 2131427456;
    public static final int tt_video_dial_phone = 2131427457;
    public static final int tt_video_download_apk = 2131427458;
    public static final int tt_video_mobile_go_detail = 2131427459;
    public static final int tt_video_retry_des_txt = 2131427460;
    public static final int tt_video_without_wifi_tips = 2131427461;
    public static final int tt_web_title_default = 2131427462;
    public static final int tt_will_play = 2131427463;

}
