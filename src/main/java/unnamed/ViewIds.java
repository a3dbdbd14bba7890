/*
 * Holds named int constants with no methods and no state beyond these values. Fields given a value
 * where they are declared are compile-time constants, so the compiler copies each number into
 * every class that reads it. Fields declared blank get their value once, from the static block at
 * the end; reads of those go through this class at run time and first make that block run. In the
 * stretches checked below, both kinds share one rising sequence of values ordered by field name,
 * with some numbers left unused between neighbours.
 */
package unnamed;

/** View resource ids, some of them assigned in the static initializer. */
public final class ViewIds {
    /**
     * Blank final with no initializer, so it is not a constant variable. Its only value comes from
     * the static block, which gives it 2131296257, and other classes read it through the field at
     * run time rather than having the number copied in. Because of that it cannot be a switch case
     * label or an annotation element value, since both need constant expressions. The inline
     * fields can be used in those places.
     */
    public static final int AudioChannelNumSpinner;
    public static final int AudioFileTextView;
    public static final int AudioParams;
    /**
     * Inline constant, so a class compiled against it holds 2131296260 itself, and reading it does
     * not trigger initialization of this class. Changing the number here has no effect on callers
     * already compiled until they are rebuilt. The value comes right after AudioParams, which the
     * static block sets to 2131296259, so blank and inline fields number into one shared run.
     */
    public static final int BL_TR = 2131296260;
    public static final int BOTTOM_END = 2131296262;
    public static final int BOTTOM_START = 2131296263;
    public static final int BOTTOM_TOP = 2131296264;
    public static final int BR_TL = 2131296265;
    public static final int BaseQuickAdapter_databinding_support = 2131296266;
    public static final int BaseQuickAdapter_dragging_support = 2131296267;
    public static final int BaseQuickAdapter_swiping_support = 2131296268;
    public static final int BaseQuickAdapter_viewholder_support = 2131296269;
    /**
     * Blank, like the Audio fields above, and set in the static block to 2131296271. The inline
     * field just above holds 2131296269, so 2131296270 has no field in this class. Consecutive
     * names therefore do not promise consecutive values.
     */
    public static final int EditDuration;
    public static final int EditTransitionTime;
    public static final int EncodingBitrateLevelSpinner;
    public static final int EncodingModeLevelSpinner;
    public static final int EncodingSizeLevelSpinner;
    public static final int ImageDuration;
    public static final int ImageListView;
    public static final int ImageName;
    public static final int ImageParams;
    public static final int ImageThumbnail;
    public static final int ImageTransTime;
    public static final int LEFT_RIGHT = 2131296284;
    public static final int PreviewSizeLevelSpinner;
    public static final int PreviewSizeRatioSpinner;
    public static final int RIGHT_LEFT = 2131296289;
    public static final int SrcVideoBitrateText;
    public static final int SrcVideoPathText;
    public static final int SrcVideoRotationText;
    public static final int SrcVideoSizeRotatedText;
    public static final int SrcVideoSizeText;
    public static final int TL_BR = 2131296297;
    public static final int TOP_BOTTOM = 2131296299;
    public static final int TOP_END = 2131296300;
    public static final int TOP_START = 2131296301;
    public static final int TR_BL = 2131296302;
    public static final int TextView;
    public static final int TranscodingBitrate;
    public static final int TranscodingClipHeight;
    public static final int TranscodingClipWidth;
    public static final int TranscodingClipX;
    public static final int TranscodingClipY;
    public static final int TranscodingHeight;
    public static final int TranscodingMaxFPS;
    public static final int TranscodingRotationSpinner;
    public static final int TranscodingWidth;
    public static final int VideoListView;
    public static final int VideoName;
    public static final int VideoParams;
    public static final int VideoThumbnail;
    /**
     * These ids are ordered by name as text, not by the trailing number. _0 is 2131296318 and _1
     * is 2131296319, then _10 through _19 take 2131296320 to 2131296329, and only after those does
     * _2 get 2131296330. Adding an action index to the _0 value gives the wrong field from index 2
     * on: 2131296318 + 2 = 2131296320, which is _10. Each one has to be read by its own name.
     */
    public static final int accessibility_action_clickable_span = 2131296317;
    public static final int accessibility_custom_action_0 = 2131296318;
    public static final int accessibility_custom_action_1 = 2131296319;
    public static final int accessibility_custom_action_10 = 2131296320;
    public static final int accessibility_custom_action_11 = 2131296321;
    public static final int accessibility_custom_action_12 = 2131296322;
    public static final int accessibility_custom_action_13 = 2131296323;
    public static final int accessibility_custom_action_14 = 2131296324;
    public static final int accessibility_custom_action_15 = 2131296325;
    public static final int accessibility_custom_action_16 = 2131296326;
    public static final int accessibility_custom_action_17 = 2131296327;
    public static final int accessibility_custom_action_18 = 2131296328;
    public static final int accessibility_custom_action_19 = 2131296329;
    public static final int accessibility_custom_action_2 = 2131296330;
    public static final int accessibility_custom_action_20 = 2131296331;
    public static final int accessibility_custom_action_21 = 2131296332;
    public static final int accessibility_custom_action_22 = 2131296333;
    public static final int accessibility_custom_action_23 = 2131296334;
    public static final int accessibility_custom_action_24 = 2131296335;
    public static final int accessibility_custom_action_25 = 2131296336;
    public static final int accessibility_custom_action_26 = 2131296337;
    public static final int accessibility_custom_action_27 = 2131296338;
    public static final int accessibility_custom_action_28 = 2131296339;
    public static final int accessibility_custom_action_29 = 2131296340;
    public static final int accessibility_custom_action_3 = 2131296341;
    public static final int accessibility_custom_action_30 = 2131296342;
    public static final int accessibility_custom_action_31 = 2131296343;
    public static final int accessibility_custom_action_4 = 2131296344;
    public static final int accessibility_custom_action_5 = 2131296345;
    public static final int accessibility_custom_action_6 = 2131296346;
    public static final int accessibility_custom_action_7 = 2131296347;
    public static final int accessibility_custom_action_8 = 2131296348;
    public static final int accessibility_custom_action_9 = 2131296349;
    public static final int accordion = 2131296350;
    public static final int action0 = 2131296351;
    public static final int action_bar = 2131296352;
    public static final int action_bar_activity_content = 2131296353;
    public static final int action_bar_container = 2131296354;
    public static final int action_bar_root = 2131296355;
    public static final int action_bar_spinner = 2131296356;
    public static final int action_bar_subtitle = 2131296357;
    public static final int action_bar_title = 2131296358;
    public static final int action_container = 2131296359;
    public static final int action_context_bar = 2131296360;
    public static final int action_divider = 2131296361;
    public static final int action_image = 2131296362;
    public static final int action_menu_divider = 2131296363;
    public static final int action_menu_presenter = 2131296364;
    public static final int action_mode_bar = 2131296365;
    public static final int action_mode_bar_stub = 2131296366;
    public static final int action_mode_close_button = 2131296367;
    /**
     * action_mode_close_button above holds 2131296367 and this field holds 2131296369, so
     * 2131296368 belongs to no field here. Gaps like this recur through the listing, so code must
     * not walk from one id to the next by adding one.
     */
    public static final int action_text = 2131296369;
    public static final int actions = 2131296370;
    public static final int activity_chooser_view_content = 2131296371;
    public static final int activity_web_view = 2131296372;
    public static final int add = 2131296373;
    public static final int add_music_button = 2131296374;
    public static final int add_transition_text = 2131296375;
    public static final int add_video_button = 2131296376;
    public static final int add_video_image = 2131296377;
    public static final int add_video_text = 2131296378;
    /**
     * Blank field, set in the static block to 2131296379. That is one below
     * adjust_brightness_button on the next line at 2131296380, so the pair stays adjacent in value
     * even though only the second is a compile-time constant.
     */
    public static final int adjust_brightness;
    public static final int adjust_brightness_button = 2131296380;
    public static final int alertTitle = 2131296384;
    public static final int alpha = 2131296386;
    public static final int always = 2131296387;
    public static final int ar_make_button = 2131296389;
    public static final int ar_record = 2131296390;
    public static final int async = 2131296408;
    public static final int audio_dub_button = 2131296409;
    public static final int audio_mix_button = 2131296410;
    public static final int audio_panel = 2131296411;
    public static final int audio_record_button = 2131296412;
    public static final int auto = 2131296413;
    /**
     * Set in the static block to 2131296415. auto just above holds 2131296413 and bannerArcView
     * holds 2131296417, so 2131296414 and 2131296416 are both without a field on either side of
     * this one.
     */
    public static final int back_button;
    public static final int bannerArcView = 2131296417;
    public static final int bannerContainer = 2131296418;
    public static final int bannerDefaultImage = 2131296419;
    public static final int bannerTitle = 2131296420;
    public static final int bannerViewPager = 2131296421;
    public static final int banner_indicatorId = 2131296422;
    public static final int base_popup_content_root = 2131296424;
    public static final int beginning = 2131296427;
    public static final int bg_volume;
    public static final int blocking = 2131296430;
    public static final int bottom = 2131296431;
    /**
     * Gets 2131296432 from the static block, between bottom at 2131296431 and bottom_sheet at
     * 2131296435. That leaves 2131296433 and 2131296434 unused by this class.
     */
    public static final int bottom_control_panel;
    public static final int bottom_sheet = 2131296435;
    public static final int brightness_panel;
    public static final int btnCancel = 2131296439;
    public static final int btnPlayOneByOne;
    public static final int btnPlayTogether;
    public static final int btnSubmit = 2131296442;
    public static final int btn_mix_audio = 2131296444;
    public static final int btns = 2131296445;
    public static final int buttonPanel = 2131296446;
    public static final int camera_above_sample_mix_btn = 2131296450;
    public static final int cancel_action = 2131296451;
    public static final int cancel_button = 2131296452;
    public static final int capture_frame_button = 2131296453;
    public static final int cb_add_watermark;
    public static final int center = 2131296455;
    public static final int checkbox = 2131296464;
    public static final int checked = 2131296465;
    public static final int chevron = 2131296466;
    public static final int chip = 2131296467;
    public static final int chip_group = 2131296468;
    public static final int chronometer = 2131296469;
    public static final int circleIndicator = 2131296470;
    public static final int clamp = 2131296471;
    public static final int clear_text = 2131296473;
    public static final int close_btn;
    public static final int collapseActionView = 2131296477;
    public static final int color_group;
    public static final int compose_button = 2131296479;
    /**
     * Gets 2131296480 from the static block, between compose_button at 2131296479 and
     * confirm_button at 2131296481. Neighbours follow different rules: a switch may use case
     * ViewIds.compose_button but not case ViewIds.concat, which fails to compile because this
     * field is not a constant expression.
     */
    public static final int concat;
    public static final int confirm_button = 2131296481;
    public static final int container = 2131296482;
    public static final int content = 2131296483;
    public static final int contentPanel = 2131296484;
    public static final int content_container = 2131296485;
    public static final int coordinator = 2131296486;
    public static final int cover1;
    public static final int cover2;
    public static final int cube = 2131296490;
    public static final int custom = 2131296492;
    public static final int customPanel = 2131296493;
    public static final int cut = 2131296494;
    public static final int date_picker_actions = 2131296495;
    public static final int day = 2131296496;
    public static final int decor_content_parent = 2131296497;
    public static final int defaultEffect = 2131296498;
    public static final int default_activity_button = 2131296499;
    /**
     * Gets 2131296502 from the static block, right before the inline depth at 2131296503.
     * default_activity_button holds 2131296499, so 2131296500 and 2131296501 have no field. The
     * first read of this field from another class makes the JVM run the whole static block once
     * per class loader. That sets all the blank fields in one pass, and any other thread reading a
     * field meanwhile waits until it finishes.
     */
    public static final int delete;
    public static final int depth = 2131296503;
    public static final int design_bottom_sheet = 2131296504;
    public static final int design_menu_item_action_area = 2131296505;
    public static final int design_menu_item_action_area_stub = 2131296506;
    public static final int design_menu_item_text = 2131296507;
    public static final int design_navigation_view = 2131296508;
    public static final int dialog_button = 2131296509;
    public static final int disableHome = 2131296512;
    public static final int display_radio_group = 2131296513;
    public static final int disposable = 2131296514;
    public static final int down = 2131296516;
    public static final int draft_button = 2131296517;
    public static final int draft_list;
    public static final int draft_tag;
    public static final int draft_thumbnail;
    public static final int dropdown_menu = 2131296521;
    public static final int duration;
    public static final int earphone_mode;
    public static final int edit_query = 2131296526;
    public static final int editing_panel = 2131296527;
    public static final int empty_view_button = 2131296530;
    public static final int empty_view_detail = 2131296532;
    public static final int empty_view_loading = 2131296533;
    public static final int empty_view_title = 2131296534;
    public static final int end = 2131296535;
    public static final int end_padder = 2131296536;
    public static final int end_time;
    public static final int expand_activities_button = 2131296541;
    public static final int expanded_menu = 2131296542;
    public static final int external_media_record = 2131296543;
    public static final int extract_gif_cover = 2131296544;
    /**
     * fab_play and fab_rec are blank and get 2131296545 and 2131296546. They sit between the
     * inline extract_gif_cover at 2131296544 and fade at 2131296547, so this run of four has no
     * gap even though it mixes both kinds.
     */
    public static final int fab_play;
    public static final int fab_rec;
    public static final int fade = 2131296547;
    public static final int fast_speed_text;
    public static final int fg_volume;
    public static final int fill = 2131296550;
    public static final int filled = 2131296553;
    public static final int filter_chip = 2131296554;
    public static final int filters_text = 2131296555;
    public static final int fit_radio_btn;
    public static final int fixed = 2131296563;
    public static final int flip = 2131296564;
    public static final int focus_indicator;
    public static final int forever = 2131296567;
    public static final int framePreviewParent;
    public static final int frame_list_view;
    /**
     * Inline at 2131296570, while fit_radio_btn a few lines up is blank and gets 2131296562. Code
     * that switches on a chosen radio button id can list this field as a case label but not
     * fit_radio_btn; that one has to be compared with if and equals instead.
     */
    public static final int full_radio_btn = 2131296570;
    public static final int ghost_view = 2131296573;
    public static final int ghost_view_holder = 2131296574;
    public static final int gif_framerate;
    public static final int gif_generate_button = 2131296577;
    public static final int gif_image_view;
    public static final int gif_make_button = 2131296579;
    public static final int gif_selector_panel;
    public static final int gif_watermark = 2131296581;
    public static final int glide_custom_view_target_tag = 2131296582;
    public static final int gone = 2131296584;
    public static final int group_divider = 2131296585;
    public static final int group_list_item_accessoryView = 2131296586;
    public static final int group_list_item_detailTextView = 2131296587;
    public static final int group_list_item_holder_after_title = 2131296588;
    public static final int group_list_item_holder_before_accessory = 2131296589;
    public static final int group_list_item_imageView = 2131296590;
    public static final int group_list_item_textView = 2131296591;
    public static final int group_list_item_tips_dot = 2131296592;
    public static final int group_list_item_tips_new = 2131296593;
    public static final int group_list_section_header_textView = 2131296594;
    /**
     * handler_body, handler_left and handler_right are blank and get 2131296596, 2131296598 and
     * 2131296599. The inline handler_group takes 2131296597 in between, in name order. home comes
     * next at 2131296602, so 2131296600 and 2131296601 are unused.
     */
    public static final int handler_body;
    public static final int handler_group = 2131296597;
    public static final int handler_left;
    public static final int handler_right;
    public static final int home = 2131296602;
    public static final int homeAsUp = 2131296603;
    public static final int horizontal = 2131296604;
    public static final int hour = 2131296605;
    public static final int icon;
    public static final int icon_group = 2131296607;
    public static final int ifRoom = 2131296608;
    public static final int image = 2131296609;
    public static final int image_add_button = 2131296610;
    public static final int image_compose_button = 2131296611;
    public static final int image_selector_panel;
    public static final int image_text = 2131296613;
    public static final int incompressible = 2131296615;
    public static final int indicatorInside = 2131296616;
    public static final int indicator_container = 2131296617;
    public static final int info = 2131296618;
    public static final int invisible = 2131296620;
    public static final int italic = 2131296621;
    public static final int item_compile_info = 2131296622;
    public static final int item_touch_helper_previous_elevation = 2131296624;
    public static final int item_version_info = 2131296625;
    public static final int iv_anim = 2131296626;
    public static final int iv_config = 2131296628;
    /**
     * Gets 2131296631 from the static block, and the inline labeled follows at 2131296632.
     * iv_config holds 2131296628, so 2131296629 and 2131296630 have no field here.
     */
    public static final int key_frame_grid;
    public static final int labeled = 2131296632;
    public static final int largeLabel = 2131296633;
    public static final int left = 2131296636;
    public static final int leftBottom = 2131296637;
    public static final int leftTop = 2131296638;
    public static final int left_center = 2131296639;
    public static final int line1 = 2131296640;
    public static final int line3 = 2131296641;
    public static final int linear = 2131296642;
    /**
     * Gets 2131296643, one above the inline linear at 2131296642 and one below listMode at
     * 2131296644. This name differs from previewParent and framePreviewParent only by its prefix,
     * and each of the three holds its own value.
     */
    public static final int linearPreviewParent;
    public static final int listMode = 2131296644;
    public static final int list_item = 2131296645;
    public static final int ll_speed = 2131296646;
    public static final int load_more_load_end_view = 2131296647;
    public static final int load_more_load_fail_view = 2131296648;
    public static final int load_more_loading_view = 2131296649;
    public static final int loading_progress = 2131296651;
    public static final int loading_text = 2131296652;
    public static final int local = 2131296653;
    public static final int lsq_configWrap = 2131296654;
    public static final int lsq_filterValueView = 2131296655;
    public static final int lsq_item_border = 2131296656;
    public static final int lsq_item_image = 2131296657;
    public static final int lsq_item_none = 2131296658;
    public static final int lsq_item_title = 2131296659;
    public static final int lsq_none_layout = 2131296660;
    public static final int lsq_seekBottomView = 2131296661;
    public static final int lsq_seekDrag = 2131296662;
    public static final int lsq_seekTopView = 2131296663;
    public static final int lsq_seekView = 2131296664;
    public static final int lsq_titleView = 2131296665;
    public static final int lsq_titleWrapView = 2131296666;
    /**
     * The field above holds 2131296666 and this one holds 2131296946, a difference of 280. The 279
     * values from 2131296667 through 2131296945 have no field in this class, so a range check that
     * spans the two neighbours would take in numbers that name nothing here.
     */
    public static final int masked = 2131296946;
    public static final int media_actions = 2131296947;
    public static final int message = 2131296949;
    public static final int middle = 2131296950;
    public static final int middle_line_image;
    public static final int min = 2131296952;
    public static final int mini = 2131296953;
    public static final int mini_content_protection = 2131296954;
    public static final int mirror = 2131296955;
    public static final int mix_audio_button = 2131296956;
    public static final int mix_audio_setting_button = 2131296957;
    public static final int mix_panel = 2131296958;
    public static final int mix_position;
    public static final int mix_record = 2131296960;
    public static final int mode_accurate = 2131296961;
    /**
     * The three mode fields alternate kinds: mode_accurate is inline at 2131296961, this one is
     * blank and gets 2131296962, and mode_group is inline at 2131296963. So the values are
     * contiguous, but only the outer two are compile-time constants.
     */
    public static final int mode_fast;
    public static final int mode_group = 2131296963;
    public static final int month = 2131296964;
    public static final int month_grid = 2131296965;
    public static final int month_navigation_bar = 2131296966;
    public static final int month_navigation_fragment_toggle = 2131296967;
    public static final int month_navigation_next = 2131296968;
    public static final int month_navigation_previous = 2131296969;
    public static final int month_title = 2131296970;
    public static final int mtrl_calendar_day_selector_frame = 2131296971;
    public static final int mtrl_calendar_days_of_week = 2131296972;
    public static final int mtrl_calendar_frame = 2131296973;
    public static final int mtrl_calendar_main_pane = 2131296974;
    public static final int mtrl_calendar_months = 2131296975;
    public static final int mtrl_calendar_selection_frame = 2131296976;
    public static final int mtrl_calendar_text_input_frame = 2131296977;
    public static final int mtrl_calendar_year_selector_frame = 2131296978;
    public static final int mtrl_card_checked_layer_id = 2131296979;
    public static final int mtrl_child_content_container = 2131296980;
    public static final int mtrl_internal_children_alpha_tag = 2131296981;
    public static final int mtrl_picker_fullscreen = 2131296982;
    public static final int mtrl_picker_header = 2131296983;
    public static final int mtrl_picker_header_selection_text = 2131296984;
    public static final int mtrl_picker_header_title_and_selection = 2131296985;
    public static final int mtrl_picker_header_toggle = 2131296986;
    public static final int mtrl_picker_text_input_date = 2131296987;
    public static final int mtrl_picker_text_input_range_end = 2131296988;
    public static final int mtrl_picker_text_input_range_start = 2131296989;
    public static final int mtrl_picker_title_text = 2131296990;
    public static final int multiple_audio_mixing_text = 2131296991;
    public static final int multiple_compose_button = 2131296992;
    public static final int multiply = 2131296993;
    public static final int music_add_button = 2131296994;
    /**
     * mute_button, mute_microphone and mute_sample are blank and get 2131296995, 2131296996 and
     * 2131296997. They fill the slots between music_add_button at 2131296994 and mvs_text at
     * 2131296998 with no gap.
     */
    public static final int mute_button;
    public static final int mute_microphone;
    public static final int mute_sample;
    public static final int mvs_text = 2131296998;
    public static final int name;
    public static final int navigation_header_container = 2131297002;
    public static final int never = 2131297003;
    public static final int none = 2131297005;
    public static final int normal = 2131297006;
    public static final int normal_speed_text;
    public static final int notification_background = 2131297008;
    public static final int notification_main_column = 2131297012;
    public static final int notification_main_column_container = 2131297013;
    public static final int numIndicator = 2131297016;
    public static final int numIndicatorInside = 2131297017;
    /**
     * number_picker and number_picker_group get 2131297018 and 2131297019. They lie between
     * numIndicatorInside at 2131297017 and off at 2131297020, so the inline and blank fields meet
     * with no unused value here.
     */
    public static final int number_picker;
    public static final int number_picker_group;
    public static final int off = 2131297020;
    public static final int on = 2131297021;
    public static final int options1 = 2131297022;
    public static final int options2 = 2131297023;
    public static final int options3 = 2131297024;
    public static final int optionspicker = 2131297025;
    public static final int outline = 2131297028;
    public static final int outmost_container = 2131297029;
    public static final int overlay_touch_view = 2131297030;
    public static final int packed = 2131297031;
    /**
     * The paint fields mix kinds: paint_clear_text through paint_size_seek get 2131297033 to
     * 2131297037 from the static block. paint_text is inline at 2131297038 and paint_undo_text is
     * blank at 2131297039. overlay_touch_view and packed hold 2131297030 and 2131297031, so
     * 2131297032 is unused.
     */
    public static final int paint_clear_text;
    public static final int paint_color_view;
    public static final int paint_selector_panel;
    public static final int paint_size_image;
    public static final int paint_size_seek;
    public static final int paint_text = 2131297038;
    public static final int paint_undo_text;
    public static final int parallax = 2131297040;
    public static final int parent = 2131297041;
    public static final int parentGroup = 2131297042;
    public static final int parentPanel = 2131297043;
    public static final int parent_matrix = 2131297044;
    public static final int password_toggle = 2131297045;
    public static final int pause_playback;
    public static final int percent = 2131297048;
    public static final int pin = 2131297050;
    public static final int play;
    public static final int player1;
    public static final int player2;
    /**
     * play, player1 and player2 get 2131297051 to 2131297053, and preview and previewParent get
     * 2131297055 and 2131297056, so 2131297054 has no field. The inline preview_wrapper then
     * continues at 2131297057.
     */
    public static final int preview;
    public static final int previewParent;
    public static final int preview_wrapper = 2131297057;
    public static final int progressBar;
    public static final int progress_circular = 2131297059;
    public static final int progress_horizontal = 2131297060;
    public static final int progress_text = 2131297061;
    public static final int qmui_bottom_sheet_cancel = 2131297062;
    public static final int qmui_bottom_sheet_title = 2131297063;
    public static final int qmui_click_debounce_action = 2131297064;
    public static final int qmui_click_timestamp = 2131297065;
    public static final int qmui_dialog_content_id = 2131297066;
    public static final int qmui_dialog_edit_input = 2131297067;
    public static final int qmui_dialog_edit_right_icon = 2131297068;
    public static final int qmui_dialog_operator_layout_id = 2131297069;
    public static final int qmui_dialog_title_id = 2131297070;
    public static final int qmui_do_not_intercept_keyboard_inset = 2131297071;
    public static final int qmui_popup_close_btn_id = 2131297072;
    public static final int qmui_skin_adapter = 2131297073;
    public static final int qmui_skin_current = 2131297074;
    public static final int qmui_skin_default_attr_provider = 2131297075;
    public static final int qmui_skin_dispatch_interceptor = 2131297076;
    public static final int qmui_skin_skip_for_maker = 2131297077;
    public static final int qmui_skin_value = 2131297078;
    public static final int qmui_tab_segment_item_id = 2131297079;
    public static final int qmui_topbar_item_left_back = 2131297080;
    public static final int qmui_view_can_not_cache_tag = 2131297081;
    public static final int qmui_view_offset_helper = 2131297082;
    public static final int qmui_window_inset_keyboard_area_consumer = 2131297083;
    public static final int radial = 2131297084;
    public static final int radio = 2131297085;
    /**
     * From range through recycler_view, 13 blank fields in a row get the 13 values 2131297086 to
     * 2131297098 in declaration order. The inline repeat follows at 2131297100, leaving 2131297099
     * unused. Adding a field inside this run would not shift the others, since each value is a
     * literal in the static block.
     */
    public static final int range;
    public static final int range_speed_text;
    public static final int record;
    public static final int record_progressbar;
    public static final int recording_percentage;
    public static final int rect_view;
    public static final int recycler_frame_list;
    public static final int recycler_paint_color;
    public static final int recycler_paint_image;
    public static final int recycler_parent;
    public static final int recycler_text;
    public static final int recycler_transition;
    public static final int recycler_view;
    public static final int repeat = 2131297100;
    public static final int reset_button = 2131297102;
    public static final int reverse_button = 2131297105;
    public static final int right = 2131297106;
    public static final int rightBottom = 2131297107;
    public static final int rightTop = 2131297108;
    public static final int right_icon = 2131297109;
    public static final int right_side = 2131297110;
    public static final int rl_anim = 2131297111;
    public static final int rotate = 2131297114;
    public static final int rotate_text = 2131297115;
    public static final int rounded = 2131297116;
    public static final int rv_topbar = 2131297145;
    public static final int sample_above_camera_mix_btn = 2131297146;
    public static final int save_button = 2131297149;
    public static final int save_dub_button = 2131297150;
    public static final int save_non_transition_alpha = 2131297151;
    public static final int save_overlay_view = 2131297152;
    public static final int save_to_draft_button = 2131297153;
    public static final int scale = 2131297154;
    public static final int screen = 2131297155;
    public static final int screen_record_button = 2131297156;
    public static final int screen_rotate_button = 2131297157;
    public static final int scrollIndicatorDown = 2131297159;
    public static final int scrollIndicatorUp = 2131297160;
    public static final int scrollView = 2131297161;
    /**
     * scrollView holds 2131297161 as a constant, and scroll_view gets 2131297162 in the static
     * block. Java names are case-sensitive and the underscore counts, so these are separate fields
     * with separate values, and only the first can be a case label.
     */
    public static final int scroll_view;
    public static final int scroll_view_parent;
    public static final int scrollable = 2131297164;
    public static final int search_badge = 2131297165;
    public static final int search_bar = 2131297166;
    public static final int search_button = 2131297167;
    public static final int search_close_btn = 2131297168;
    public static final int search_edit_frame = 2131297169;
    public static final int search_go_btn = 2131297170;
    public static final int search_mag_icon = 2131297171;
    public static final int search_plate = 2131297172;
    public static final int search_src_text = 2131297173;
    public static final int search_voice_btn = 2131297174;
    public static final int second = 2131297175;
    /**
     * seekBar1 and seekBar2 get 2131297176 and 2131297177. They sit between the inline second at
     * 2131297175 and select_dialog_listview at 2131297178.
     */
    public static final int seekBar1;
    public static final int seekBar2;
    public static final int select_dialog_listview = 2131297178;
    public static final int selected = 2131297179;
    public static final int selector_view;
    public static final int shortcut = 2131297182;
    public static final int showCustom = 2131297183;
    public static final int showHome = 2131297184;
    public static final int showTitle = 2131297185;
    public static final int size_group;
    public static final int slide = 2131297189;
    public static final int slow_speed_text;
    public static final int smallLabel = 2131297191;
    public static final int snackbar_action = 2131297192;
    public static final int snackbar_text = 2131297193;
    public static final int spacer = 2131297196;
    public static final int speed_panel;
    public static final int speed_text = 2131297198;
    public static final int split_action_bar = 2131297199;
    public static final int spread = 2131297200;
    public static final int spread_inside = 2131297201;
    public static final int src_atop = 2131297202;
    public static final int src_in = 2131297203;
    public static final int src_over = 2131297204;
    public static final int stack = 2131297207;
    public static final int start = 2131297209;
    public static final int start_compose_button = 2131297210;
    public static final int start_time;
    public static final int status_bar_latest_event_content = 2131297213;
    public static final int sticker_container_view;
    /**
     * Gets 2131297215, between sticker_container_view at 2131297214 and the inline stretch at
     * 2131297216. Three names in a row and three consecutive values, with the middle two blank and
     * the last inline.
     */
    public static final int stop;
    public static final int stretch = 2131297216;
    public static final int submenuarrow = 2131297217;
    public static final int submit_area = 2131297218;
    public static final int subtitle_edit_text;
    public static final int super_fast_speed_text;
    public static final int super_slow_speed_text;
    public static final int sweep = 2131297223;
    public static final int switch_camera;
    public static final int switch_flash;
    public static final int switcher = 2131297226;
    public static final int tabMode = 2131297227;
    public static final int tag_accessibility_actions = 2131297228;
    public static final int tag_accessibility_clickable_spans = 2131297229;
    public static final int tag_accessibility_heading = 2131297230;
    public static final int tag_accessibility_pane_title = 2131297231;
    public static final int tag_screen_reader_focusable = 2131297232;
    public static final int tag_transition_group = 2131297233;
    public static final int tag_unhandled_key_event_manager = 2131297234;
    public static final int tag_unhandled_key_listeners = 2131297235;
    public static final int test_checkbox_android_button_tint = 2131297236;
    public static final int test_checkbox_app_button_tint = 2131297237;
    public static final int text = 2131297238;
    public static final int text2 = 2131297239;
    public static final int textSpacerNoButtons = 2131297241;
    public static final int textSpacerNoTitle = 2131297242;
    /**
     * Gets 2131297246. textSpacerNoTitle holds 2131297242, so 2131297243 to 2131297245 have no
     * field. text_input_end_icon then follows inline at 2131297247.
     */
    public static final int text_confirm;
    public static final int text_input_end_icon = 2131297247;
    public static final int text_input_start_icon = 2131297248;
    public static final int text_select_button = 2131297249;
    public static final int text_selector_panel;
    public static final int textinput_counter = 2131297251;
    public static final int textinput_error = 2131297252;
    public static final int textinput_helper_text = 2131297253;
    public static final int thumbnail;
    public static final int time = 2131297255;
    public static final int timepicker = 2131297256;
    public static final int tip;
    public static final int tipTextView;
    public static final int title = 2131297259;
    public static final int titleDividerNoCustom = 2131297260;
    public static final int titleView = 2131297261;
    public static final int title_container = 2131297262;
    public static final int title_edit_text;
    public static final int title_layout = 2131297264;
    public static final int title_template = 2131297265;
    /**
     * Gets 2131297266, between the inline title_template at 2131297265 and toggle_watermark_button
     * at 2131297267. title_edit_text nearby gets 2131297263 from the static block.
     */
    public static final int title_text;
    public static final int toggle_watermark_button = 2131297267;
    public static final int top = 2131297269;
    public static final int topPanel = 2131297270;
    public static final int top_group;
    public static final int total_frame_count;
    public static final int touch_outside = 2131297275;
    public static final int transcode_button = 2131297276;
    public static final int transition_container0 = 2131297277;
    public static final int transition_container1 = 2131297278;
    public static final int transition_container2 = 2131297279;
    public static final int transition_container3 = 2131297280;
    public static final int transition_container4 = 2131297281;
    public static final int transition_container5 = 2131297282;
    public static final int transition_current_scene = 2131297283;
    public static final int transition_edit_view;
    public static final int transition_layout_save = 2131297285;
    public static final int transition_position = 2131297286;
    public static final int transition_scene_layoutid_cache = 2131297287;
    public static final int transition_transform = 2131297288;
    public static final int tvTitle = 2131297289;
    public static final int tv_loading = 2131297298;
    public static final int tv_mix_audio_file;
    public static final int tv_name;
    public static final int tv_prompt = 2131297302;
    public static final int tv_value;
    /**
     * tv_value above gets 2131297307 and this field holds 2131297309, so 2131297308 has no field.
     * type_rect follows inline at 2131297310, and typeface_group gets 2131297311 in the static
     * block.
     */
    public static final int type_circle = 2131297309;
    public static final int type_rect = 2131297310;
    public static final int typeface_group;
    public static final int unchecked = 2131297312;
    public static final int uniform = 2131297313;
    public static final int unlabeled = 2131297314;
    public static final int up = 2131297315;
    public static final int upload_btn = 2131297316;
    public static final int useLogo = 2131297319;
    public static final int vertical = 2131297320;
    public static final int vertical_mix_btn = 2131297321;
    /**
     * Gets 2131297322. The inline video_compose_button holds 2131297323 and video_divide_button
     * holds 2131297325, so 2131297324 is unused. video_frame_list gets 2131297327 with 2131297326
     * unused before it.
     */
    public static final int video;
    public static final int video_compose_button = 2131297323;
    public static final int video_divide_button = 2131297325;
    public static final int video_frame_list;
    public static final int video_mix = 2131297329;
    public static final int video_range_check;
    public static final int video_record_button = 2131297333;
    public static final int video_transcode_button = 2131297334;
    public static final int video_trim_button = 2131297335;
    public static final int view_offset_helper = 2131297337;
    public static final int visible = 2131297339;
    public static final int volumeLayout = 2131297340;
    public static final int web;
    public static final int withText = 2131297344;
    public static final int wrap = 2131297345;
    public static final int wrap_content = 2131297346;
    public static final int year = 2131297347;
    public static final int zoom = 2131297348;
    public static final int zoomCenter = 2131297349;
    public static final int zoomFade = 2131297350;
    public static final int zoomStack = 2131297351;
    /**
     * The only blank field among the zoom names: zoomStack holds 2131297351, this one gets
     * 2131297352, and the inline field on the next line continues at 2131297353.
     */
    public static final int zoom_factor;
    public static final int zxing_back_button = 2131297353;
    public static final int zxing_barcode_scanner = 2131297354;
    public static final int zxing_barcode_surface = 2131297355;
    public static final int zxing_camera_error = 2131297356;
    public static final int zxing_decode = 2131297357;
    public static final int zxing_decode_failed = 2131297358;
    public static final int zxing_decode_succeeded = 2131297359;
    public static final int zxing_possible_result_points = 2131297360;
    public static final int zxing_prewiew_size_ready = 2131297361;
    public static final int zxing_status_view = 2131297362;
    /**
     * Last declared field, inline at 2131297363. No line follows it that depends on it; values are
     * literals, so adding a field after it does not change any earlier one.
     */
    public static final int zxing_viewfinder_view = 2131297363;

    static {
        // Runs once, when this class is initialized, and performs the assignments in the order
        // written. Java requires each blank final field to be definitely assigned exactly once in
        // a static block. Dropping a line here or assigning one field twice is a compile error. No
        // assignment reads another field, so reordering the lines would give the same values.
        AudioChannelNumSpinner = 2131296257;
        AudioFileTextView = 2131296258;
        AudioParams = 2131296259;
        EditDuration = 2131296271;
        EditTransitionTime = 2131296272;
        EncodingBitrateLevelSpinner = 2131296273;
        EncodingModeLevelSpinner = 2131296274;
        EncodingSizeLevelSpinner = 2131296275;
        ImageDuration = 2131296278;
        ImageListView = 2131296279;
        ImageName = 2131296280;
        ImageParams = 2131296281;
        ImageThumbnail = 2131296282;
        ImageTransTime = 2131296283;
        PreviewSizeLevelSpinner = 2131296287;
        PreviewSizeRatioSpinner = 2131296288;
        SrcVideoBitrateText = 2131296292;
        SrcVideoPathText = 2131296293;
        SrcVideoRotationText = 2131296294;
        SrcVideoSizeRotatedText = 2131296295;
        SrcVideoSizeText = 2131296296;
        TextView = 2131296303;
        TranscodingBitrate = 2131296304;
        TranscodingClipHeight = 2131296305;
        TranscodingClipWidth = 2131296306;
        TranscodingClipX = 2131296307;
        TranscodingClipY = 2131296308;
        TranscodingHeight = 2131296309;
        TranscodingMaxFPS = 2131296310;
        TranscodingRotationSpinner = 2131296311;
        TranscodingWidth = 2131296312;
        VideoListView = 2131296313;
        VideoName = 2131296314;
        VideoParams = 2131296315;
        VideoThumbnail = 2131296316;
        // A new blank field needs both its declaration above and a line here. Its value is a
        // literal, not worked out from neighbours: here 2131296379 follows VideoThumbnail at
        // 2131296316 in the list because the lines keep declaration order, not because one value
        // depends on the other.
        adjust_brightness = 2131296379;
        back_button = 2131296415;
        bg_volume = 2131296429;
        bottom_control_panel = 2131296432;
        brightness_panel = 2131296437;
        btnPlayOneByOne = 2131296440;
        btnPlayTogether = 2131296441;
        cb_add_watermark = 2131296454;
        close_btn = 2131296476;
        color_group = 2131296478;
        concat = 2131296480;
        cover1 = 2131296488;
        cover2 = 2131296489;
        delete = 2131296502;
        draft_list = 2131296518;
        draft_tag = 2131296519;
        draft_thumbnail = 2131296520;
        duration = 2131296522;
        earphone_mode = 2131296525;
        end_time = 2131296537;
        fab_play = 2131296545;
        fab_rec = 2131296546;
        fast_speed_text = 2131296548;
        fg_volume = 2131296549;
        fit_radio_btn = 2131296562;
        focus_indicator = 2131296566;
        framePreviewParent = 2131296568;
        frame_list_view = 2131296569;
        gif_framerate = 2131296576;
        gif_image_view = 2131296578;
        gif_selector_panel = 2131296580;
        handler_body = 2131296596;
        handler_left = 2131296598;
        handler_right = 2131296599;
        icon = 2131296606;
        image_selector_panel = 2131296612;
        key_frame_grid = 2131296631;
        linearPreviewParent = 2131296643;
        middle_line_image = 2131296951;
        mix_position = 2131296959;
        mode_fast = 2131296962;
        mute_button = 2131296995;
        mute_microphone = 2131296996;
        mute_sample = 2131296997;
        // Gets 2131297000. mvs_text holds 2131296998 and navigation_header_container holds
        // 2131297002, so 2131296999 and 2131297001 belong to no field in this class.
        name = 2131297000;
        normal_speed_text = 2131297007;
        number_picker = 2131297018;
        number_picker_group = 2131297019;
        paint_clear_text = 2131297033;
        paint_color_view = 2131297034;
        paint_selector_panel = 2131297035;
        paint_size_image = 2131297036;
        paint_size_seek = 2131297037;
        paint_undo_text = 2131297039;
        pause_playback = 2131297046;
        play = 2131297051;
        player1 = 2131297052;
        player2 = 2131297053;
        preview = 2131297055;
        previewParent = 2131297056;
        progressBar = 2131297058;
        range = 2131297086;
        range_speed_text = 2131297087;
        record = 2131297088;
        record_progressbar = 2131297089;
        recording_percentage = 2131297090;
        rect_view = 2131297091;
        recycler_frame_list = 2131297092;
        recycler_paint_color = 2131297093;
        recycler_paint_image = 2131297094;
        recycler_parent = 2131297095;
        recycler_text = 2131297096;
        recycler_transition = 2131297097;
        recycler_view = 2131297098;
        scroll_view = 2131297162;
        scroll_view_parent = 2131297163;
        seekBar1 = 2131297176;
        seekBar2 = 2131297177;
        selector_view = 2131297181;
        size_group = 2131297187;
        slow_speed_text = 2131297190;
        speed_panel = 2131297197;
        start_time = 2131297212;
        sticker_container_view = 2131297214;
        stop = 2131297215;
        subtitle_edit_text = 2131297219;
        super_fast_speed_text = 2131297220;
        super_slow_speed_text = 2131297221;
        switch_camera = 2131297224;
        switch_flash = 2131297225;
        text_confirm = 2131297246;
        text_selector_panel = 2131297250;
        thumbnail = 2131297254;
        tip = 2131297257;
        tipTextView = 2131297258;
        title_edit_text = 2131297263;
        title_text = 2131297266;
        top_group = 2131297271;
        total_frame_count = 2131297274;
        transition_edit_view = 2131297284;
        tv_mix_audio_file = 2131297299;
        tv_name = 2131297300;
        tv_value = 2131297307;
        typeface_group = 2131297311;
        video = 2131297322;
        video_frame_list = 2131297327;
        video_range_check = 2131297332;
        web = 2131297343;
        // Final assignment of the block; once it completes the class counts as initialized and
        // every read of a blank field sees its value. The block makes only literal int assignments
        // and no calls, so nothing in it depends on other classes being ready.
        zoom_factor = 2131297352;
    }
}
