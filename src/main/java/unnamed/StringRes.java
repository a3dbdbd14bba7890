/*
 * Maps names to fixed int values, all starting with 0x7f11 in hex and each distinct from the
 * others. Fields are listed in name order, and their values rise strictly with that order, with
 * gaps where no field holds a number. The class has no methods or state, so it is read only
 * through its static fields.
 */
package unnamed;

/**
 * Each field is static final with a constant initializer, so it is a compile-time constant: code
 * compiled against it copies the number in, and changing a value means recompiling every user of
 * it.
 */
public final class StringRes {

    /**
     * The first value ends in 0000, and the abc_ names climb by exactly one per field up to
     * 0x7f11001a with no skipped value, so a new field placed among them needs a value no other
     * field already holds.
     */
    public final static int abc_action_bar_home_description = 0x7f110000;

    public final static int abc_action_bar_up_description = 0x7f110001;

    public final static int abc_action_menu_overflow_description = 0x7f110002;

    public final static int abc_action_mode_done = 0x7f110003;

    public final static int abc_activity_chooser_view_see_all = 0x7f110004;

    public final static int abc_activitychooserview_choose_application = 0x7f110005;

    public final static int abc_capital_off = 0x7f110006;

    public final static int abc_capital_on = 0x7f110007;

    public final static int abc_menu_alt_shortcut_label = 0x7f110008;

    public final static int abc_menu_ctrl_shortcut_label = 0x7f110009;

    public final static int abc_menu_delete_shortcut_label = 0x7f11000a;

    public final static int abc_menu_enter_shortcut_label = 0x7f11000b;

    public final static int abc_menu_function_shortcut_label = 0x7f11000c;

    public final static int abc_menu_meta_shortcut_label = 0x7f11000d;

    public final static int abc_menu_shift_shortcut_label = 0x7f11000e;

    public final static int abc_menu_space_shortcut_label = 0x7f11000f;

    public final static int abc_menu_sym_shortcut_label = 0x7f110010;

    public final static int abc_prepend_shortcut_label = 0x7f110011;

    public final static int abc_search_hint = 0x7f110012;

    public final static int abc_searchview_description_clear = 0x7f110013;

    public final static int abc_searchview_description_query = 0x7f110014;

    public final static int abc_searchview_description_search = 0x7f110015;

    public final static int abc_searchview_description_submit = 0x7f110016;

    public final static int abc_searchview_description_voice = 0x7f110017;

    public final static int abc_shareactionprovider_share_with = 0x7f110018;

    public final static int abc_shareactionprovider_share_with_application = 0x7f110019;

    public final static int abc_toolbar_collapse_description = 0x7f11001a;

    /**
     * No field holds 0x7f11001b or 0x7f11001c, so app_name sits at 0x7f11001d; gaps like this
     * recur below and no name here fills them.
     */
    public final static int app_name = 0x7f11001d;

    public final static int appbar_scrolling_view_behavior = 0x7f11001e;

    /**
     * The jump from 0x7f11001e to 0x7f110024 skips five values; the banner_, basepopup_, bottom_
     * and brvah_ names then run without gaps up to 0x7f110033.
     */
    public final static int banner_adapter_null_error = 0x7f110024;

    public final static int banner_adapter_use_error = 0x7f110025;

    public final static int basepopup_error_decorview = 0x7f110026;

    public final static int basepopup_error_destroyed = 0x7f110027;

    public final static int basepopup_error_non_act_context = 0x7f110028;

    public final static int basepopup_error_thread = 0x7f110029;

    public final static int basepopup_has_been_shown = 0x7f11002a;

    public final static int basepopup_host = 0x7f11002b;

    public final static int basepopup_shown_successful = 0x7f11002c;

    public final static int basepopup_window_not_prepare = 0x7f11002d;

    public final static int basepopup_window_prepared = 0x7f11002e;

    public final static int bottom_sheet_behavior = 0x7f11002f;

    public final static int brvah_app_name = 0x7f110030;

    public final static int brvah_load_end = 0x7f110031;

    public final static int brvah_load_failed = 0x7f110032;

    public final static int brvah_loading = 0x7f110033;

    /**
     * The character_ through click_ names fill 0x7f11003f to 0x7f110044 in order;
     * define_roundedimageview then takes 0x7f110046, so no field holds 0x7f110045.
     */
    public final static int character_counter_content_description = 0x7f11003f;

    public final static int character_counter_overflowed_content_description = 0x7f110040;

    public final static int character_counter_pattern = 0x7f110041;

    public final static int chip_text = 0x7f110042;

    public final static int clear_text_end_icon_content_description = 0x7f110043;

    public final static int click_error_retry = 0x7f110044;

    public final static int define_roundedimageview = 0x7f110046;

    /**
     * The single names here are spread apart: 0x7f110061, then 0x7f11006a to 0x7f11006c, then
     * 0x7f11006e and 0x7f11006f, while 0x7f11006d and 0x7f110070 are held by no field.
     */
    public final static int error_icon_content_description = 0x7f110061;

    public final static int exposed_dropdown_menu_content_description = 0x7f11006a;

    public final static int fab_transformation_scrim_behavior = 0x7f11006b;

    public final static int fab_transformation_sheet_behavior = 0x7f11006c;

    public final static int hide_bottom_view_on_scroll_behavior = 0x7f11006e;

    public final static int icon_content_description = 0x7f11006f;

    /**
     * The indicator_ names and the nine library_roundedimageview_ names form one unbroken run from
     * 0x7f110071 to 0x7f11007b; the next value held, 0x7f110097, starts the mtrl_ names.
     */
    public final static int indicator_color_error = 0x7f110071;

    public final static int indicator_null_error = 0x7f110072;

    public final static int library_roundedimageview_author = 0x7f110073;

    public final static int library_roundedimageview_authorWebsite = 0x7f110074;

    public final static int library_roundedimageview_isOpenSource = 0x7f110075;

    public final static int library_roundedimageview_libraryDescription = 0x7f110076;

    public final static int library_roundedimageview_libraryName = 0x7f110077;

    public final static int library_roundedimageview_libraryVersion = 0x7f110078;

    public final static int library_roundedimageview_libraryWebsite = 0x7f110079;

    public final static int library_roundedimageview_licenseId = 0x7f11007a;

    public final static int library_roundedimageview_repositoryLink = 0x7f11007b;

    /**
     * The 34 mtrl_ names run with no gap from 0x7f110097 to 0x7f1100b8, and the mtrl_picker_ names
     * alone take 31 of them, starting at 0x7f11009a.
     */
    public final static int mtrl_badge_numberless_content_description = 0x7f110097;

    public final static int mtrl_chip_close_icon_content_description = 0x7f110098;

    public final static int mtrl_exceed_max_badge_number_suffix = 0x7f110099;

    public final static int mtrl_picker_a11y_next_month = 0x7f11009a;

    public final static int mtrl_picker_a11y_prev_month = 0x7f11009b;

    public final static int mtrl_picker_announce_current_selection = 0x7f11009c;

    public final static int mtrl_picker_cancel = 0x7f11009d;

    public final static int mtrl_picker_confirm = 0x7f11009e;

    public final static int mtrl_picker_date_header_selected = 0x7f11009f;

    public final static int mtrl_picker_date_header_title = 0x7f1100a0;

    public final static int mtrl_picker_date_header_unselected = 0x7f1100a1;

    public final static int mtrl_picker_day_of_week_column_header = 0x7f1100a2;

    /**
     * Within a prefix the order still follows the full name: mtrl_picker_invalid_format comes
     * before mtrl_picker_invalid_format_example, because a name that is a prefix of another sorts
     * first.
     */
    public final static int mtrl_picker_invalid_format = 0x7f1100a3;

    public final static int mtrl_picker_invalid_format_example = 0x7f1100a4;

    public final static int mtrl_picker_invalid_format_use = 0x7f1100a5;

    public final static int mtrl_picker_invalid_range = 0x7f1100a6;

    public final static int mtrl_picker_navigate_to_year_description = 0x7f1100a7;

    public final static int mtrl_picker_out_of_range = 0x7f1100a8;

    public final static int mtrl_picker_range_header_only_end_selected = 0x7f1100a9;

    public final static int mtrl_picker_range_header_only_start_selected = 0x7f1100aa;

    public final static int mtrl_picker_range_header_selected = 0x7f1100ab;

    public final static int mtrl_picker_range_header_title = 0x7f1100ac;

    public final static int mtrl_picker_range_header_unselected = 0x7f1100ad;

    public final static int mtrl_picker_save = 0x7f1100ae;

    public final static int mtrl_picker_text_input_date_hint = 0x7f1100af;

    public final static int mtrl_picker_text_input_date_range_end_hint = 0x7f1100b0;

    public final static int mtrl_picker_text_input_date_range_start_hint = 0x7f1100b1;

    public final static int mtrl_picker_text_input_day_abbr = 0x7f1100b2;

    public final static int mtrl_picker_text_input_month_abbr = 0x7f1100b3;

    public final static int mtrl_picker_text_input_year_abbr = 0x7f1100b4;

    public final static int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1100b5;

    public final static int mtrl_picker_toggle_to_day_selection = 0x7f1100b6;

    public final static int mtrl_picker_toggle_to_text_input_mode = 0x7f1100b7;

    public final static int mtrl_picker_toggle_to_year_selection = 0x7f1100b8;

    /**
     * After 0x7f1100b8, no field holds 0x7f1100b9 or 0x7f1100ba; the password_ and path_password_
     * names take 0x7f1100bb to 0x7f1100bf, and 0x7f1100c0 is also held by no field.
     */
    public final static int password_toggle_content_description = 0x7f1100bb;

    public final static int path_password_eye = 0x7f1100bc;

    public final static int path_password_eye_mask_strike_through = 0x7f1100bd;

    public final static int path_password_eye_mask_visible = 0x7f1100be;

    public final static int path_password_strike_through = 0x7f1100bf;

    /**
     * The eight pickerview_ names and the two qmui_ names fill 0x7f1100c1 through 0x7f1100ca
     * without gaps.
     */
    public final static int pickerview_cancel = 0x7f1100c1;

    public final static int pickerview_day = 0x7f1100c2;

    public final static int pickerview_hours = 0x7f1100c3;

    public final static int pickerview_minutes = 0x7f1100c4;

    public final static int pickerview_month = 0x7f1100c5;

    public final static int pickerview_seconds = 0x7f1100c6;

    public final static int pickerview_submit = 0x7f1100c7;

    public final static int pickerview_year = 0x7f1100c8;

    public final static int qmui_cancel = 0x7f1100c9;

    public final static int qmui_tool_fixellipsize = 0x7f1100ca;

    /**
     * The wider jumps start here: 0x7f1100cf, then 0x7f1100e2 and 0x7f1100e4, then 0x7f11010f. The
     * gap from 0x7f1100e5 up to 0x7f11010e, 42 values, is the largest in the list.
     */
    public final static int search_menu_title = 0x7f1100cf;

    public final static int status_bar_notification_info_overflow = 0x7f1100e2;

    public final static int string_count = 0x7f1100e4;

    public final static int video_replay = 0x7f11010f;

    /**
     * The four zxing_ names close the list at 0x7f110110 to 0x7f110113, the highest value here. A
     * field appended after them in name order would need a value above 0x7f110113 to keep values
     * rising with the order.
     */
    public final static int zxing_app_name = 0x7f110110;

    public final static int zxing_button_ok = 0x7f110111;

    public final static int zxing_msg_camera_framework_bug = 0x7f110112;

    public final static int zxing_msg_default_status = 0x7f110113;
}
