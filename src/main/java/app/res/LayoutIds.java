/*
 * Holds integer ids for layout resources as public static final constants that callers read by
 * name, with no methods, instances or changing state. Each value is a compile-time constant, so
 * the compiler copies it into every class that reads it, and a changed number here reaches that
 * class only after it is recompiled. The values rise with the names in character order, not with
 * their order in the file. For example, abc_action_bar_title_item holds the lowest value,
 * 2131296256, act_game_details holds 2131296284, and tt_video_traffic_tips_layout holds the
 * highest, 2131296382.
 */
package app.res;

/**
 * Layout resource ids.
 */
public final class LayoutIds
{
    /**
     * The activity_ entries hold the consecutive values 2131296285 through 2131296290, right after
     * act_game_details at 2131296284, because "act_" sorts before "acti"; writing them first in
     * the file does not change their numbers.
     */
    public static final int activity_column_type7_show = 2131296285;
    public static final int activity_developer_game_list = 2131296286;
    public static final int activity_game_loading = 2131296287;
    public static final int activity_game_lobby = 2131296288;
    public static final int activity_game_run = 2131296289;
    public static final int activity_game_share = 2131296290;
    /**
     * The abc_ block runs without a gap from 2131296256 to 2131296283, one step per entry in name
     * order, so the difference from 2131296256 gives an entry's place in that run; abc_tooltip, at
     * 2131296283, is 27 above the start and therefore the 28th.
     */
    public static final int abc_action_bar_title_item = 2131296256;
    public static final int abc_action_bar_up_container = 2131296257;
    public static final int abc_action_menu_item_layout = 2131296258;
    public static final int abc_action_menu_layout = 2131296259;
    public static final int abc_action_mode_bar = 2131296260;
    public static final int abc_action_mode_close_item_material = 2131296261;
    public static final int abc_activity_chooser_view = 2131296262;
    public static final int abc_activity_chooser_view_list_item = 2131296263;
    public static final int abc_alert_dialog_button_bar_material = 2131296264;
    public static final int abc_alert_dialog_material = 2131296265;
    public static final int abc_alert_dialog_title_material = 2131296266;
    public static final int abc_cascading_menu_item_layout = 2131296267;
    public static final int abc_dialog_title_material = 2131296268;
    public static final int abc_expanded_menu_layout = 2131296269;
    public static final int abc_list_menu_item_checkbox = 2131296270;
    public static final int abc_list_menu_item_icon = 2131296271;
    public static final int abc_list_menu_item_layout = 2131296272;
    public static final int abc_list_menu_item_radio = 2131296273;
    public static final int abc_popup_menu_header_item_layout = 2131296274;
    public static final int abc_popup_menu_item_layout = 2131296275;
    public static final int abc_screen_content_include = 2131296276;
    public static final int abc_screen_simple = 2131296277;
    public static final int abc_screen_simple_overlay_action_mode = 2131296278;
    public static final int abc_screen_toolbar = 2131296279;
    public static final int abc_search_dropdown_item_icons_2line = 2131296280;
    public static final int abc_search_view = 2131296281;
    public static final int abc_select_dialog_material = 2131296282;
    public static final int abc_tooltip = 2131296283;
    public static final int act_game_details = 2131296284;
    /**
     * From alert_dialog_retry_cancel at 2131296292 up to 2131296382, no two names share a value,
     * so a value in that range maps back to exactly one name in this class.
     */
    public static final int alert_dialog_retry_cancel = 2131296292;
    public static final int appdownloader_notification_layout = 2131296293;
    public static final int brvah_quick_view_load_more = 2131296295;
    public static final int cardview_collection = 2131296297;
    /**
     * cardview_rank and cardview_recently take 2131296303 and 2131296304, although most cardview_
     * names are written near the end of the class; in name order the cardview_ family spans
     * 2131296296 (cardview_banner) to 2131296308 (cardview_title_column_type_7).
     */
    public static final int cardview_rank = 2131296303;
    public static final int cardview_recently = 2131296304;
    /**
     * column_type7_show_list gets 2131296309 and column_type_7_show gets 2131296310 because the
     * digit 7 sorts before the underscore, so these two similar names must be told apart carefully
     * when one is referenced.
     */
    public static final int column_type7_show_list = 2131296309;
    public static final int column_type_7_show = 2131296310;
    public static final int fm_game_launch = 2131296315;
    public static final int layout_game_billboard_show = 2131296316;
    public static final int layout_game_billboard_show_num1 = 2131296317;
    public static final int layout_menu = 2131296318;
    /**
     * listview_recently_item is 2131296328, one below listview_recently_or_collection_item at
     * 2131296329, which is written further down and closes the listview_ run that begins at
     * 2131296319.
     */
    public static final int listview_recently_item = 2131296328;
    /**
     * The notification_ entries are the consecutive values 2131296334 to 2131296348, matching
     * their name order one for one.
     */
    public static final int notification_action = 2131296334;
    public static final int notification_action_tombstone = 2131296335;
    public static final int notification_media_action = 2131296336;
    public static final int notification_media_cancel_action = 2131296337;
    public static final int notification_template_big_media = 2131296338;
    public static final int notification_template_big_media_custom = 2131296339;
    public static final int notification_template_big_media_narrow = 2131296340;
    public static final int notification_template_big_media_narrow_custom = 2131296341;
    public static final int notification_template_custom_big = 2131296342;
    public static final int notification_template_icon_group = 2131296343;
    public static final int notification_template_lines_media = 2131296344;
    public static final int notification_template_media = 2131296345;
    public static final int notification_template_media_custom = 2131296346;
    public static final int notification_template_part_chronometer = 2131296347;
    public static final int notification_template_part_time = 2131296348;
    public static final int sec_dlg = 2131296349;
    public static final int select_dialog_item_material = 2131296350;
    public static final int select_dialog_multichoice_material = 2131296351;
    public static final int select_dialog_singlechoice_material = 2131296352;
    public static final int support_simple_spinner_dropdown_item = 2131296353;
    /**
     * The tt_ entries take the top of the range, 2131296355 to 2131296382, since "tt" sorts after
     * every other prefix in this class.
     */
    public static final int tt_activity_full_video = 2131296355;
    public static final int tt_activity_full_video_new_bar_3_style = 2131296356;
    public static final int tt_activity_full_video_newstyle = 2131296357;
    public static final int tt_activity_reward_and_full_video_bar = 2131296358;
    public static final int tt_activity_reward_and_full_video_new_bar = 2131296359;
    public static final int tt_activity_reward_video_newstyle = 2131296360;
    public static final int tt_activity_rewardvideo = 2131296361;
    public static final int tt_activity_rewardvideo_new_bar_3_style = 2131296362;
    public static final int tt_activity_ttlandingpage = 2131296363;
    public static final int tt_activity_ttlandingpage_playable = 2131296364;
    public static final int tt_activity_videolandingpage = 2131296365;
    public static final int tt_browser_download_layout = 2131296366;
    public static final int tt_browser_titlebar = 2131296367;
    public static final int tt_browser_titlebar_for_dark = 2131296368;
    public static final int tt_custom_dailog_layout = 2131296369;
    public static final int tt_dialog_listview_item = 2131296370;
    public static final int tt_dislike_dialog_layout = 2131296371;
    public static final int tt_insert_ad_layout = 2131296372;
    public static final int tt_insert_express_ad_layout = 2131296373;
    public static final int tt_native_video_ad_view = 2131296374;
    public static final int tt_native_video_img_cover_layout = 2131296375;
    public static final int tt_splash_view = 2131296376;
    public static final int tt_video_ad_cover_layout = 2131296377;
    public static final int tt_video_detail_layout = 2131296378;
    public static final int tt_video_draw_btn_layout = 2131296379;
    public static final int tt_video_play_layout_for_live = 2131296380;
    public static final int tt_video_traffic_tip = 2131296381;
    public static final int tt_video_traffic_tips_layout = 2131296382;

    /**
     * loading_layout at 2131296331 sits between loading_iamge_layout at 2131296330 and
     * mz_banner_effect_layout at 2131296332, both written further down.
     */
    public static final int loading_layout = 2131296331;

    public static final int billboard_type_1_item = 2131296294;

    /**
     * The fm_ entries here take 2131296311 to 2131296314, and fm_game_launch, written higher up,
     * takes 2131296315, the last value with that prefix.
     */
    public static final int fm_bottom_dialog = 2131296311;
    public static final int fm_game = 2131296312;
    public static final int fm_game_billboard_item = 2131296313;
    public static final int fm_game_billborad = 2131296314;

    /**
     * These ten listview_ entries run from 2131296319 to 2131296327 and then skip to 2131296329,
     * because listview_recently_item, written higher up, holds 2131296328.
     */
    public static final int listview_banner_item = 2131296319;
    public static final int listview_collection_item = 2131296320;
    public static final int listview_column_type_7_show_item = 2131296321;
    public static final int listview_columntype6_item = 2131296322;
    public static final int listview_columntype7_item = 2131296323;
    public static final int listview_developer_item = 2131296324;
    public static final int listview_newest_item = 2131296325;
    public static final int listview_popular_item = 2131296326;
    public static final int listview_rank_item = 2131296327;
    public static final int listview_recently_or_collection_item = 2131296329;

    public static final int loading_iamge_layout = 2131296330;

    public static final int mz_banner_effect_layout = 2131296332;
    public static final int mz_banner_normal_layout = 2131296333;

    public static final int toast_game = 2131296354;
    /**
     * These cardview_ constants are written out of numeric order: cardview_column_type_6 at
     * 2131296298 follows cardview_title at 2131296307, so to find a value, go by the sorted names
     * rather than by position in the file.
     */
    public static final int cardview_banner = 2131296296;
    public static final int cardview_newest = 2131296301;
    public static final int cardview_popular = 2131296302;
    public static final int cardview_recommend = 2131296306;
    public static final int cardview_title = 2131296307;
    public static final int cardview_column_type_6 = 2131296298;
    public static final int cardview_column_type_7 = 2131296299;
    public static final int cardview_title_column_type_7 = 2131296308;
    public static final int cardview_column_type_7_show = 2131296300;
    public static final int cardview_recently_or_collection = 2131296305;

}
