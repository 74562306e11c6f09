/*
 * Maps each color resource name of the skin_defualt package to its generated int ID. The ints are
 * resource IDs, not ARGB colors, so a caller turns one into a color through an Android Resources
 * or Context lookup. Every ID here has the form 0x7F05xxxx: package byte 0x7F, type byte 0x05, and
 * a 16 bit entry index. Names run in ASCII order and the IDs rise with them.
 */
package cn.zenrevik.skin_defualt;

/**
 * Static final int fields are compile-time constants, so compiled callers hold copies of these
 * values; editing a value here alone does not change code already compiled against the old one.
 */
public final class R$color {
    /**
     * Sorts first because uppercase letters precede lowercase in ASCII; 2131034112 is 0x7F050000,
     * entry 0.
     */
    public static final int D8 = 2131034112;
    /**
     * 2131034143 is 0x7F05001F, entry 31; entries jump here and in other places, so neighbours in
     * this list are not always one apart and an ID cannot be worked out from a name's position.
     */
    public static final int background_color_dialog = 2131034143;
    public static final int background_color_mv_playlist = 2131034144;
    public static final int background_cute_line = 2131034146;
    public static final int bar_home_artist_color = 2131034151;
    public static final int bar_home_name_color = 2131034152;
    public static final int bar_logo_color = 2131034153;
    public static final int bg_button_add_disable = 2131034154;
    public static final int bg_button_add_enable = 2131034155;
    public static final int bg_button_delete_disable = 2131034156;
    public static final int bg_button_delete_enable = 2131034157;
    public static final int bg_dialog_add_list = 2131034158;
    public static final int bg_dialog_nagetive = 2131034159;
    public static final int bg_dialog_positive = 2131034160;
    public static final int bg_now_playing = 2131034161;
    /**
     * color_divider1 is its own entry, one above color_divider: 0x46 then 0x47.
     */
    public static final int color_divider = 2131034182;
    public static final int color_divider1 = 2131034183;
    public static final int current_lyric = 2131034184;
    public static final int dialog_bg_deep = 2131034239;
    public static final int dialog_bg_shallow = 2131034240;
    public static final int dialog_btn_bg = 2131034241;
    public static final int dialog_btn_bg_sel = 2131034242;
    public static final int dialog_login_bg_deep = 2131034243;
    public static final int dialog_login_sec_bg_deep = 2131034244;
    public static final int dialog_login_sec_bg_shallow = 2131034245;
    public static final int disable_icon_color = 2131034250;
    public static final int favorite_deep = 2131034253;
    public static final int favorite_shallow = 2131034254;
    public static final int fm_player_bg = 2131034257;
    public static final int galaxy_sound_effect_name = 2131034261;
    public static final int galaxy_sound_effect_name_light = 2131034262;
    public static final int galaxy_sound_effect_switcher = 2131034263;
    public static final int hint_color = 2131034266;
    public static final int icon_color = 2131034267;
    public static final int icon_top_color = 2131034268;
    public static final int icon_top_color_deep = 2131034269;
    public static final int indicatorview_center = 2131034270;
    public static final int indicatorview_end = 2131034271;
    public static final int indicatorview_start = 2131034272;
    /**
     * 2131034273 minus 0x7F050000 (2131034112) is 161, so kw_color_black is entry 0xA1; the black
     * and white names that follow take consecutive entries through kw_color_white_alpha90.
     */
    public static final int kw_color_black = 2131034273;
    public static final int kw_color_black1 = 2131034274;
    public static final int kw_color_black2 = 2131034275;
    public static final int kw_color_black3 = 2131034276;
    public static final int kw_color_black4 = 2131034277;
    public static final int kw_color_black5 = 2131034278;
    public static final int kw_color_white = 2131034279;
    public static final int kw_color_white1 = 2131034280;
    public static final int kw_color_white2 = 2131034281;
    public static final int kw_color_white3 = 2131034282;
    public static final int kw_color_white4 = 2131034283;
    public static final int kw_color_white5 = 2131034284;
    public static final int kw_color_white6 = 2131034285;
    public static final int kw_color_white_alpha80 = 2131034286;
    public static final int kw_color_white_alpha90 = 2131034287;
    public static final int kw_common_cl_black = 2131034288;
    public static final int kw_common_cl_black_alpha_10 = 2131034289;
    public static final int kw_common_cl_black_alpha_20 = 2131034290;
    public static final int kw_common_cl_black_alpha_30 = 2131034291;
    public static final int kw_common_cl_black_alpha_60 = 2131034292;
    public static final int kw_common_cl_black_alpha_80 = 2131034293;
    public static final int kw_common_cl_transparent = 2131034294;
    public static final int kw_common_cl_white_alpha_10 = 2131034295;
    public static final int kw_common_cl_white_alpha_15 = 2131034296;
    public static final int kw_common_cl_white_alpha_20 = 2131034297;
    public static final int kw_common_cl_white_alpha_25 = 2131034298;
    public static final int kw_common_cl_white_alpha_30 = 2131034299;
    public static final int kw_common_cl_white_alpha_35 = 2131034300;
    public static final int kw_common_cl_white_alpha_40 = 2131034301;
    public static final int kw_common_cl_white_alpha_45 = 2131034302;
    /**
     * Ordering is by characters, not numbers: alpha_5 (2131034303) falls between alpha_45 and
     * alpha_50, and alpha_6 and alpha_8 likewise sit after alpha_55 and alpha_75.
     */
    public static final int kw_common_cl_white_alpha_5 = 2131034303;
    public static final int kw_common_cl_white_alpha_50 = 2131034304;
    public static final int kw_common_cl_white_alpha_55 = 2131034305;
    public static final int kw_common_cl_white_alpha_6 = 2131034306;
    public static final int kw_common_cl_white_alpha_60 = 2131034307;
    public static final int kw_common_cl_white_alpha_65 = 2131034308;
    public static final int kw_common_cl_white_alpha_70 = 2131034309;
    public static final int kw_common_cl_white_alpha_75 = 2131034310;
    public static final int kw_common_cl_white_alpha_8 = 2131034311;
    public static final int kw_common_cl_white_alpha_80 = 2131034312;
    public static final int kw_common_cl_white_alpha_85 = 2131034313;
    public static final int kw_common_cl_white_alpha_90 = 2131034314;
    public static final int kw_common_cl_white_alpha_95 = 2131034315;
    public static final int kw_dialog_text = 2131034316;
    public static final int kw_divider_color = 2131034317;
    public static final int kw_full_cover_tip_bg = 2131034318;
    public static final int kw_title_color_default = 2131034319;
    public static final int kw_web_bg_deep = 2131034320;
    public static final int kw_web_bg_shallow = 2131034321;
    public static final int lyric = 2131034322;
    public static final int lyric_artist_name = 2131034323;
    public static final int lyric_change1 = 2131034324;
    public static final int lyric_change2 = 2131034325;
    public static final int lyric_icon_color = 2131034326;
    public static final int lyric_item_artist = 2131034327;
    public static final int lyric_item_name = 2131034328;
    public static final int lyric_play_time = 2131034329;
    public static final int lyric_quality_effect = 2131034330;
    public static final int lyric_song_name = 2131034331;
    public static final int main_background_color = 2131034332;
    public static final int mask_now_playing = 2131034333;
    public static final int module_search_text = 2131034359;
    public static final int module_search_text_deep = 2131034360;
    public static final int nowplaying_background_color = 2131034416;
    public static final int nowplaying_progress_color = 2131034417;
    public static final int nowplaying_secondary_progress_color = 2131034418;
    public static final int open_svip_end = 2131034420;
    public static final int open_svip_start = 2131034421;
    public static final int play_control_bg = 2131034422;
    public static final int play_control_bg_color = 2131034423;
    public static final int play_control_car_effect = 2131034424;
    public static final int play_control_color = 2131034425;
    public static final int play_control_deep_bg = 2131034426;
    public static final int play_ctrl_bg = 2131034427;
    public static final int play_ctrl_bg_deep = 2131034428;
    public static final int play_success_toast_bg = 2131034429;
    public static final int playcontrol_vertical_color = 2131034430;
    public static final int player_buffer_amin_color = 2131034431;
    public static final int playlist_vertical_color = 2131034432;
    public static final int progressbar_color = 2131034441;
    public static final int progressbar_progress = 2131034442;
    public static final int progressbar_secondary_progress = 2131034443;
    public static final int quality_dialog_title = 2131034447;
    public static final int quality_normal_list_bg_bright = 2131034448;
    public static final int quality_normal_list_bg_end = 2131034449;
    public static final int quality_zp_list_bg_end = 2131034450;
    public static final int quality_zp_list_bg_start = 2131034451;
    public static final int quality_zp_list_text = 2131034452;
    public static final int relax_list_item_detail = 2131034455;
    public static final int relax_list_item_title = 2131034456;
    public static final int search_divider_color = 2131034459;
    public static final int search_item_bg_color = 2131034460;
    public static final int search_item_text_color = 2131034461;
    public static final int search_top_input_background = 2131034463;
    public static final int search_top_input_right_background = 2131034464;
    public static final int search_top_input_stroke = 2131034465;
    public static final int search_top_text_color = 2131034466;
    public static final int seekbar_bg = 2131034471;
    public static final int seekbar_bg_deep = 2131034472;
    public static final int seekbar_end_color = 2131034473;
    /**
     * Capital B (0x42) sorts before lowercase b (0x62), so seekbar_mini_Border_bg takes entry
     * 0x16A and seekbar_mini_bg the next, 0x16B.
     */
    public static final int seekbar_mini_Border_bg = 2131034474;
    public static final int seekbar_mini_bg = 2131034475;
    public static final int seekbar_progress = 2131034476;
    public static final int seekbar_secondary_progress = 2131034477;
    public static final int seekbar_start_color = 2131034478;
    public static final int songlist_item_color = 2131034503;
    public static final int sound_effect_tab = 2131034504;
    public static final int sound_effect_tab_selected = 2131034505;
    public static final int sound_effect_tab_selector = 2131034506;
    public static final int sound_effect_tab_selector_light = 2131034507;
    public static final int tab_item_text_color = 2131034515;
    public static final int tab_item_title_text_color = 2131034516;
    public static final int text_color = 2131034521;
    public static final int text_color_add_list = 2131034522;
    public static final int text_color_add_list_pressed = 2131034523;
    public static final int text_color_dialog_content = 2131034524;
    public static final int text_color_dialog_list = 2131034525;
    public static final int text_color_dialog_msg = 2131034526;
    public static final int text_color_dialog_title = 2131034527;
    public static final int text_color_down = 2131034528;
    public static final int text_color_highlight = 2131034529;
    public static final int text_color_highlight_down = 2131034530;
    public static final int text_color_kuwo_local_name = 2131034531;
    public static final int text_color_mobielogin = 2131034532;
    public static final int text_color_my = 2131034533;
    public static final int text_color_nocoperight = 2131034534;
    public static final int text_color_quality_list = 2131034535;
    public static final int text_color_skin_button = 2131034536;
    public static final int text_count_color = 2131034537;
    public static final int text_loading_color = 2131034538;
    public static final int text_title_color = 2131034539;
    public static final int top_back_icon_color = 2131034542;
    public static final int unfavorite = 2131034547;
    public static final int unselect_color_deep = 2131034548;
    public static final int unselect_color_shallow = 2131034549;
    public static final int vinyl_like_color = 2131034551;
    public static final int vinyl_list_artist_color = 2131034552;
    public static final int vinyl_text_color1 = 2131034553;
    public static final int vinyl_tips_color = 2131034554;
    public static final int vip_download_color = 2131034555;
    /**
     * white10 to white80 are entries 0x1BD to 0x1C5, the highest color IDs here.
     */
    public static final int white10 = 2131034557;
    public static final int white15 = 2131034558;
    public static final int white20 = 2131034559;
    public static final int white30 = 2131034560;
    public static final int white40 = 2131034561;
    public static final int white50 = 2131034562;
    public static final int white60 = 2131034563;
    public static final int white70 = 2131034564;
    public static final int white80 = 2131034565;
    /**
     * Private and empty so the class cannot be instantiated from outside; it only carries the
     * constants.
     */
    private R$color() {
    }
}
