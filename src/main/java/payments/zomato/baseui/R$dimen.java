/*
 * Maps names to int identifiers for dimension values by holding one public static final int
 * constant per name, with no methods, state or behaviour of its own. Callers read a constant by
 * name and hand the number to whatever lookup resolves it, so the only thing that matters here is
 * that each name keeps a distinct value. The constants are listed in ASCII order of their names,
 * and their values rise steadily down the file. Consecutive names usually differ by one, with gaps
 * between some runs. Because every field is a compile-time constant, its value is copied into each
 * class that reads it.
 */
package payments.zomato.baseui;

/**
 * The class is final and has only static members, so it is never subclassed and its fields are
 * reached through the class name alone. Every initializer is an int literal, which makes each
 * field a constant expression. That lets the fields appear in switch case labels. It also means
 * javac inlines the number at each use site, so a class compiled against an older copy keeps the
 * old number until it is recompiled too.
 */
public final class R$dimen {
    /**
     * The abc_ run climbs by exactly one per name, from 2131165191 here to 2131165268 at the last
     * abc_text_size entry. That gives 78 consecutive values for 78 names, with no gap inside the
     * run. Order follows the characters of the names, so abc_action_bar_content_inset_material
     * precedes abc_action_bar_content_inset_with_nav because 'm' sorts before 'w'.
     */
    public static final int abc_action_bar_content_inset_material = 2131165191;
    public static final int abc_action_bar_content_inset_with_nav = 2131165192;
    public static final int abc_action_bar_default_height_material = 2131165193;
    public static final int abc_action_bar_default_padding_end_material = 2131165194;
    public static final int abc_action_bar_default_padding_start_material = 2131165195;
    public static final int abc_action_bar_elevation_material = 2131165196;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165197;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165198;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165199;
    public static final int abc_action_bar_stacked_max_height = 2131165200;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165201;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165202;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165203;
    public static final int abc_action_button_min_height_material = 2131165204;
    public static final int abc_action_button_min_width_material = 2131165205;
    public static final int abc_action_button_min_width_overflow_material = 2131165206;
    public static final int abc_alert_dialog_button_bar_height = 2131165207;
    public static final int abc_alert_dialog_button_dimen = 2131165208;
    public static final int abc_button_inset_horizontal_material = 2131165209;
    public static final int abc_button_inset_vertical_material = 2131165210;
    public static final int abc_button_padding_horizontal_material = 2131165211;
    public static final int abc_button_padding_vertical_material = 2131165212;
    public static final int abc_cascading_menus_min_smallest_width = 2131165213;
    /**
     * The mixed-case name sorts by raw character codes. Here 'c' in config falls between 'b' in
     * button and 'o' in control, so this entry sits at 2131165214, one after
     * abc_cascading_menus_min_smallest_width.
     */
    public static final int abc_config_prefDialogWidth = 2131165214;
    public static final int abc_control_corner_material = 2131165215;
    public static final int abc_control_inset_material = 2131165216;
    public static final int abc_control_padding_material = 2131165217;
    public static final int abc_dialog_corner_radius_material = 2131165218;
    public static final int abc_dialog_fixed_height_major = 2131165219;
    public static final int abc_dialog_fixed_height_minor = 2131165220;
    public static final int abc_dialog_fixed_width_major = 2131165221;
    public static final int abc_dialog_fixed_width_minor = 2131165222;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165223;
    public static final int abc_dialog_list_padding_top_no_title = 2131165224;
    public static final int abc_dialog_min_width_major = 2131165225;
    public static final int abc_dialog_min_width_minor = 2131165226;
    public static final int abc_dialog_padding_material = 2131165227;
    public static final int abc_dialog_padding_top_material = 2131165228;
    public static final int abc_dialog_title_divider_material = 2131165229;
    public static final int abc_disabled_alpha_material_dark = 2131165230;
    public static final int abc_disabled_alpha_material_light = 2131165231;
    public static final int abc_dropdownitem_icon_width = 2131165232;
    public static final int abc_dropdownitem_text_padding_left = 2131165233;
    public static final int abc_dropdownitem_text_padding_right = 2131165234;
    public static final int abc_edit_text_inset_bottom_material = 2131165235;
    public static final int abc_edit_text_inset_horizontal_material = 2131165236;
    public static final int abc_edit_text_inset_top_material = 2131165237;
    public static final int abc_floating_window_z = 2131165238;
    public static final int abc_list_item_height_large_material = 2131165239;
    public static final int abc_list_item_height_material = 2131165240;
    public static final int abc_list_item_height_small_material = 2131165241;
    public static final int abc_list_item_padding_horizontal_material = 2131165242;
    public static final int abc_panel_menu_list_width = 2131165243;
    public static final int abc_progress_bar_height_material = 2131165244;
    public static final int abc_search_view_preferred_height = 2131165245;
    public static final int abc_search_view_preferred_width = 2131165246;
    public static final int abc_seekbar_track_background_height_material = 2131165247;
    public static final int abc_seekbar_track_progress_height_material = 2131165248;
    public static final int abc_select_dialog_padding_start_material = 2131165249;
    public static final int abc_switch_padding = 2131165250;
    public static final int abc_text_size_body_1_material = 2131165251;
    public static final int abc_text_size_body_2_material = 2131165252;
    public static final int abc_text_size_button_material = 2131165253;
    public static final int abc_text_size_caption_material = 2131165254;
    public static final int abc_text_size_display_1_material = 2131165255;
    public static final int abc_text_size_display_2_material = 2131165256;
    public static final int abc_text_size_display_3_material = 2131165257;
    public static final int abc_text_size_display_4_material = 2131165258;
    public static final int abc_text_size_headline_material = 2131165259;
    public static final int abc_text_size_large_material = 2131165260;
    public static final int abc_text_size_medium_material = 2131165261;
    public static final int abc_text_size_menu_header_material = 2131165262;
    public static final int abc_text_size_menu_material = 2131165263;
    public static final int abc_text_size_small_material = 2131165264;
    public static final int abc_text_size_subhead_material = 2131165265;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165266;
    public static final int abc_text_size_title_material = 2131165267;
    public static final int abc_text_size_title_material_toolbar = 2131165268;
    /**
     * Between the previous entry, 2131165268, and this one, 2131165338, there is a gap of 70
     * values. The numbers are not one dense sequence, so nothing in this class supports finding
     * one identifier by adding an offset to another.
     */
    public static final int cardview_compat_inset_shadow = 2131165338;
    public static final int cardview_default_elevation = 2131165339;
    public static final int cardview_default_radius = 2131165340;
    /**
     * These compat_ values run from 2131165400 to 2131165406, seven names on seven consecutive
     * numbers, after another gap from the cardview_ run.
     */
    public static final int compat_button_inset_horizontal_material = 2131165400;
    public static final int compat_button_inset_vertical_material = 2131165401;
    public static final int compat_button_padding_horizontal_material = 2131165402;
    public static final int compat_button_padding_vertical_material = 2131165403;
    public static final int compat_control_corner_material = 2131165404;
    public static final int compat_notification_large_icon_max_height = 2131165405;
    public static final int compat_notification_large_icon_max_width = 2131165406;
    /**
     * The design_ run covers 2131165458 through 2131165501, one value per name with no holes.
     * Within it, bottom_navigation, bottom_sheet, fab, navigation, snackbar, tab and textinput
     * names are interleaved only in ASCII order, not grouped by any other rule.
     */
    public static final int design_appbar_elevation = 2131165458;
    public static final int design_bottom_navigation_active_item_max_width = 2131165459;
    public static final int design_bottom_navigation_active_item_min_width = 2131165460;
    public static final int design_bottom_navigation_active_text_size = 2131165461;
    public static final int design_bottom_navigation_elevation = 2131165462;
    public static final int design_bottom_navigation_height = 2131165463;
    public static final int design_bottom_navigation_icon_size = 2131165464;
    public static final int design_bottom_navigation_item_max_width = 2131165465;
    public static final int design_bottom_navigation_item_min_width = 2131165466;
    public static final int design_bottom_navigation_margin = 2131165467;
    public static final int design_bottom_navigation_shadow_height = 2131165468;
    public static final int design_bottom_navigation_text_size = 2131165469;
    public static final int design_bottom_sheet_modal_elevation = 2131165470;
    public static final int design_bottom_sheet_peek_height_min = 2131165471;
    public static final int design_fab_border_width = 2131165472;
    public static final int design_fab_elevation = 2131165473;
    public static final int design_fab_image_size = 2131165474;
    public static final int design_fab_size_mini = 2131165475;
    public static final int design_fab_size_normal = 2131165476;
    public static final int design_fab_translation_z_hovered_focused = 2131165477;
    public static final int design_fab_translation_z_pressed = 2131165478;
    public static final int design_navigation_elevation = 2131165479;
    public static final int design_navigation_icon_padding = 2131165480;
    public static final int design_navigation_icon_size = 2131165481;
    public static final int design_navigation_item_horizontal_padding = 2131165482;
    public static final int design_navigation_item_icon_padding = 2131165483;
    public static final int design_navigation_max_width = 2131165484;
    public static final int design_navigation_padding_bottom = 2131165485;
    public static final int design_navigation_separator_vertical_padding = 2131165486;
    public static final int design_snackbar_action_inline_max_width = 2131165487;
    public static final int design_snackbar_background_corner_radius = 2131165488;
    public static final int design_snackbar_elevation = 2131165489;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165490;
    public static final int design_snackbar_max_width = 2131165491;
    public static final int design_snackbar_min_width = 2131165492;
    public static final int design_snackbar_padding_horizontal = 2131165493;
    public static final int design_snackbar_padding_vertical = 2131165494;
    /**
     * The digit in 2lines sorts after the end of the shorter name padding_vertical, so this entry
     * directly follows it at the next value.
     */
    public static final int design_snackbar_padding_vertical_2lines = 2131165495;
    public static final int design_snackbar_text_size = 2131165496;
    public static final int design_tab_max_width = 2131165497;
    public static final int design_tab_scrollable_min_width = 2131165498;
    public static final int design_tab_text_size = 2131165499;
    public static final int design_tab_text_size_2line = 2131165500;
    public static final int design_textinput_caption_translate_y = 2131165501;
    /**
     * These two disabled_alpha names are distinct from the abc_disabled_alpha pair above and carry
     * their own values, 2131165525 and 2131165526. Code that reads one pair does not see the
     * other.
     */
    public static final int disabled_alpha_material_dark = 2131165525;
    public static final int disabled_alpha_material_light = 2131165526;
    /**
     * Each name in the fastscroll_, highlight_, hint_ and item_touch_helper_ groups gets the next
     * value within its own small run. A gap separates each group from the next, as with
     * fastscroll_minimum_range at 2131165589 and highlight_alpha_material_colored at 2131165656.
     */
    public static final int fastscroll_default_thickness = 2131165587;
    public static final int fastscroll_margin = 2131165588;
    public static final int fastscroll_minimum_range = 2131165589;
    public static final int highlight_alpha_material_colored = 2131165656;
    public static final int highlight_alpha_material_dark = 2131165657;
    public static final int highlight_alpha_material_light = 2131165658;
    public static final int hint_alpha_material_dark = 2131165660;
    public static final int hint_alpha_material_light = 2131165661;
    public static final int hint_pressed_alpha_material_dark = 2131165662;
    public static final int hint_pressed_alpha_material_light = 2131165663;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165744;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165745;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165746;
    /**
     * The camel-case fabOffsetEndMode precedes fab_cradle_margin because 'O' has a lower character
     * code than '_'. So this entry takes 2131165894, and the fab_cradle names follow at 2131165895
     * onward.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165894;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165895;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165896;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165897;
    public static final int mtrl_bottomappbar_height = 2131165898;
    public static final int mtrl_btn_corner_radius = 2131165899;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165900;
    public static final int mtrl_btn_disabled_elevation = 2131165901;
    public static final int mtrl_btn_disabled_z = 2131165902;
    public static final int mtrl_btn_elevation = 2131165903;
    public static final int mtrl_btn_focused_z = 2131165904;
    public static final int mtrl_btn_hovered_z = 2131165905;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165906;
    public static final int mtrl_btn_icon_padding = 2131165907;
    public static final int mtrl_btn_inset = 2131165908;
    public static final int mtrl_btn_letter_spacing = 2131165909;
    public static final int mtrl_btn_padding_bottom = 2131165910;
    public static final int mtrl_btn_padding_left = 2131165911;
    public static final int mtrl_btn_padding_right = 2131165912;
    public static final int mtrl_btn_padding_top = 2131165913;
    public static final int mtrl_btn_pressed_z = 2131165914;
    public static final int mtrl_btn_stroke_size = 2131165915;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165916;
    public static final int mtrl_btn_text_btn_padding_left = 2131165917;
    public static final int mtrl_btn_text_btn_padding_right = 2131165918;
    public static final int mtrl_btn_text_size = 2131165919;
    public static final int mtrl_btn_z = 2131165920;
    public static final int mtrl_card_elevation = 2131165921;
    public static final int mtrl_card_spacing = 2131165922;
    public static final int mtrl_chip_pressed_translation_z = 2131165923;
    public static final int mtrl_chip_text_size = 2131165924;
    public static final int mtrl_fab_elevation = 2131165925;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165926;
    public static final int mtrl_fab_translation_z_pressed = 2131165927;
    public static final int mtrl_navigation_elevation = 2131165928;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165929;
    public static final int mtrl_navigation_item_icon_padding = 2131165930;
    public static final int mtrl_snackbar_background_corner_radius = 2131165931;
    public static final int mtrl_snackbar_margin = 2131165932;
    public static final int mtrl_textinput_box_bottom_offset = 2131165933;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165934;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165935;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131165936;
    public static final int mtrl_textinput_box_padding_end = 2131165937;
    public static final int mtrl_textinput_box_stroke_width_default = 2131165938;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131165939;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165940;
    public static final int mtrl_toolbar_default_height = 2131165941;
    /**
     * The notification_ run spans 2131166015 to 2131166029, fifteen names on fifteen consecutive
     * values. Note that notification_large_icon_height and _width here are separate from the
     * compat_notification_large_icon_max pair above.
     */
    public static final int notification_action_icon_size = 2131166015;
    public static final int notification_action_text_size = 2131166016;
    public static final int notification_big_circle_margin = 2131166017;
    public static final int notification_content_margin_start = 2131166018;
    public static final int notification_large_icon_height = 2131166019;
    public static final int notification_large_icon_width = 2131166020;
    public static final int notification_main_column_padding_top = 2131166021;
    public static final int notification_media_narrow_margin = 2131166022;
    public static final int notification_right_icon_size = 2131166023;
    public static final int notification_right_side_padding_top = 2131166024;
    public static final int notification_small_icon_background_padding = 2131166025;
    public static final int notification_small_icon_size_as_large = 2131166026;
    public static final int notification_subtext_size = 2131166027;
    public static final int notification_top_pad = 2131166028;
    public static final int notification_top_pad_large_text = 2131166029;
    /**
     * The payments_ entries are not one unbroken run. After payments_action_item_size at
     * 2131166222, the next value is 2131166225, and later jumps (for example 2131166230 to
     * 2131166237) mean some values in the span have no name in this class.
     */
    public static final int payments_action_item_drawable_size = 2131166221;
    public static final int payments_action_item_size = 2131166222;
    public static final int payments_big_rating_min_width = 2131166225;
    public static final int payments_button_icon_padding = 2131166226;
    public static final int payments_button_large_minheight = 2131166227;
    public static final int payments_button_medium_minheight = 2131166228;
    public static final int payments_button_small_minheight = 2131166229;
    public static final int payments_corner_radius = 2131166230;
    /**
     * These names skip 400, yet their values are consecutive: 2131166237, 2131166238 and
     * 2131166239. The number in a name therefore cannot be turned into its identifier by
     * arithmetic.
     */
    public static final int payments_iconsize_200 = 2131166237;
    public static final int payments_iconsize_300 = 2131166238;
    public static final int payments_iconsize_500 = 2131166239;
    public static final int payments_large_capsule_tag_corner_radius = 2131166241;
    public static final int payments_outline_button_stroke_width = 2131166244;
    public static final int payments_small_capsule_tag_corner_radius = 2131166254;
    public static final int payments_small_rating_min_width = 2131166255;
    /**
     * The spacing names are ordered alphabetically, from alone through pico, on consecutive values
     * 2131166256 to 2131166269. The rising values therefore follow spelling only and say nothing
     * about which spacing is larger.
     */
    public static final int payments_spacing_alone = 2131166256;
    public static final int payments_spacing_base = 2131166257;
    public static final int payments_spacing_between = 2131166258;
    public static final int payments_spacing_between_large = 2131166259;
    public static final int payments_spacing_between_small = 2131166260;
    public static final int payments_spacing_extra = 2131166261;
    public static final int payments_spacing_femto = 2131166262;
    public static final int payments_spacing_loose = 2131166263;
    public static final int payments_spacing_macro = 2131166264;
    public static final int payments_spacing_micro = 2131166265;
    public static final int payments_spacing_mini = 2131166266;
    public static final int payments_spacing_nano = 2131166267;
    public static final int payments_spacing_page_side = 2131166268;
    public static final int payments_spacing_pico = 2131166269;
    /**
     * Name kept exactly as declared; callers must use this spelling to reach the constant, and
     * renaming it changes every reference.
     */
    public static final int payments_stoke_width_small = 2131166270;
    public static final int payments_text_button_icon_padding = 2131166273;
    /**
     * The nine textsize names from 100 to 900 take nine consecutive values, 2131166274 through
     * 2131166282. Here the numeric suffix and the value order agree only because three-digit
     * suffixes sort the same as text and as numbers.
     */
    public static final int payments_textsize_100 = 2131166274;
    public static final int payments_textsize_200 = 2131166275;
    public static final int payments_textsize_300 = 2131166276;
    public static final int payments_textsize_400 = 2131166277;
    public static final int payments_textsize_500 = 2131166278;
    public static final int payments_textsize_600 = 2131166279;
    public static final int payments_textsize_700 = 2131166280;
    public static final int payments_textsize_800 = 2131166281;
    public static final int payments_textsize_900 = 2131166282;
    /**
     * The tooltip_ run holds the highest values in the class, 2131167016 to 2131167023, consistent
     * with it being last in ASCII order. The y_offset_non_touch entry precedes y_offset_touch
     * because 'n' sorts before 't'.
     */
    public static final int tooltip_corner_radius = 2131167016;
    public static final int tooltip_horizontal_padding = 2131167017;
    public static final int tooltip_margin = 2131167018;
    public static final int tooltip_precise_anchor_extra_offset = 2131167019;
    public static final int tooltip_precise_anchor_threshold = 2131167020;
    public static final int tooltip_vertical_padding = 2131167021;
    public static final int tooltip_y_offset_non_touch = 2131167022;
    public static final int tooltip_y_offset_touch = 2131167023;
}
