/*
 * Holds a flat table of int constants, one per name, with no methods and no mutable state. The
 * values start at 0x7f090000 and rise by exactly one per entry up to 0x7f090453, so all 1108 are
 * distinct and share the upper 16 bits 0x7f09. Names are ordered by raw character code (digits,
 * then uppercase, then underscore, then lowercase), and the low 16 bits of each value equal the
 * name's position in that order. Every field is a compile-time constant, so readers compile the
 * literal in and can use it directly as a switch case label.
 */
package unnamed;

/**
 * Final and without an explicit constructor, so it keeps the implicit public no-argument
 * constructor; an instance would carry nothing, since every member is static. A static final int
 * set from a literal is inlined by javac into each class that reads it, so changing a value here
 * reaches other classes only when they are recompiled. Reading such a constant does not trigger
 * initialization of this class.
 */
public final class ViewIdResources {
    /**
     * First entry, so its low 16 bits are 0x0000; as a signed int it is 2131296256. Because the
     * top byte 0x7f leaves the sign bit clear, this and every later value is positive. None of
     * them equals 0 or -1, so comparing a zero or negative int against these constants matches
     * nothing.
     */
    public static final int ALT = 0x7f090000;

    /**
     * Position 1 in the sorted order, so its value is 0x7f090000 + 1. The rule holds down the
     * table: a value minus 0x7f090000 gives the name's zero-based position among all 1108 sorted
     * names.
     */
    public static final int AudioChannelNumSpinner = 0x7f090001;

    /**
     * The values are unique and constant, so any subset of them can appear together as case labels
     * in one switch without a duplicate-label compile error.
     */
    public static final int AudioFileTextView = 0x7f090002;

    public static final int AudioParams = 0x7f090003;

    /**
     * Names are compared character by character on their codes. 'BL_TR' precedes 'BOTTOM' because
     * 'L' (0x4C) is below 'O' (0x4F), which gives BL_TR 0x7f090004 and BOTTOM 0x7f090005.
     */
    public static final int BL_TR = 0x7f090004;

    /**
     * A name that is a prefix of another sorts first, so BOTTOM (0x05) comes before BOTTOM_END
     * (0x06), BOTTOM_START (0x07) and BOTTOM_TOP (0x08); those three then order by the letter
     * after the underscore, E < S < T.
     */
    public static final int BOTTOM = 0x7f090005;

    public static final int BOTTOM_END = 0x7f090006;

    public static final int BOTTOM_START = 0x7f090007;

    public static final int BOTTOM_TOP = 0x7f090008;

    public static final int BR_TL = 0x7f090009;

    /**
     * Uppercase codes are below lowercase ones, so 'Ba...' follows 'BR_TL' ('R' 0x52 < 'a' 0x61).
     * A case-insensitive sort would have put it first among the B names; here it lands at 0x0a,
     * after all four uppercase-second-letter B names.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f09000a;

    public static final int BaseQuickAdapter_dragging_support = 0x7f09000b;

    public static final int BaseQuickAdapter_swiping_support = 0x7f09000c;

    public static final int BaseQuickAdapter_viewholder_support = 0x7f09000d;

    public static final int CTRL = 0x7f09000e;

    public static final int EditDuration = 0x7f09000f;

    public static final int EditTransitionTime = 0x7f090010;

    public static final int EncodingBitrateLevelSpinner = 0x7f090011;

    public static final int EncodingModeLevelSpinner = 0x7f090012;

    public static final int EncodingSizeLevelSpinner = 0x7f090013;

    public static final int FULL = 0x7f090014;

    public static final int FUNCTION = 0x7f090015;

    public static final int ImageDuration = 0x7f090016;

    public static final int ImageListView = 0x7f090017;

    public static final int ImageName = 0x7f090018;

    /**
     * ImageParams (0x19), ImageThumbnail (0x1a) and ImageTransTime (0x1b) order first on 'P' <
     * 'T'. The two 'ImageT' names are then split by the next letter, 'h' (0x68) below 'r' (0x72).
     */
    public static final int ImageParams = 0x7f090019;

    public static final int ImageThumbnail = 0x7f09001a;

    public static final int ImageTransTime = 0x7f09001b;

    public static final int LEFT_RIGHT = 0x7f09001c;

    public static final int META = 0x7f09001d;

    /**
     * Names are case-sensitive, so MIN (0x7f09001e) and the lowercase min further down
     * (0x7f0902b8) are separate fields with different values. A value obtained from one never
     * compares equal to the other.
     */
    public static final int MIN = 0x7f09001e;

    public static final int PreviewSizeLevelSpinner = 0x7f09001f;

    public static final int PreviewSizeRatioSpinner = 0x7f090020;

    public static final int RIGHT_LEFT = 0x7f090021;

    public static final int SHIFT = 0x7f090022;

    public static final int SYM = 0x7f090023;

    /**
     * 'SYM' sorts ahead of 'SrcVideoBitrateText' because 'Y' (0x59) is below 'r' (0x72). So the S
     * names with an uppercase second letter (SHIFT, SYM) finish before the five mixed-case Src
     * names, which run from 0x24 to 0x28.
     */
    public static final int SrcVideoBitrateText = 0x7f090024;

    public static final int SrcVideoPathText = 0x7f090025;

    public static final int SrcVideoRotationText = 0x7f090026;

    public static final int SrcVideoSizeRotatedText = 0x7f090027;

    public static final int SrcVideoSizeText = 0x7f090028;

    public static final int TL_BR = 0x7f090029;

    public static final int TOP = 0x7f09002a;

    public static final int TOP_BOTTOM = 0x7f09002b;

    public static final int TOP_END = 0x7f09002c;

    public static final int TOP_START = 0x7f09002d;

    public static final int TR_BL = 0x7f09002e;

    /**
     * Same letters as the lowercase textView at 0x7f0903dc, differing only in the case of the
     * first character. This one is 0x7f09002f, position 47; the two are distinct keys 941
     * positions apart (0x3dc - 0x2f = 0x3ad).
     */
    public static final int TextView = 0x7f09002f;

    /**
     * The nine Transcoding names run from 0x30 to 0x38. The four Clip names order by their last
     * word, Height < Width < X < Y. TranscodingHeight (0x35) comes next, then TranscodingMaxFPS,
     * RotationSpinner and Width by their first letters H < M < R < W.
     */
    public static final int TranscodingBitrate = 0x7f090030;

    public static final int TranscodingClipHeight = 0x7f090031;

    public static final int TranscodingClipWidth = 0x7f090032;

    public static final int TranscodingClipX = 0x7f090033;

    public static final int TranscodingClipY = 0x7f090034;

    public static final int TranscodingHeight = 0x7f090035;

    public static final int TranscodingMaxFPS = 0x7f090036;

    public static final int TranscodingRotationSpinner = 0x7f090037;

    public static final int TranscodingWidth = 0x7f090038;

    public static final int VideoListView = 0x7f090039;

    public static final int VideoName = 0x7f09003a;

    public static final int VideoParams = 0x7f09003b;

    /**
     * Last name that starts with an uppercase letter. Its low half is 0x003c, so positions 0
     * through 60 hold 61 uppercase-initial names, and the lowercase names begin at the next value.
     */
    public static final int VideoThumbnail = 0x7f09003c;

    /**
     * First lowercase-initial name, at 0x003d. It precedes the accessibility_custom_ names
     * because, after the shared 'accessibility_', 'a' is below 'c'.
     */
    public static final int accessibility_action_clickable_span = 0x7f09003d;

    /**
     * The 32 numbered entries _0 to _31 fill 0x7f09003e to 0x7f09005d. They follow string order,
     * not numeric order, so the value of a numbered entry is not a base plus its number; the
     * entries _10 and _2 below show the effect.
     */
    public static final int accessibility_custom_action_0 = 0x7f09003e;

    public static final int accessibility_custom_action_1 = 0x7f09003f;

    /**
     * '1' is a prefix of '10', so _10 takes 0x40 directly after _1 at 0x3f. _11 through _19 follow
     * before _2.
     */
    public static final int accessibility_custom_action_10 = 0x7f090040;

    public static final int accessibility_custom_action_11 = 0x7f090041;

    public static final int accessibility_custom_action_12 = 0x7f090042;

    public static final int accessibility_custom_action_13 = 0x7f090043;

    public static final int accessibility_custom_action_14 = 0x7f090044;

    public static final int accessibility_custom_action_15 = 0x7f090045;

    public static final int accessibility_custom_action_16 = 0x7f090046;

    public static final int accessibility_custom_action_17 = 0x7f090047;

    public static final int accessibility_custom_action_18 = 0x7f090048;

    public static final int accessibility_custom_action_19 = 0x7f090049;

    /**
     * Comes after _19 (0x49) because the first character after the underscore, '2' (0x32), is
     * above '1' (0x31). Its value is 11 above _1's (0x3f + 11 = 0x4a), because _1 and _10 through
     * _19 fill the eleven positions before it.
     */
    public static final int accessibility_custom_action_2 = 0x7f09004a;

    public static final int accessibility_custom_action_20 = 0x7f09004b;

    public static final int accessibility_custom_action_21 = 0x7f09004c;

    public static final int accessibility_custom_action_22 = 0x7f09004d;

    public static final int accessibility_custom_action_23 = 0x7f09004e;

    public static final int accessibility_custom_action_24 = 0x7f09004f;

    public static final int accessibility_custom_action_25 = 0x7f090050;

    public static final int accessibility_custom_action_26 = 0x7f090051;

    public static final int accessibility_custom_action_27 = 0x7f090052;

    public static final int accessibility_custom_action_28 = 0x7f090053;

    public static final int accessibility_custom_action_29 = 0x7f090054;

    /**
     * Eleven entries (_2 and _20 through _29) sit from _2's 0x4a upward, so _3 lands at 0x4a + 11
     * = 0x55.
     */
    public static final int accessibility_custom_action_3 = 0x7f090055;

    public static final int accessibility_custom_action_30 = 0x7f090056;

    public static final int accessibility_custom_action_31 = 0x7f090057;

    /**
     * The thirties hold only _30 and _31, so _4 is three above _3 (0x55 + 3 = 0x58). _4 through _9
     * then run consecutively to 0x5d.
     */
    public static final int accessibility_custom_action_4 = 0x7f090058;

    public static final int accessibility_custom_action_5 = 0x7f090059;

    public static final int accessibility_custom_action_6 = 0x7f09005a;

    public static final int accessibility_custom_action_7 = 0x7f09005b;

    public static final int accessibility_custom_action_8 = 0x7f09005c;

    public static final int accessibility_custom_action_9 = 0x7f09005d;

    public static final int accordion = 0x7f09005e;

    /**
     * 'action0' precedes 'action_bar' because '0' (0x30) is below '_' (0x5F). Digits sort ahead of
     * the underscore, and both sort ahead of lowercase letters.
     */
    public static final int action0 = 0x7f09005f;

    /**
     * action_bar is a prefix of the next six names, so it comes first at 0x60. The six longer
     * names, 0x61 to 0x66, then order by the letter after 'action_bar_': a < c < r < s < s < t,
     * with the two s names split on their next letter.
     */
    public static final int action_bar = 0x7f090060;

    public static final int action_bar_activity_content = 0x7f090061;

    public static final int action_bar_container = 0x7f090062;

    public static final int action_bar_root = 0x7f090063;

    public static final int action_bar_spinner = 0x7f090064;

    public static final int action_bar_subtitle = 0x7f090065;

    public static final int action_bar_title = 0x7f090066;

    public static final int action_container = 0x7f090067;

    public static final int action_context_bar = 0x7f090068;

    public static final int action_divider = 0x7f090069;

    public static final int action_image = 0x7f09006a;

    public static final int action_menu_divider = 0x7f09006b;

    public static final int action_menu_presenter = 0x7f09006c;

    public static final int action_mode_bar = 0x7f09006d;

    public static final int action_mode_bar_stub = 0x7f09006e;

    public static final int action_mode_close_button = 0x7f09006f;

    public static final int action_save = 0x7f090070;

    public static final int action_text = 0x7f090071;

    /**
     * 'actions' follows every 'action_' name because 's' (0x73) is above '_' (0x5F). That puts it
     * at 0x72, just after action_text at 0x71.
     */
    public static final int actions = 0x7f090072;

    public static final int activity_chooser_view_content = 0x7f090073;

    public static final int activity_web_view = 0x7f090074;

    public static final int add = 0x7f090075;

    public static final int add_music_button = 0x7f090076;

    public static final int add_transition_text = 0x7f090077;

    public static final int add_video_button = 0x7f090078;

    public static final int add_video_image = 0x7f090079;

    public static final int add_video_text = 0x7f09007a;

    public static final int adjust_brightness = 0x7f09007b;

    public static final int adjust_brightness_button = 0x7f09007c;

    public static final int album_cover = 0x7f09007d;

    public static final int album_media_count = 0x7f09007e;

    public static final int album_name = 0x7f09007f;

    public static final int alertTitle = 0x7f090080;

    /**
     * all, alpha and always are consecutive (0x81 to 0x83). After the shared 'al', the third
     * characters decide: l < p < w.
     */
    public static final int all = 0x7f090081;

    public static final int alpha = 0x7f090082;

    public static final int always = 0x7f090083;

    public static final int appbar_layout = 0x7f090084;

    public static final int ar_make_button = 0x7f090085;

    public static final int ar_record = 0x7f090086;

    /**
     * 'areToolbar' (0x87) sorts before 'are_btn_attach_video' (0x88) because uppercase 'T' (0x54)
     * is below '_' (0x5F). The are_toolbar entry further down, at 0x93, is a separate key from
     * this one.
     */
    public static final int areToolbar = 0x7f090087;

    public static final int are_btn_attach_video = 0x7f090088;

    public static final int are_fontsize_preview = 0x7f090089;

    public static final int are_fontsize_seekbar = 0x7f09008a;

    public static final int are_image_select_from_internet = 0x7f09008b;

    public static final int are_image_select_from_internet_layout = 0x7f09008c;

    public static final int are_image_select_from_local = 0x7f09008d;

    public static final int are_image_select_insert = 0x7f09008e;

    public static final int are_image_select_internet_image_url = 0x7f09008f;

    public static final int are_image_select_radio_group = 0x7f090090;

    public static final int are_insert_link_edit = 0x7f090091;

    public static final int are_scrollview = 0x7f090092;

    public static final int are_toolbar = 0x7f090093;

    public static final int are_video_view = 0x7f090094;

    public static final int are_view_at_item_image = 0x7f090095;

    public static final int are_view_at_item_name = 0x7f090096;

    public static final int are_view_at_listview = 0x7f090097;

    public static final int async = 0x7f090098;

    public static final int audio_dub_button = 0x7f090099;

    public static final int audio_mix_button = 0x7f09009a;

    public static final int audio_panel = 0x7f09009b;

    public static final int audio_record_button = 0x7f09009c;

    public static final int auto = 0x7f09009d;

    public static final int back = 0x7f09009e;

    public static final int back_button = 0x7f09009f;

    public static final int back_tiny = 0x7f0900a0;

    public static final int bannerArcView = 0x7f0900a1;

    public static final int bannerContainer = 0x7f0900a2;

    public static final int bannerDefaultImage = 0x7f0900a3;

    public static final int bannerTitle = 0x7f0900a4;

    public static final int bannerViewPager = 0x7f0900a5;

    /**
     * Follows bannerViewPager (0xa5) because 'V' (0x56) is below '_'. So the five camel-cased
     * banner names (0xa1 to 0xa5) precede this underscore one at 0xa6.
     */
    public static final int banner_indicatorId = 0x7f0900a6;

    public static final int barrier = 0x7f0900a7;

    public static final int base_popup_content_root = 0x7f0900a8;

    public static final int battery_level = 0x7f0900a9;

    public static final int battery_time_layout = 0x7f0900aa;

    public static final int beginning = 0x7f0900ab;

    public static final int bezierBannerView = 0x7f0900ac;

    public static final int bg_volume = 0x7f0900ad;

    public static final int blocking = 0x7f0900ae;

    /**
     * Lowercase bottom (0x7f0900af) is distinct from BOTTOM (0x7f090005). Their difference, 0xaa
     * (170), is one more than the number of names that sort strictly between them.
     */
    public static final int bottom = 0x7f0900af;

    public static final int bottom_control_panel = 0x7f0900b0;

    public static final int bottom_progress = 0x7f0900b1;

    public static final int bottom_seek_progress = 0x7f0900b2;

    public static final int bottom_sheet = 0x7f0900b3;

    public static final int bottom_toolbar = 0x7f0900b4;

    public static final int brightness_panel = 0x7f0900b5;

    public static final int brightness_progressbar = 0x7f0900b6;

    /**
     * The camel-cased btn names (btnCancel to btnVideo, 0xb7 to 0xbb) come before btn_mix_audio
     * (0xbc), which comes before btns (0xbd). At the fourth character the tiers are uppercase <
     * '_' < lowercase.
     */
    public static final int btnCancel = 0x7f0900b7;

    public static final int btnPlayOneByOne = 0x7f0900b8;

    public static final int btnPlayTogether = 0x7f0900b9;

    public static final int btnSubmit = 0x7f0900ba;

    public static final int btnVideo = 0x7f0900bb;

    public static final int btn_mix_audio = 0x7f0900bc;

    public static final int btns = 0x7f0900bd;

    public static final int buttonPanel = 0x7f0900be;

    public static final int button_apply = 0x7f0900bf;

    public static final int button_back = 0x7f0900c0;

    public static final int button_preview = 0x7f0900c1;

    public static final int camera_above_sample_mix_btn = 0x7f0900c2;

    public static final int cancel_action = 0x7f0900c3;

    public static final int cancel_button = 0x7f0900c4;

    public static final int capture_frame_button = 0x7f0900c5;

    public static final int cb_add_watermark = 0x7f0900c6;

    /**
     * center is a prefix of the next four names, so it heads them at 0xc7. centerCrop and
     * centerInside follow on 'C' < 'I', and then center_horizontal and center_vertical, because
     * '_' sorts above uppercase letters.
     */
    public static final int center = 0x7f0900c7;

    public static final int centerCrop = 0x7f0900c8;

    public static final int centerInside = 0x7f0900c9;

    public static final int center_horizontal = 0x7f0900ca;

    public static final int center_vertical = 0x7f0900cb;

    public static final int chains = 0x7f0900cc;

    public static final int chat_news_id = 0x7f0900cd;

    /**
     * checkMark (0xce), check_view (0xcf), checkbox (0xd0) and checked (0xd1) differ at the sixth
     * character, 'M' (0x4D) < '_' (0x5F) < 'b' (0x62) < 'e' (0x65), which shows all three tiers in
     * four adjacent values.
     */
    public static final int checkMark = 0x7f0900ce;

    public static final int check_view = 0x7f0900cf;

    public static final int checkbox = 0x7f0900d0;

    public static final int checked = 0x7f0900d1;

    public static final int chevron = 0x7f0900d2;

    public static final int chip = 0x7f0900d3;

    public static final int chip_group = 0x7f0900d4;

    public static final int chronometer = 0x7f0900d5;

    public static final int circleIndicator = 0x7f0900d6;

    public static final int clamp = 0x7f0900d7;

    public static final int clarity = 0x7f0900d8;

    public static final int clear_text = 0x7f0900d9;

    public static final int clip_horizontal = 0x7f0900da;

    public static final int clip_vertical = 0x7f0900db;

    public static final int close_btn = 0x7f0900dc;

    public static final int collapseActionView = 0x7f0900dd;

    public static final int color_group = 0x7f0900de;

    public static final int compose_button = 0x7f0900df;

    public static final int concat = 0x7f0900e0;

    public static final int confirm_button = 0x7f0900e1;

    public static final int container = 0x7f0900e2;

    public static final int content = 0x7f0900e3;

    public static final int contentPanel = 0x7f0900e4;

    public static final int content_container = 0x7f0900e5;

    public static final int coordinator = 0x7f0900e6;

    public static final int coordinatorLayout = 0x7f0900e7;

    /**
     * cover1 and cover2 are adjacent (0xe8, 0xe9). A digit suffix orders by its characters, which
     * matches numeric order only while the suffixes have the same length; compare the
     * accessibility_custom_action entries above.
     */
    public static final int cover1 = 0x7f0900e8;

    public static final int cover2 = 0x7f0900e9;

    public static final int cube = 0x7f0900ea;

    public static final int current = 0x7f0900eb;

    public static final int custom = 0x7f0900ec;

    public static final int customPanel = 0x7f0900ed;

    public static final int cut = 0x7f0900ee;

    public static final int date_picker_actions = 0x7f0900ef;

    public static final int day = 0x7f0900f0;

    public static final int decor_content_parent = 0x7f0900f1;

    public static final int defaultEffect = 0x7f0900f2;

    public static final int default_activity_button = 0x7f0900f3;

    public static final int default_button_save = 0x7f0900f4;

    public static final int default_image_preview = 0x7f0900f5;

    public static final int delete = 0x7f0900f6;

    public static final int depth = 0x7f0900f7;

    public static final int design_bottom_sheet = 0x7f0900f8;

    public static final int design_menu_item_action_area = 0x7f0900f9;

    public static final int design_menu_item_action_area_stub = 0x7f0900fa;

    public static final int design_menu_item_text = 0x7f0900fb;

    public static final int design_navigation_view = 0x7f0900fc;

    public static final int dialog_button = 0x7f0900fd;

    public static final int dimensions = 0x7f0900fe;

    /**
     * Holds 0x7f0900ff, the last value whose low half fits in one byte. The next entry,
     * disableHome, carries to 0x7f090100. The fields are full ints, so nothing here changes at
     * that boundary.
     */
    public static final int direct = 0x7f0900ff;

    public static final int disableHome = 0x7f090100;

    public static final int display_radio_group = 0x7f090101;

    public static final int disposable = 0x7f090102;

    public static final int dot = 0x7f090103;

    public static final int down = 0x7f090104;

    public static final int draft_button = 0x7f090105;

    public static final int draft_list = 0x7f090106;

    public static final int draft_tag = 0x7f090107;

    public static final int draft_thumbnail = 0x7f090108;

    public static final int dropdown_menu = 0x7f090109;

    public static final int duration = 0x7f09010a;

    public static final int duration_image_tip = 0x7f09010b;

    public static final int duration_progressbar = 0x7f09010c;

    public static final int earphone_mode = 0x7f09010d;

    public static final int edit_query = 0x7f09010e;

    public static final int editing_panel = 0x7f09010f;

    public static final int emojiPanelId = 0x7f090110;

    public static final int empty_view = 0x7f090111;

    public static final int empty_view_button = 0x7f090112;

    public static final int empty_view_content = 0x7f090113;

    public static final int empty_view_detail = 0x7f090114;

    public static final int empty_view_loading = 0x7f090115;

    public static final int empty_view_title = 0x7f090116;

    /**
     * end is a prefix of end_padder and end_time, so it precedes both. enterAlways comes after
     * them because the third characters compare 'd' (0x64) below 't' (0x74).
     */
    public static final int end = 0x7f090117;

    public static final int end_padder = 0x7f090118;

    public static final int end_time = 0x7f090119;

    public static final int enterAlways = 0x7f09011a;

    public static final int enterAlwaysCollapsed = 0x7f09011b;

    public static final int exitUntilCollapsed = 0x7f09011c;

    public static final int expand_activities_button = 0x7f09011d;

    public static final int expanded_menu = 0x7f09011e;

    public static final int external_media_record = 0x7f09011f;

    public static final int extract_gif_cover = 0x7f090120;

    public static final int fab_play = 0x7f090121;

    public static final int fab_rec = 0x7f090122;

    public static final int fade = 0x7f090123;

    public static final int fast_speed_text = 0x7f090124;

    public static final int fg_volume = 0x7f090125;

    /**
     * fill (0x126), fill_horizontal and fill_vertical precede filled (0x129). At the fifth
     * character '_' (0x5F) is below 'e' (0x65), so the underscore variants sit between the prefix
     * and the longer word.
     */
    public static final int fill = 0x7f090126;

    public static final int fill_horizontal = 0x7f090127;

    public static final int fill_vertical = 0x7f090128;

    public static final int filled = 0x7f090129;

    public static final int filter_chip = 0x7f09012a;

    public static final int filters_text = 0x7f09012b;

    /**
     * fitBottomStart through fitXY (0x12c to 0x131) precede fit_radio_btn (0x132). Among the six
     * camel-cased names the letter after 'fit' orders them B < C < E < S < T < X.
     */
    public static final int fitBottomStart = 0x7f09012c;

    public static final int fitCenter = 0x7f09012d;

    public static final int fitEnd = 0x7f09012e;

    public static final int fitStart = 0x7f09012f;

    public static final int fitToContents = 0x7f090130;

    public static final int fitXY = 0x7f090131;

    public static final int fit_radio_btn = 0x7f090132;

    public static final int fixed = 0x7f090133;

    public static final int flip = 0x7f090134;

    public static final int focusCrop = 0x7f090135;

    public static final int focus_indicator = 0x7f090136;

    public static final int forever = 0x7f090137;

    public static final int framePreviewParent = 0x7f090138;

    public static final int frame_list_view = 0x7f090139;

    public static final int full_radio_btn = 0x7f09013a;

    public static final int fullscreen = 0x7f09013b;

    public static final int fullscreen_content_controls = 0x7f09013c;

    public static final int ghost_view = 0x7f09013d;

    public static final int ghost_view_holder = 0x7f09013e;

    public static final int gif = 0x7f09013f;

    public static final int gif_framerate = 0x7f090140;

    public static final int gif_generate_button = 0x7f090141;

    public static final int gif_image_view = 0x7f090142;

    public static final int gif_make_button = 0x7f090143;

    public static final int gif_selector_panel = 0x7f090144;

    public static final int gif_watermark = 0x7f090145;

    public static final int glide_custom_view_target_tag = 0x7f090146;

    public static final int glide_img_tag = 0x7f090147;

    public static final int gone = 0x7f090148;

    /**
     * group_divider (0x149) precedes the eight group_list_item_ names (0x14a to 0x151) on 'd' <
     * 'l'. group_list_section_header_textView (0x152) follows them on 'i' < 's', and groups
     * (0x153) comes after every 'group_' name, since 's' is above '_'.
     */
    public static final int group_divider = 0x7f090149;

    public static final int group_list_item_accessoryView = 0x7f09014a;

    public static final int group_list_item_detailTextView = 0x7f09014b;

    public static final int group_list_item_holder_after_title = 0x7f09014c;

    public static final int group_list_item_holder_before_accessory = 0x7f09014d;

    public static final int group_list_item_imageView = 0x7f09014e;

    public static final int group_list_item_textView = 0x7f09014f;

    public static final int group_list_item_tips_dot = 0x7f090150;

    public static final int group_list_item_tips_new = 0x7f090151;

    public static final int group_list_section_header_textView = 0x7f090152;

    public static final int groups = 0x7f090153;

    public static final int handler_body = 0x7f090154;

    public static final int handler_group = 0x7f090155;

    public static final int handler_left = 0x7f090156;

    public static final int handler_right = 0x7f090157;

    public static final int hideable = 0x7f090158;

    public static final int hint = 0x7f090159;

    /**
     * home (0x15a) and homeAsUp (0x15b) differ by one: home is a prefix of homeAsUp, and no other
     * name sorts between them.
     */
    public static final int home = 0x7f09015a;

    public static final int homeAsUp = 0x7f09015b;

    public static final int horizontal = 0x7f09015c;

    public static final int hour = 0x7f09015d;

    public static final int icon = 0x7f09015e;

    public static final int icon_group = 0x7f09015f;

    public static final int ifRoom = 0x7f090160;

    public static final int image = 0x7f090161;

    public static final int image_add_button = 0x7f090162;

    public static final int image_compose_button = 0x7f090163;

    public static final int image_selector_panel = 0x7f090164;

    public static final int image_text = 0x7f090165;

    public static final int image_view = 0x7f090166;

    public static final int incompressible = 0x7f090167;

    public static final int indicatorInside = 0x7f090168;

    public static final int indicator_container = 0x7f090169;

    public static final int info = 0x7f09016a;

    public static final int introTip = 0x7f09016b;

    public static final int invisible = 0x7f09016c;

    public static final int italic = 0x7f09016d;

    public static final int item_compile_info = 0x7f09016e;

    public static final int item_image_key = 0x7f09016f;

    public static final int item_touch_helper_previous_elevation = 0x7f090170;

    public static final int item_version_info = 0x7f090171;

    public static final int iv_anim = 0x7f090172;

    public static final int iv_back = 0x7f090173;

    public static final int iv_config = 0x7f090174;

    public static final int iv_layout = 0x7f090175;

    public static final int iv_right = 0x7f090176;

    public static final int key_frame_grid = 0x7f090177;

    public static final int labeled = 0x7f090178;

    public static final int largeLabel = 0x7f090179;

    public static final int layout_bottom = 0x7f09017a;

    public static final int layout_top = 0x7f09017b;

    public static final int left = 0x7f09017c;

    public static final int leftBottom = 0x7f09017d;

    public static final int leftTop = 0x7f09017e;

    public static final int left_center = 0x7f09017f;

    public static final int line1 = 0x7f090180;

    public static final int line3 = 0x7f090181;

    public static final int linear = 0x7f090182;

    public static final int linearPreviewParent = 0x7f090183;

    public static final int listMode = 0x7f090184;

    public static final int list_item = 0x7f090185;

    public static final int ll_speed = 0x7f090186;

    public static final int load_more_load_end_view = 0x7f090187;

    public static final int load_more_load_fail_view = 0x7f090188;

    public static final int load_more_loading_view = 0x7f090189;

    public static final int loading = 0x7f09018a;

    public static final int loading_progress = 0x7f09018b;

    public static final int loading_text = 0x7f09018c;

    public static final int local = 0x7f09018d;

    public static final int lsq_configWrap = 0x7f09018e;

    public static final int lsq_filterValueView = 0x7f09018f;

    public static final int lsq_item_border = 0x7f090190;

    public static final int lsq_item_image = 0x7f090191;

    public static final int lsq_item_none = 0x7f090192;

    public static final int lsq_item_title = 0x7f090193;

    public static final int lsq_none_layout = 0x7f090194;

    public static final int lsq_seekBottomView = 0x7f090195;

    public static final int lsq_seekDrag = 0x7f090196;

    public static final int lsq_seekTopView = 0x7f090197;

    public static final int lsq_seekView = 0x7f090198;

    public static final int lsq_titleView = 0x7f090199;

    public static final int lsq_titleWrapView = 0x7f09019a;

    /**
     * Last of the names starting with 'l', at 0x19b. The next value, 0x7f09019c, opens the m run
     * with mAppBarLayout.
     */
    public static final int ltAddDot = 0x7f09019b;

    /**
     * Opens a run of 278 names made of 'm' plus an uppercase letter, from 0x7f09019c to mViewPager
     * at 0x7f0902b1 (0x2b1 - 0x19c + 1 = 278). They precede masked because uppercase letters sort
     * below 'a'.
     */
    public static final int mAppBarLayout = 0x7f09019c;

    public static final int mAreaLayout = 0x7f09019d;

    public static final int mArrow = 0x7f09019e;

    public static final int mArrowLeft = 0x7f09019f;

    public static final int mArticleLayout = 0x7f0901a0;

    public static final int mAttentionRecycler = 0x7f0901a1;

    public static final int mAvatarLayout = 0x7f0901a2;

    public static final int mBanner = 0x7f0901a3;

    public static final int mBetaLayout = 0x7f0901a4;

    public static final int mBindQQ = 0x7f0901a5;

    public static final int mBindWX = 0x7f0901a6;

    public static final int mBindWeibo = 0x7f0901a7;

    public static final int mBirthLayout = 0x7f0901a8;

    public static final int mBottomLayout = 0x7f0901a9;

    public static final int mBottomRecyclerView = 0x7f0901aa;

    public static final int mCBContract = 0x7f0901ab;

    public static final int mCacheLayout = 0x7f0901ac;

    public static final int mCateLayout = 0x7f0901ad;

    public static final int mCbTrans = 0x7f0901ae;

    public static final int mCheckBox = 0x7f0901af;

    public static final int mCheckView = 0x7f0901b0;

    public static final int mCommentLayout = 0x7f0901b1;

    public static final int mCommentRecycler = 0x7f0901b2;

    public static final int mContainer = 0x7f0901b3;

    public static final int mContentLayout = 0x7f0901b4;

    public static final int mControlLayout = 0x7f0901b5;

    public static final int mControlPlayView = 0x7f0901b6;

    public static final int mCoordinatorLayout = 0x7f0901b7;

    public static final int mCountLayout = 0x7f0901b8;

    public static final int mCoverLayout = 0x7f0901b9;

    public static final int mCurrentTimeView = 0x7f0901ba;

    public static final int mDashView = 0x7f0901bb;

    public static final int mDividerView = 0x7f0901bc;

    public static final int mDragTimeView = 0x7f0901bd;

    public static final int mDynamicModule = 0x7f0901be;

    /**
     * The fourteen mEdt names take 0x1bf to 0x1cc. mEdtIdCard precedes mEdtInfoLayout because the
     * fifth characters compare 'd' below 'n'; the 'I' they share decides nothing.
     */
    public static final int mEdtCode = 0x7f0901bf;

    public static final int mEdtComment = 0x7f0901c0;

    public static final int mEdtContent = 0x7f0901c1;

    public static final int mEdtDesc = 0x7f0901c2;

    public static final int mEdtIdCard = 0x7f0901c3;

    public static final int mEdtInfoLayout = 0x7f0901c4;

    public static final int mEdtIntroduce = 0x7f0901c5;

    public static final int mEdtName = 0x7f0901c6;

    public static final int mEdtPhone = 0x7f0901c7;

    public static final int mEdtPwd = 0x7f0901c8;

    public static final int mEdtRepeatPwd = 0x7f0901c9;

    public static final int mEdtSearch = 0x7f0901ca;

    public static final int mEdtTitle = 0x7f0901cb;

    public static final int mEdtUserName = 0x7f0901cc;

    public static final int mEmptyLayout = 0x7f0901cd;

    public static final int mEmptyView = 0x7f0901ce;

    public static final int mErrorLayout = 0x7f0901cf;

    public static final int mErrorVideoView = 0x7f0901d0;

    public static final int mErrorView = 0x7f0901d1;

    public static final int mFansLayout = 0x7f0901d2;

    public static final int mFollowLayout = 0x7f0901d3;

    public static final int mGenderLayout = 0x7f0901d4;

    public static final int mGoodsRecycler = 0x7f0901d5;

    public static final int mGuideContent = 0x7f0901d6;

    public static final int mHeaderLayout = 0x7f0901d7;

    public static final int mHorizontalRecycler = 0x7f0901d8;

    /**
     * The nine mIb names span 0x1d9 to 0x1e1 (mIbBack to mIbUndo). They come before mInfoLayout
     * (0x1e2) because the third characters compare 'b' below 'n'; mIntroduceLayout then precedes
     * the mIv names on 'n' < 'v'.
     */
    public static final int mIbBack = 0x7f0901d9;

    public static final int mIbCollection = 0x7f0901da;

    public static final int mIbLeft = 0x7f0901db;

    public static final int mIbMark = 0x7f0901dc;

    public static final int mIbPraise = 0x7f0901dd;

    public static final int mIbRedo = 0x7f0901de;

    public static final int mIbScrollComment = 0x7f0901df;

    public static final int mIbShare = 0x7f0901e0;

    public static final int mIbUndo = 0x7f0901e1;

    public static final int mInfoLayout = 0x7f0901e2;

    public static final int mIntroduceLayout = 0x7f0901e3;

    /**
     * The mIv names run from mIvAd at 0x1e4 to mIvVideoCover at 0x1fd, 26 consecutive values.
     * Within them, ordering restarts on the letter after 'mIv'.
     */
    public static final int mIvAd = 0x7f0901e4;

    public static final int mIvArrow = 0x7f0901e5;

    public static final int mIvAvatar = 0x7f0901e6;

    public static final int mIvCate = 0x7f0901e7;

    public static final int mIvChooseMark = 0x7f0901e8;

    public static final int mIvClose = 0x7f0901e9;

    public static final int mIvCloseEmpty = 0x7f0901ea;

    public static final int mIvCover = 0x7f0901eb;

    public static final int mIvDelete = 0x7f0901ec;

    public static final int mIvEnvelopes = 0x7f0901ed;

    public static final int mIvHost = 0x7f0901ee;

    public static final int mIvIcon = 0x7f0901ef;

    public static final int mIvManage = 0x7f0901f0;

    public static final int mIvMinus = 0x7f0901f1;

    public static final int mIvOwner = 0x7f0901f2;

    public static final int mIvPlay = 0x7f0901f3;

    public static final int mIvPlus = 0x7f0901f4;

    public static final int mIvPraise = 0x7f0901f5;

    public static final int mIvRedPacket = 0x7f0901f6;

    public static final int mIvStore = 0x7f0901f7;

    public static final int mIvSymbol = 0x7f0901f8;

    public static final int mIvTypeDelete = 0x7f0901f9;

    public static final int mIvUploadCountryMark = 0x7f0901fa;

    public static final int mIvUploadFace = 0x7f0901fb;

    public static final int mIvUploadPermit = 0x7f0901fc;

    public static final int mIvVideoCover = 0x7f0901fd;

    /**
     * 'mLL...' comes before 'mLi...' because 'L' (0x4C) is below 'i' (0x69). So mLLInputLayout
     * (0x1fe) and mLLPraiseLayout (0x1ff) precede mLineView.
     */
    public static final int mLLInputLayout = 0x7f0901fe;

    public static final int mLLPraiseLayout = 0x7f0901ff;

    /**
     * Its low half is 0x0200, decimal 512, so it is the 513th entry counting ALT as the first.
     * Like the 0xff to 0x100 step, the carry here has no effect on the int values.
     */
    public static final int mLineView = 0x7f090200;

    public static final int mLoadingLayout = 0x7f090201;

    public static final int mMagicIndicator = 0x7f090202;

    public static final int mManageLayout = 0x7f090203;

    public static final int mMobileLayout = 0x7f090204;

    public static final int mMoreLayout = 0x7f090205;

    public static final int mMultiImgLayout = 0x7f090206;

    public static final int mMyCateList = 0x7f090207;

    public static final int mNearbyList = 0x7f090208;

    public static final int mNetStateView = 0x7f090209;

    public static final int mOptionLayout = 0x7f09020a;

    public static final int mPLVideoView = 0x7f09020b;

    public static final int mPraiseAvatarLayout = 0x7f09020c;

    public static final int mPraiseDetailLayout = 0x7f09020d;

    public static final int mPraiseLayout = 0x7f09020e;

    public static final int mPraiseRecycler = 0x7f09020f;

    public static final int mProgressBar = 0x7f090210;

    public static final int mPubLayout = 0x7f090211;

    public static final int mRecommendCateList = 0x7f090212;

    public static final int mRecommendRecycler = 0x7f090213;

    public static final int mRecyclerView = 0x7f090214;

    public static final int mRefreshLayout = 0x7f090215;

    public static final int mReplayView = 0x7f090216;

    public static final int mReplyMoreLayout = 0x7f090217;

    public static final int mReplyRecycler = 0x7f090218;

    public static final int mReportRecycler = 0x7f090219;

    public static final int mRichEditor = 0x7f09021a;

    public static final int mRootLayout = 0x7f09021b;

    public static final int mScaleView = 0x7f09021c;

    public static final int mSearBarLayout = 0x7f09021d;

    public static final int mSearchBarRecycler = 0x7f09021e;

    public static final int mSearchEmptyLayout = 0x7f09021f;

    public static final int mSearchErrorLayout = 0x7f090220;

    public static final int mSearchHotRecycler = 0x7f090221;

    public static final int mSearchLayout = 0x7f090222;

    public static final int mSearchRecyclerView = 0x7f090223;

    public static final int mSeekBar = 0x7f090224;

    public static final int mSlideBar = 0x7f090225;

    public static final int mStatusLayout = 0x7f090226;

    public static final int mSwitchNight = 0x7f090227;

    public static final int mSwitchToFriend = 0x7f090228;

    public static final int mSwitchToMe = 0x7f090229;

    public static final int mTabLayout = 0x7f09022a;

    public static final int mTbDelete = 0x7f09022b;

    public static final int mTitleLayout = 0x7f09022c;

    public static final int mToolLayout = 0x7f09022d;

    public static final int mToolbarMagicIndicator = 0x7f09022e;

    public static final int mTopRecyclerView = 0x7f09022f;

    public static final int mTopRootLayout = 0x7f090230;

    public static final int mTotalTimeView = 0x7f090231;

    public static final int mTransView = 0x7f090232;

    /**
     * The mTv names run from mTvAbout at 0x7f090233 to mTvWrite at 0x7f0902ac, 122 consecutive
     * values (0x2ac - 0x233 + 1). That is the largest group sharing one prefix in the table.
     */
    public static final int mTvAbout = 0x7f090233;

    public static final int mTvAdMark = 0x7f090234;

    public static final int mTvAddLocation = 0x7f090235;

    public static final int mTvAddress = 0x7f090236;

    public static final int mTvAllCommentTitle = 0x7f090237;

    public static final int mTvApplyVerify = 0x7f090238;

    public static final int mTvArea = 0x7f090239;

    public static final int mTvArticleContent = 0x7f09023a;

    public static final int mTvAttention = 0x7f09023b;

    public static final int mTvAttentionCount = 0x7f09023c;

    public static final int mTvBetaVersion = 0x7f09023d;

    public static final int mTvBig = 0x7f09023e;

    public static final int mTvBiggest = 0x7f09023f;

    public static final int mTvBirth = 0x7f090240;

    public static final int mTvBtn = 0x7f090241;

    public static final int mTvCache = 0x7f090242;

    public static final int mTvCancel = 0x7f090243;

    public static final int mTvCateName = 0x7f090244;

    public static final int mTvCertification = 0x7f090245;

    public static final int mTvChangeTextSize = 0x7f090246;

    public static final int mTvChangeTheme = 0x7f090247;

    public static final int mTvCheckVersion = 0x7f090248;

    public static final int mTvChooseTip = 0x7f090249;

    public static final int mTvClear = 0x7f09024a;

    public static final int mTvCollect = 0x7f09024b;

    public static final int mTvComment = 0x7f09024c;

    public static final int mTvCommentCount = 0x7f09024d;

    public static final int mTvCommenter = 0x7f09024e;

    public static final int mTvCommit = 0x7f09024f;

    public static final int mTvConfirm = 0x7f090250;

    public static final int mTvContent = 0x7f090251;

    public static final int mTvContract = 0x7f090252;

    public static final int mTvCurrCity = 0x7f090253;

    public static final int mTvDelete = 0x7f090254;

    public static final int mTvDeleteAccount = 0x7f090255;

    public static final int mTvDesc = 0x7f090256;

    public static final int mTvDescCount = 0x7f090257;

    public static final int mTvDetail = 0x7f090258;

    public static final int mTvDistance = 0x7f090259;

    public static final int mTvEdt = 0x7f09025a;

    public static final int mTvEdtInfo = 0x7f09025b;

    public static final int mTvFansCount = 0x7f09025c;

    public static final int mTvFeedback = 0x7f09025d;

    public static final int mTvFirstCommentTitle = 0x7f09025e;

    public static final int mTvFollowCount = 0x7f09025f;

    public static final int mTvFollowStatus = 0x7f090260;

    public static final int mTvFontSet = 0x7f090261;

    public static final int mTvForwardCount = 0x7f090262;

    public static final int mTvFrom = 0x7f090263;

    public static final int mTvGender = 0x7f090264;

    public static final int mTvGetPraiseCount = 0x7f090265;

    public static final int mTvGoodsName = 0x7f090266;

    public static final int mTvGoodsPrice = 0x7f090267;

    public static final int mTvHideMyLocation = 0x7f090268;

    public static final int mTvHistory = 0x7f090269;

    public static final int mTvHost = 0x7f09026a;

    public static final int mTvHotNumber = 0x7f09026b;

    public static final int mTvIntroduce = 0x7f09026c;

    public static final int mTvLogin = 0x7f09026d;

    public static final int mTvLogout = 0x7f09026e;

    public static final int mTvManage = 0x7f09026f;

    public static final int mTvMark = 0x7f090270;

    public static final int mTvMobile = 0x7f090271;

    public static final int mTvModifyPwd = 0x7f090272;

    public static final int mTvMoney = 0x7f090273;

    public static final int mTvMore = 0x7f090274;

    public static final int mTvMyPub = 0x7f090275;

    public static final int mTvName = 0x7f090276;

    public static final int mTvNavigate = 0x7f090277;

    public static final int mTvNormal = 0x7f090278;

    public static final int mTvNotSave = 0x7f090279;

    public static final int mTvNotify = 0x7f09027a;

    public static final int mTvNumber = 0x7f09027b;

    public static final int mTvOk = 0x7f09027c;

    public static final int mTvOrder = 0x7f09027d;

    public static final int mTvOrderNumber = 0x7f09027e;

    public static final int mTvOwnerId = 0x7f09027f;

    public static final int mTvOwnerName = 0x7f090280;

    public static final int mTvPage = 0x7f090281;

    public static final int mTvPlayCount = 0x7f090282;

    public static final int mTvPraiseCount = 0x7f090283;

    public static final int mTvPraiseDetail = 0x7f090284;

    public static final int mTvPrivacy = 0x7f090285;

    public static final int mTvPrivacyMessage = 0x7f090286;

    public static final int mTvPrivacySetting = 0x7f090287;

    public static final int mTvPub = 0x7f090288;

    public static final int mTvPubCount = 0x7f090289;

    public static final int mTvPublisher = 0x7f09028a;

    public static final int mTvReadCount = 0x7f09028b;

    public static final int mTvRegister = 0x7f09028c;

    public static final int mTvReply = 0x7f09028d;

    public static final int mTvReplyCount = 0x7f09028e;

    public static final int mTvReplyMore = 0x7f09028f;

    public static final int mTvReport = 0x7f090290;

    public static final int mTvRule = 0x7f090291;

    public static final int mTvSaveDraft = 0x7f090292;

    public static final int mTvSearchBar = 0x7f090293;

    public static final int mTvSend = 0x7f090294;

    public static final int mTvSetCover = 0x7f090295;

    public static final int mTvSetting = 0x7f090296;

    public static final int mTvShare = 0x7f090297;

    public static final int mTvShareInner = 0x7f090298;

    public static final int mTvShareMoments = 0x7f090299;

    public static final int mTvShareQQ = 0x7f09029a;

    public static final int mTvShareQQZone = 0x7f09029b;

    public static final int mTvShareWeChat = 0x7f09029c;

    public static final int mTvSkip = 0x7f09029d;

    public static final int mTvSmall = 0x7f09029e;

    /**
     * Declared ahead of mTvStatus but holds the next value up. 'Sta' sorts below 'Sti' ('a' <
     * 'i'), so mTvStatus takes 0x7f09029f and this one 0x7f0902a0. The values are written out as
     * literals, so the order of these two declarations has no effect on them.
     */
    public static final int mTvSticky = 0x7f0902a0;

    /**
     * Its value 0x7f09029f sits between mTvSmall (0x29e) and mTvSticky (0x2a0). The two neighbours
     * are still distinct, so a switch using both compiles.
     */
    public static final int mTvStatus = 0x7f09029f;

    public static final int mTvSubTitle = 0x7f0902a1;

    public static final int mTvTime = 0x7f0902a2;

    public static final int mTvTitle = 0x7f0902a3;

    public static final int mTvToComment = 0x7f0902a4;

    public static final int mTvType = 0x7f0902a5;

    public static final int mTvUnLike = 0x7f0902a6;

    public static final int mTvVersion = 0x7f0902a7;

    public static final int mTvVideo = 0x7f0902a8;

    public static final int mTvViewCount = 0x7f0902a9;

    public static final int mTvWallet = 0x7f0902aa;

    public static final int mTvWatchCount = 0x7f0902ab;

    public static final int mTvWrite = 0x7f0902ac;

    public static final int mVerifyLayout = 0x7f0902ad;

    public static final int mVideoLayout = 0x7f0902ae;

    public static final int mVideoTitle = 0x7f0902af;

    public static final int mVideoView = 0x7f0902b0;

    public static final int mViewPager = 0x7f0902b1;

    /**
     * First name after the run of 'm' plus uppercase, with low half 0x02b2, one above mViewPager's
     * 0x02b1.
     */
    public static final int masked = 0x7f0902b2;

    public static final int media_actions = 0x7f0902b3;

    public static final int media_thumbnail = 0x7f0902b4;

    public static final int message = 0x7f0902b5;

    public static final int middle = 0x7f0902b6;

    public static final int middle_line_image = 0x7f0902b7;

    /**
     * Lowercase twin of MIN. The gap is 0x2b8 - 0x1e = 0x29a, that is 666 positions. mini (0x2b9)
     * and mini_content_protection (0x2ba) follow, since min is a prefix of both.
     */
    public static final int min = 0x7f0902b8;

    public static final int mini = 0x7f0902b9;

    public static final int mini_content_protection = 0x7f0902ba;

    public static final int mirror = 0x7f0902bb;

    public static final int mix_audio_button = 0x7f0902bc;

    public static final int mix_audio_setting_button = 0x7f0902bd;

    public static final int mix_panel = 0x7f0902be;

    public static final int mix_position = 0x7f0902bf;

    public static final int mix_record = 0x7f0902c0;

    public static final int mode_accurate = 0x7f0902c1;

    public static final int mode_fast = 0x7f0902c2;

    public static final int mode_group = 0x7f0902c3;

    public static final int month = 0x7f0902c4;

    public static final int month_grid = 0x7f0902c5;

    public static final int month_navigation_bar = 0x7f0902c6;

    public static final int month_navigation_fragment_toggle = 0x7f0902c7;

    public static final int month_navigation_next = 0x7f0902c8;

    public static final int month_navigation_previous = 0x7f0902c9;

    public static final int month_title = 0x7f0902ca;

    /**
     * The mtrl_ names fill 20 consecutive values, 0x7f0902cb to 0x7f0902de. They order by the text
     * after the prefix: calendar and card (split on 'l' < 'r'), then child, internal, and the
     * picker names last.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f0902cb;

    public static final int mtrl_calendar_days_of_week = 0x7f0902cc;

    public static final int mtrl_calendar_frame = 0x7f0902cd;

    public static final int mtrl_calendar_main_pane = 0x7f0902ce;

    public static final int mtrl_calendar_months = 0x7f0902cf;

    public static final int mtrl_calendar_selection_frame = 0x7f0902d0;

    public static final int mtrl_calendar_text_input_frame = 0x7f0902d1;

    public static final int mtrl_calendar_year_selector_frame = 0x7f0902d2;

    public static final int mtrl_card_checked_layer_id = 0x7f0902d3;

    public static final int mtrl_child_content_container = 0x7f0902d4;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0902d5;

    public static final int mtrl_picker_fullscreen = 0x7f0902d6;

    public static final int mtrl_picker_header = 0x7f0902d7;

    public static final int mtrl_picker_header_selection_text = 0x7f0902d8;

    public static final int mtrl_picker_header_title_and_selection = 0x7f0902d9;

    public static final int mtrl_picker_header_toggle = 0x7f0902da;

    public static final int mtrl_picker_text_input_date = 0x7f0902db;

    public static final int mtrl_picker_text_input_range_end = 0x7f0902dc;

    public static final int mtrl_picker_text_input_range_start = 0x7f0902dd;

    public static final int mtrl_picker_title_text = 0x7f0902de;

    public static final int multiple_audio_mixing_text = 0x7f0902df;

    public static final int multiple_compose_button = 0x7f0902e0;

    public static final int multiply = 0x7f0902e1;

    public static final int music_add_button = 0x7f0902e2;

    public static final int mute_button = 0x7f0902e3;

    public static final int mute_microphone = 0x7f0902e4;

    public static final int mute_sample = 0x7f0902e5;

    public static final int mvs_text = 0x7f0902e6;

    public static final int my_channel = 0x7f0902e7;

    public static final int name = 0x7f0902e8;

    public static final int nameTip = 0x7f0902e9;

    public static final int navigation_header_container = 0x7f0902ea;

    public static final int never = 0x7f0902eb;

    public static final int noScroll = 0x7f0902ec;

    public static final int none = 0x7f0902ed;

    public static final int normal = 0x7f0902ee;

    public static final int normal_speed_text = 0x7f0902ef;

    public static final int notification_background = 0x7f0902f0;

    public static final int notification_bar_image = 0x7f0902f1;

    public static final int notification_large_icon1 = 0x7f0902f2;

    public static final int notification_large_icon2 = 0x7f0902f3;

    public static final int notification_main_column = 0x7f0902f4;

    public static final int notification_main_column_container = 0x7f0902f5;

    public static final int notification_text = 0x7f0902f6;

    public static final int notification_title = 0x7f0902f7;

    public static final int numIndicator = 0x7f0902f8;

    public static final int numIndicatorInside = 0x7f0902f9;

    public static final int number_picker = 0x7f0902fa;

    public static final int number_picker_group = 0x7f0902fb;

    /**
     * off (0x2fc) precedes on (0x2fd) because the second characters compare 'f' below 'n'. The
     * strings differ before either ends, so their lengths play no part.
     */
    public static final int off = 0x7f0902fc;

    public static final int on = 0x7f0902fd;

    /**
     * options1 to options3 (0x2fe to 0x300) come before optionspicker (0x301) because the digits
     * '1' to '3' (0x31 to 0x33) are below 'p'.
     */
    public static final int options1 = 0x7f0902fe;

    public static final int options2 = 0x7f0902ff;

    /**
     * The low half reaches 0x0300 here; options2, just above, holds 0x7f0902ff.
     */
    public static final int options3 = 0x7f090300;

    public static final int optionspicker = 0x7f090301;

    public static final int original = 0x7f090302;

    public static final int originalLayout = 0x7f090303;

    public static final int outline = 0x7f090304;

    public static final int outmost_container = 0x7f090305;

    public static final int overlay_touch_view = 0x7f090306;

    public static final int packed = 0x7f090307;

    public static final int pager = 0x7f090308;

    public static final int paint_clear_text = 0x7f090309;

    public static final int paint_color_view = 0x7f09030a;

    public static final int paint_selector_panel = 0x7f09030b;

    public static final int paint_size_image = 0x7f09030c;

    public static final int paint_size_seek = 0x7f09030d;

    public static final int paint_text = 0x7f09030e;

    public static final int paint_undo_text = 0x7f09030f;

    public static final int parallax = 0x7f090310;

    public static final int parent = 0x7f090311;

    public static final int parentGroup = 0x7f090312;

    public static final int parentPanel = 0x7f090313;

    public static final int parent_matrix = 0x7f090314;

    public static final int password_toggle = 0x7f090315;

    public static final int pause_playback = 0x7f090316;

    public static final int peekHeight = 0x7f090317;

    public static final int percent = 0x7f090318;

    public static final int photoView = 0x7f090319;

    public static final int pin = 0x7f09031a;

    public static final int play = 0x7f09031b;

    public static final int player1 = 0x7f09031c;

    public static final int player2 = 0x7f09031d;

    public static final int poster = 0x7f09031e;

    public static final int preview = 0x7f09031f;

    public static final int previewParent = 0x7f090320;

    public static final int preview_wrapper = 0x7f090321;

    public static final int progressBar = 0x7f090322;

    public static final int progress_circular = 0x7f090323;

    public static final int progress_horizontal = 0x7f090324;

    public static final int progress_text = 0x7f090325;

    /**
     * The 22 qmui_ names occupy 0x7f090326 to 0x7f09033b. Inside the group, the word after the
     * prefix decides the order, for example bottom_sheet < click < dialog < popup < skin < tab <
     * topbar < view < window.
     */
    public static final int qmui_bottom_sheet_cancel = 0x7f090326;

    public static final int qmui_bottom_sheet_title = 0x7f090327;

    public static final int qmui_click_debounce_action = 0x7f090328;

    public static final int qmui_click_timestamp = 0x7f090329;

    public static final int qmui_dialog_content_id = 0x7f09032a;

    public static final int qmui_dialog_edit_input = 0x7f09032b;

    public static final int qmui_dialog_edit_right_icon = 0x7f09032c;

    public static final int qmui_dialog_operator_layout_id = 0x7f09032d;

    public static final int qmui_dialog_title_id = 0x7f09032e;

    public static final int qmui_do_not_intercept_keyboard_inset = 0x7f09032f;

    public static final int qmui_popup_close_btn_id = 0x7f090330;

    public static final int qmui_skin_adapter = 0x7f090331;

    public static final int qmui_skin_current = 0x7f090332;

    public static final int qmui_skin_default_attr_provider = 0x7f090333;

    public static final int qmui_skin_dispatch_interceptor = 0x7f090334;

    public static final int qmui_skin_skip_for_maker = 0x7f090335;

    public static final int qmui_skin_value = 0x7f090336;

    public static final int qmui_tab_segment_item_id = 0x7f090337;

    public static final int qmui_topbar_item_left_back = 0x7f090338;

    public static final int qmui_view_can_not_cache_tag = 0x7f090339;

    public static final int qmui_view_offset_helper = 0x7f09033a;

    public static final int qmui_window_inset_keyboard_area_consumer = 0x7f09033b;

    public static final int radial = 0x7f09033c;

    public static final int radio = 0x7f09033d;

    public static final int range = 0x7f09033e;

    public static final int range_speed_text = 0x7f09033f;

    public static final int record = 0x7f090340;

    public static final int record_progressbar = 0x7f090341;

    public static final int recording_percentage = 0x7f090342;

    public static final int rect_view = 0x7f090343;

    public static final int recycler_frame_list = 0x7f090344;

    public static final int recycler_paint_color = 0x7f090345;

    public static final int recycler_paint_image = 0x7f090346;

    public static final int recycler_parent = 0x7f090347;

    public static final int recycler_text = 0x7f090348;

    public static final int recycler_transition = 0x7f090349;

    public static final int recycler_view = 0x7f09034a;

    /**
     * recycler_view (0x34a) sorts before recyclerview (0x34b) because '_' (0x5F) is below 'v'
     * (0x76). The two are separate keys one apart.
     */
    public static final int recyclerview = 0x7f09034b;

    public static final int repeat = 0x7f09034c;

    public static final int replay_text = 0x7f09034d;

    public static final int reset_button = 0x7f09034e;

    public static final int retry_btn = 0x7f09034f;

    public static final int retry_layout = 0x7f090350;

    public static final int reverse_button = 0x7f090351;

    public static final int right = 0x7f090352;

    public static final int rightBottom = 0x7f090353;

    public static final int rightTop = 0x7f090354;

    public static final int right_icon = 0x7f090355;

    public static final int right_side = 0x7f090356;

    public static final int rl_anim = 0x7f090357;

    public static final int root = 0x7f090358;

    public static final int rootView = 0x7f090359;

    public static final int rotate = 0x7f09035a;

    public static final int rotate_text = 0x7f09035b;

    public static final int rounded = 0x7f09035c;

    /**
     * The rte-prefixed names take 28 consecutive values, from 0x7f09035d to rteUnderline at
     * 0x7f090378. They follow rounded because the second characters compare 'o' below 't', and
     * rv_topbar follows them on 't' < 'v'.
     */
    public static final int rteAlignCenter = 0x7f09035d;

    public static final int rteAlignLeft = 0x7f09035e;

    public static final int rteAlignRight = 0x7f09035f;

    public static final int rteAt = 0x7f090360;

    public static final int rteBackground = 0x7f090361;

    public static final int rteBold = 0x7f090362;

    public static final int rteColorPalette = 0x7f090363;

    public static final int rteEmoji = 0x7f090364;

    public static final int rteEmojiItemImageView = 0x7f090365;

    public static final int rteEmojiPanel = 0x7f090366;

    public static final int rteEmojiPanelGridView = 0x7f090367;

    public static final int rteFontColor = 0x7f090368;

    public static final int rteFontface = 0x7f090369;

    public static final int rteFontsize = 0x7f09036a;

    public static final int rteHr = 0x7f09036b;

    public static final int rteIndentLeft = 0x7f09036c;

    public static final int rteIndentRight = 0x7f09036d;

    public static final int rteInsertImage = 0x7f09036e;

    public static final int rteInsertVideo = 0x7f09036f;

    public static final int rteItalic = 0x7f090370;

    public static final int rteLink = 0x7f090371;

    public static final int rteListBullet = 0x7f090372;

    public static final int rteListNumber = 0x7f090373;

    public static final int rteQuote = 0x7f090374;

    public static final int rteStrikethrough = 0x7f090375;

    public static final int rteSubscript = 0x7f090376;

    public static final int rteSuperscript = 0x7f090377;

    public static final int rteUnderline = 0x7f090378;

    public static final int rv_topbar = 0x7f090379;

    public static final int sample_above_camera_mix_btn = 0x7f09037a;

    public static final int sample_image = 0x7f09037b;

    public static final int sample_text = 0x7f09037c;

    public static final int save_button = 0x7f09037d;

    public static final int save_dub_button = 0x7f09037e;

    public static final int save_non_transition_alpha = 0x7f09037f;

    public static final int save_overlay_view = 0x7f090380;

    public static final int save_to_draft_button = 0x7f090381;

    public static final int scale = 0x7f090382;

    public static final int screen = 0x7f090383;

    public static final int screen_record_button = 0x7f090384;

    public static final int screen_rotate_button = 0x7f090385;

    public static final int scroll = 0x7f090386;

    public static final int scrollIndicatorDown = 0x7f090387;

    public static final int scrollIndicatorUp = 0x7f090388;

    /**
     * scrollView (0x389) precedes scroll_view (0x38a), the reverse of the recycler pair, because
     * here the camel-case letter 'V' (0x56) is below '_'.
     */
    public static final int scrollView = 0x7f090389;

    public static final int scroll_view = 0x7f09038a;

    public static final int scroll_view_parent = 0x7f09038b;

    public static final int scrollable = 0x7f09038c;

    public static final int search_badge = 0x7f09038d;

    public static final int search_bar = 0x7f09038e;

    public static final int search_button = 0x7f09038f;

    public static final int search_close_btn = 0x7f090390;

    public static final int search_edit_frame = 0x7f090391;

    public static final int search_go_btn = 0x7f090392;

    public static final int search_mag_icon = 0x7f090393;

    public static final int search_plate = 0x7f090394;

    public static final int search_src_text = 0x7f090395;

    public static final int search_voice_btn = 0x7f090396;

    public static final int second = 0x7f090397;

    public static final int seekBar1 = 0x7f090398;

    public static final int seekBar2 = 0x7f090399;

    public static final int select_dialog_listview = 0x7f09039a;

    public static final int selected = 0x7f09039b;

    public static final int selected_album = 0x7f09039c;

    public static final int selector_view = 0x7f09039d;

    public static final int shortcut = 0x7f09039e;

    public static final int showCustom = 0x7f09039f;

    public static final int showHome = 0x7f0903a0;

    public static final int showTitle = 0x7f0903a1;

    public static final int size = 0x7f0903a2;

    public static final int size_group = 0x7f0903a3;

    public static final int skipCollapsed = 0x7f0903a4;

    public static final int slide = 0x7f0903a5;

    public static final int slow_speed_text = 0x7f0903a6;

    public static final int smallLabel = 0x7f0903a7;

    public static final int snackbar_action = 0x7f0903a8;

    public static final int snackbar_text = 0x7f0903a9;

    public static final int snap = 0x7f0903aa;

    public static final int snapMargins = 0x7f0903ab;

    public static final int spacer = 0x7f0903ac;

    public static final int speed_panel = 0x7f0903ad;

    public static final int speed_text = 0x7f0903ae;

    public static final int split_action_bar = 0x7f0903af;

    public static final int spread = 0x7f0903b0;

    public static final int spread_inside = 0x7f0903b1;

    public static final int src_atop = 0x7f0903b2;

    public static final int src_in = 0x7f0903b3;

    public static final int src_over = 0x7f0903b4;

    public static final int ssr_classics_progress = 0x7f0903b5;

    public static final int ssr_classics_title = 0x7f0903b6;

    public static final int stack = 0x7f0903b7;

    public static final int standard = 0x7f0903b8;

    public static final int start = 0x7f0903b9;

    public static final int start_compose_button = 0x7f0903ba;

    public static final int start_layout = 0x7f0903bb;

    public static final int start_time = 0x7f0903bc;

    public static final int status_bar_latest_event_content = 0x7f0903bd;

    public static final int sticker_container_view = 0x7f0903be;

    public static final int stop = 0x7f0903bf;

    public static final int stretch = 0x7f0903c0;

    public static final int submenuarrow = 0x7f0903c1;

    public static final int submit_area = 0x7f0903c2;

    public static final int subtitle_edit_text = 0x7f0903c3;

    public static final int super_fast_speed_text = 0x7f0903c4;

    public static final int super_slow_speed_text = 0x7f0903c5;

    public static final int surface_container = 0x7f0903c6;

    public static final int sweep = 0x7f0903c7;

    public static final int switch_camera = 0x7f0903c8;

    public static final int switch_flash = 0x7f0903c9;

    public static final int switcher = 0x7f0903ca;

    public static final int tabMode = 0x7f0903cb;

    /**
     * The eight tag_ names take 0x3cc to 0x3d3. After 'tag_', the order is accessibility_ (four
     * entries), then screen, transition and unhandled_key (two entries), by the first letter a < s
     * < t < u.
     */
    public static final int tag_accessibility_actions = 0x7f0903cc;

    public static final int tag_accessibility_clickable_spans = 0x7f0903cd;

    public static final int tag_accessibility_heading = 0x7f0903ce;

    public static final int tag_accessibility_pane_title = 0x7f0903cf;

    public static final int tag_screen_reader_focusable = 0x7f0903d0;

    public static final int tag_transition_group = 0x7f0903d1;

    public static final int tag_unhandled_key_event_manager = 0x7f0903d2;

    public static final int tag_unhandled_key_listeners = 0x7f0903d3;

    public static final int test_checkbox_android_button_tint = 0x7f0903d4;

    public static final int test_checkbox_app_button_tint = 0x7f0903d5;

    /**
     * text (0x3d6), text2 (0x3d7) and textEnd (0x3d8) show the prefix first, then the digit '2'
     * (0x32) below uppercase 'E' (0x45).
     */
    public static final int text = 0x7f0903d6;

    public static final int text2 = 0x7f0903d7;

    public static final int textEnd = 0x7f0903d8;

    public static final int textSpacerNoButtons = 0x7f0903d9;

    public static final int textSpacerNoTitle = 0x7f0903da;

    public static final int textStart = 0x7f0903db;

    /**
     * textView (0x3dc) and textView2 (0x3dd) come before text_confirm (0x3de), since 'V' is below
     * '_'. TextView near the top of the table is a different key.
     */
    public static final int textView = 0x7f0903dc;

    public static final int textView2 = 0x7f0903dd;

    public static final int text_confirm = 0x7f0903de;

    public static final int text_input_end_icon = 0x7f0903df;

    public static final int text_input_start_icon = 0x7f0903e0;

    public static final int text_select_button = 0x7f0903e1;

    public static final int text_selector_panel = 0x7f0903e2;

    public static final int textinput_counter = 0x7f0903e3;

    public static final int textinput_error = 0x7f0903e4;

    public static final int textinput_helper_text = 0x7f0903e5;

    public static final int thumbnail = 0x7f0903e6;

    public static final int time = 0x7f0903e7;

    public static final int timepicker = 0x7f0903e8;

    public static final int tip = 0x7f0903e9;

    public static final int tipTextView = 0x7f0903ea;

    /**
     * title (0x3eb) heads titleDividerNoCustom and titleView, which order on 'D' < 'V'. The title_
     * names follow from 0x3ee, because '_' is above every uppercase letter.
     */
    public static final int title = 0x7f0903eb;

    public static final int titleDividerNoCustom = 0x7f0903ec;

    public static final int titleView = 0x7f0903ed;

    public static final int title_container = 0x7f0903ee;

    public static final int title_edit_text = 0x7f0903ef;

    public static final int title_layout = 0x7f0903f0;

    public static final int title_template = 0x7f0903f1;

    public static final int title_text = 0x7f0903f2;

    public static final int toggle_watermark_button = 0x7f0903f3;

    public static final int toolbar = 0x7f0903f4;

    public static final int top = 0x7f0903f5;

    public static final int topPanel = 0x7f0903f6;

    public static final int top_group = 0x7f0903f7;

    public static final int top_toolbar = 0x7f0903f8;

    public static final int total = 0x7f0903f9;

    public static final int total_frame_count = 0x7f0903fa;

    public static final int touch_outside = 0x7f0903fb;

    public static final int transcode_button = 0x7f0903fc;

    /**
     * The six numbered containers 0 to 5 fill 0x7f0903fd to 0x7f090402. Single-digit suffixes sort
     * numerically, so container n has value 0x7f0903fd + n, and container3 is where the low half
     * reaches 0x0400.
     */
    public static final int transition_container0 = 0x7f0903fd;

    public static final int transition_container1 = 0x7f0903fe;

    public static final int transition_container2 = 0x7f0903ff;

    public static final int transition_container3 = 0x7f090400;

    public static final int transition_container4 = 0x7f090401;

    public static final int transition_container5 = 0x7f090402;

    public static final int transition_current_scene = 0x7f090403;

    public static final int transition_edit_view = 0x7f090404;

    public static final int transition_layout_save = 0x7f090405;

    public static final int transition_position = 0x7f090406;

    public static final int transition_scene_layoutid_cache = 0x7f090407;

    public static final int transition_transform = 0x7f090408;

    public static final int tvTitle = 0x7f090409;

    public static final int tv_brightness = 0x7f09040a;

    public static final int tv_camera = 0x7f09040b;

    public static final int tv_cancel = 0x7f09040c;

    public static final int tv_current = 0x7f09040d;

    public static final int tv_detail = 0x7f09040e;

    public static final int tv_duration = 0x7f09040f;

    public static final int tv_left = 0x7f090410;

    public static final int tv_left_money = 0x7f090411;

    public static final int tv_loading = 0x7f090412;

    public static final int tv_mix_audio_file = 0x7f090413;

    public static final int tv_name = 0x7f090414;

    public static final int tv_photo = 0x7f090415;

    public static final int tv_prompt = 0x7f090416;

    public static final int tv_right = 0x7f090417;

    public static final int tv_save = 0x7f090418;

    public static final int tv_time = 0x7f090419;

    public static final int tv_title = 0x7f09041a;

    public static final int tv_value = 0x7f09041b;

    public static final int tv_volume = 0x7f09041c;

    public static final int type_circle = 0x7f09041d;

    public static final int type_rect = 0x7f09041e;

    public static final int typeface_group = 0x7f09041f;

    public static final int unchecked = 0x7f090420;

    public static final int uniform = 0x7f090421;

    public static final int unlabeled = 0x7f090422;

    public static final int up = 0x7f090423;

    public static final int upload_btn = 0x7f090424;

    public static final int upush_notification1 = 0x7f090425;

    public static final int upush_notification2 = 0x7f090426;

    public static final int useLogo = 0x7f090427;

    public static final int vertical = 0x7f090428;

    public static final int vertical_mix_btn = 0x7f090429;

    public static final int video = 0x7f09042a;

    public static final int video_compose_button = 0x7f09042b;

    public static final int video_current_time = 0x7f09042c;

    public static final int video_divide_button = 0x7f09042d;

    public static final int video_duration = 0x7f09042e;

    public static final int video_frame_list = 0x7f09042f;

    public static final int video_item = 0x7f090430;

    public static final int video_mix = 0x7f090431;

    public static final int video_play_button = 0x7f090432;

    public static final int video_quality_wrapper_area = 0x7f090433;

    public static final int video_range_check = 0x7f090434;

    public static final int video_record_button = 0x7f090435;

    public static final int video_transcode_button = 0x7f090436;

    public static final int video_trim_button = 0x7f090437;

    /**
     * viewPager (0x438), view_offset_helper (0x439) and view_pager (0x43a): 'P' < '_' puts the
     * camel-case name first, and the two underscore names then order on 'o' < 'p'.
     */
    public static final int viewPager = 0x7f090438;

    public static final int view_offset_helper = 0x7f090439;

    public static final int view_pager = 0x7f09043a;

    public static final int visible = 0x7f09043b;

    public static final int volumeLayout = 0x7f09043c;

    public static final int volume_image_tip = 0x7f09043d;

    public static final int volume_progressbar = 0x7f09043e;

    public static final int web = 0x7f09043f;

    public static final int withText = 0x7f090440;

    public static final int wrap = 0x7f090441;

    public static final int wrap_content = 0x7f090442;

    public static final int year = 0x7f090443;

    /**
     * zoom (0x444) heads zoomCenter, zoomFade and zoomStack, which order C < F < S. zoom_factor
     * (0x448) follows them, because '_' is above uppercase letters.
     */
    public static final int zoom = 0x7f090444;

    public static final int zoomCenter = 0x7f090445;

    public static final int zoomFade = 0x7f090446;

    public static final int zoomStack = 0x7f090447;

    public static final int zoom_factor = 0x7f090448;

    /**
     * The zxing_ names are the last 11 values, 0x7f090449 to 0x7f090453. They follow the zoom
     * names because the second characters compare 'o' below 'x'.
     */
    public static final int zxing_back_button = 0x7f090449;

    public static final int zxing_barcode_scanner = 0x7f09044a;

    public static final int zxing_barcode_surface = 0x7f09044b;

    public static final int zxing_camera_error = 0x7f09044c;

    public static final int zxing_decode = 0x7f09044d;

    public static final int zxing_decode_failed = 0x7f09044e;

    public static final int zxing_decode_succeeded = 0x7f09044f;

    public static final int zxing_possible_result_points = 0x7f090450;

    public static final int zxing_prewiew_size_ready = 0x7f090451;

    public static final int zxing_status_view = 0x7f090452;

    /**
     * Highest value, 0x7f090453, decimal 2131297363. Its low half, 0x453 (1107), is this name's
     * position, so the table holds 1108 constants. A value added past the end leaves every
     * existing value unchanged, while inserting a name mid-table under the sorted numbering would
     * shift every later value.
     */
    public static final int zxing_viewfinder_view = 0x7f090453;
}
