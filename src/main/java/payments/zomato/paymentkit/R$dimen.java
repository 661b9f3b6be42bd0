/*
 * Gives each dimension name a fixed int identifier as a public static final field, so other code
 * can pass a named constant instead of a raw number. All values share the upper 16 bits 0x7f07.
 * Within each run of related names they rise by one, and the runs are separated by jumps. Most
 * fields get their value where they are declared and are compile-time constants. Six are blank
 * finals filled by the static initializer at the end, so those six are read at run time once the
 * class has initialized.
 */
package payments.zomato.paymentkit;

/**
 * Holds only static int fields and no instance state, so code reads them as R$dimen.name and an
 * instance adds nothing. Being final, the class cannot be subclassed, so each name stays bound to
 * the one value declared here. The class stores identifiers, never sizes: a name such as
 * payments_10dp carries no check that the thing it identifies measures ten of any unit.
 */
public final class R$dimen {
    /**
     * The abc_ run covers 0x7f070007 to 0x7f070054 in steps of one. That is 78 fields for 78
     * consecutive values, since 0x54 - 0x07 = 0x4d = 77 and both ends count. These fields have
     * constant initializers, so Java treats them as constant variables and other classes embed the
     * literal when compiled. If a value here changes, classes compiled against the old value keep
     * it until they are recompiled.
     */
    public static final int abc_action_bar_content_inset_material=0x7f070007;
    public static final int abc_action_bar_content_inset_with_nav=0x7f070008;
    public static final int abc_action_bar_default_height_material=0x7f070009;
    public static final int abc_action_bar_default_padding_end_material=0x7f07000a;
    public static final int abc_action_bar_default_padding_start_material=0x7f07000b;
    public static final int abc_action_bar_elevation_material=0x7f07000c;
    public static final int abc_action_bar_icon_vertical_padding_material=0x7f07000d;
    public static final int abc_action_bar_overflow_padding_end_material=0x7f07000e;
    public static final int abc_action_bar_overflow_padding_start_material=0x7f07000f;
    public static final int abc_action_bar_stacked_max_height=0x7f070010;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f070011;
    public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f070012;
    public static final int abc_action_bar_subtitle_top_margin_material=0x7f070013;
    public static final int abc_action_button_min_height_material=0x7f070014;
    public static final int abc_action_button_min_width_material=0x7f070015;
    public static final int abc_action_button_min_width_overflow_material=0x7f070016;
    public static final int abc_alert_dialog_button_bar_height=0x7f070017;
    public static final int abc_alert_dialog_button_dimen=0x7f070018;
    public static final int abc_button_inset_horizontal_material=0x7f070019;
    public static final int abc_button_inset_vertical_material=0x7f07001a;
    public static final int abc_button_padding_horizontal_material=0x7f07001b;
    public static final int abc_button_padding_vertical_material=0x7f07001c;
    public static final int abc_cascading_menus_min_smallest_width=0x7f07001d;
    public static final int abc_config_prefDialogWidth=0x7f07001e;
    public static final int abc_control_corner_material=0x7f07001f;
    public static final int abc_control_inset_material=0x7f070020;
    public static final int abc_control_padding_material=0x7f070021;
    public static final int abc_dialog_corner_radius_material=0x7f070022;
    public static final int abc_dialog_fixed_height_major=0x7f070023;
    public static final int abc_dialog_fixed_height_minor=0x7f070024;
    public static final int abc_dialog_fixed_width_major=0x7f070025;
    public static final int abc_dialog_fixed_width_minor=0x7f070026;
    public static final int abc_dialog_list_padding_bottom_no_buttons=0x7f070027;
    public static final int abc_dialog_list_padding_top_no_title=0x7f070028;
    public static final int abc_dialog_min_width_major=0x7f070029;
    public static final int abc_dialog_min_width_minor=0x7f07002a;
    public static final int abc_dialog_padding_material=0x7f07002b;
    public static final int abc_dialog_padding_top_material=0x7f07002c;
    public static final int abc_dialog_title_divider_material=0x7f07002d;
    /**
     * The dark and light variants are two unrelated ints, 0x7f07002e and 0x7f07002f, whose order
     * follows their names ('d' before 'l'). Code that must choose between them does so by picking
     * a field, because nothing in this class links one to the other.
     */
    public static final int abc_disabled_alpha_material_dark=0x7f07002e;
    public static final int abc_disabled_alpha_material_light=0x7f07002f;
    public static final int abc_dropdownitem_icon_width=0x7f070030;
    public static final int abc_dropdownitem_text_padding_left=0x7f070031;
    public static final int abc_dropdownitem_text_padding_right=0x7f070032;
    public static final int abc_edit_text_inset_bottom_material=0x7f070033;
    public static final int abc_edit_text_inset_horizontal_material=0x7f070034;
    public static final int abc_edit_text_inset_top_material=0x7f070035;
    public static final int abc_floating_window_z=0x7f070036;
    public static final int abc_list_item_height_large_material=0x7f070037;
    public static final int abc_list_item_height_material=0x7f070038;
    public static final int abc_list_item_height_small_material=0x7f070039;
    public static final int abc_list_item_padding_horizontal_material=0x7f07003a;
    public static final int abc_panel_menu_list_width=0x7f07003b;
    public static final int abc_progress_bar_height_material=0x7f07003c;
    public static final int abc_search_view_preferred_height=0x7f07003d;
    public static final int abc_search_view_preferred_width=0x7f07003e;
    public static final int abc_seekbar_track_background_height_material=0x7f07003f;
    public static final int abc_seekbar_track_progress_height_material=0x7f070040;
    public static final int abc_select_dialog_padding_start_material=0x7f070041;
    public static final int abc_switch_padding=0x7f070042;
    /**
     * The abc_text_size_ entries are eighteen consecutive values, 0x7f070043 to 0x7f070054 (0x54 -
     * 0x43 = 17, plus one). The four display_ sizes take 0x7f070047 to 0x7f07004a, matching the
     * digits 1 to 4 in their names.
     */
    public static final int abc_text_size_body_1_material=0x7f070043;
    public static final int abc_text_size_body_2_material=0x7f070044;
    public static final int abc_text_size_button_material=0x7f070045;
    public static final int abc_text_size_caption_material=0x7f070046;
    public static final int abc_text_size_display_1_material=0x7f070047;
    public static final int abc_text_size_display_2_material=0x7f070048;
    public static final int abc_text_size_display_3_material=0x7f070049;
    public static final int abc_text_size_display_4_material=0x7f07004a;
    public static final int abc_text_size_headline_material=0x7f07004b;
    public static final int abc_text_size_large_material=0x7f07004c;
    public static final int abc_text_size_medium_material=0x7f07004d;
    public static final int abc_text_size_menu_header_material=0x7f07004e;
    public static final int abc_text_size_menu_material=0x7f07004f;
    public static final int abc_text_size_small_material=0x7f070050;
    public static final int abc_text_size_subhead_material=0x7f070051;
    public static final int abc_text_size_subtitle_material_toolbar=0x7f070052;
    public static final int abc_text_size_title_material=0x7f070053;
    public static final int abc_text_size_title_material_toolbar=0x7f070054;
    /**
     * The abc_ run ends at 0x7f070054 and this field holds 0x7f070061, a jump of 13. Values are
     * not contiguous across runs, so one identifier can never be derived by adding an offset to
     * another; code must name the field it wants.
     */
    public static final int activity_horizontal_margin=0x7f070061;
    public static final int activity_vertical_margin=0x7f070062;
    /**
     * Between activity_vertical_margin at 0x7f070062 and this field at 0x7f070090, the 45 values
     * 0x7f070063 to 0x7f07008f match no field in this class. Code that maps a value back to a name
     * has to allow for such holes.
     */
    public static final int browser_actions_context_menu_max_width=0x7f070090;
    public static final int browser_actions_context_menu_min_padding=0x7f070091;
    /**
     * The cardview_ entries occupy 0x7f07009a to 0x7f07009c. A qualified reference to a constant
     * variable is a constant expression, so fields like these may appear as case labels in a
     * switch over an identifier.
     */
    public static final int cardview_compat_inset_shadow=0x7f07009a;
    public static final int cardview_default_elevation=0x7f07009b;
    public static final int cardview_default_radius=0x7f07009c;
    /**
     * The compat_ entries are seven consecutive values, 0x7f0700d8 through 0x7f0700de, one per
     * declaration in name order.
     */
    public static final int compat_button_inset_horizontal_material=0x7f0700d8;
    public static final int compat_button_inset_vertical_material=0x7f0700d9;
    public static final int compat_button_padding_horizontal_material=0x7f0700da;
    public static final int compat_button_padding_vertical_material=0x7f0700db;
    public static final int compat_control_corner_material=0x7f0700dc;
    public static final int compat_notification_large_icon_max_height=0x7f0700dd;
    public static final int compat_notification_large_icon_max_width=0x7f0700de;
    /**
     * The design_ run is 44 consecutive values, 0x7f070112 to 0x7f07013d (0x13d - 0x112 = 0x2b =
     * 43, plus one). Within it, bottom_navigation_ names precede bottom_sheet_ names because 'n'
     * sorts before 's'.
     */
    public static final int design_appbar_elevation=0x7f070112;
    public static final int design_bottom_navigation_active_item_max_width=0x7f070113;
    public static final int design_bottom_navigation_active_item_min_width=0x7f070114;
    public static final int design_bottom_navigation_active_text_size=0x7f070115;
    public static final int design_bottom_navigation_elevation=0x7f070116;
    public static final int design_bottom_navigation_height=0x7f070117;
    public static final int design_bottom_navigation_icon_size=0x7f070118;
    public static final int design_bottom_navigation_item_max_width=0x7f070119;
    public static final int design_bottom_navigation_item_min_width=0x7f07011a;
    public static final int design_bottom_navigation_margin=0x7f07011b;
    public static final int design_bottom_navigation_shadow_height=0x7f07011c;
    public static final int design_bottom_navigation_text_size=0x7f07011d;
    public static final int design_bottom_sheet_modal_elevation=0x7f07011e;
    public static final int design_bottom_sheet_peek_height_min=0x7f07011f;
    public static final int design_fab_border_width=0x7f070120;
    public static final int design_fab_elevation=0x7f070121;
    public static final int design_fab_image_size=0x7f070122;
    public static final int design_fab_size_mini=0x7f070123;
    public static final int design_fab_size_normal=0x7f070124;
    public static final int design_fab_translation_z_hovered_focused=0x7f070125;
    public static final int design_fab_translation_z_pressed=0x7f070126;
    public static final int design_navigation_elevation=0x7f070127;
    public static final int design_navigation_icon_padding=0x7f070128;
    public static final int design_navigation_icon_size=0x7f070129;
    public static final int design_navigation_item_horizontal_padding=0x7f07012a;
    public static final int design_navigation_item_icon_padding=0x7f07012b;
    public static final int design_navigation_max_width=0x7f07012c;
    public static final int design_navigation_padding_bottom=0x7f07012d;
    public static final int design_navigation_separator_vertical_padding=0x7f07012e;
    public static final int design_snackbar_action_inline_max_width=0x7f07012f;
    public static final int design_snackbar_background_corner_radius=0x7f070130;
    public static final int design_snackbar_elevation=0x7f070131;
    public static final int design_snackbar_extra_spacing_horizontal=0x7f070132;
    public static final int design_snackbar_max_width=0x7f070133;
    public static final int design_snackbar_min_width=0x7f070134;
    public static final int design_snackbar_padding_horizontal=0x7f070135;
    public static final int design_snackbar_padding_vertical=0x7f070136;
    public static final int design_snackbar_padding_vertical_2lines=0x7f070137;
    public static final int design_snackbar_text_size=0x7f070138;
    public static final int design_tab_max_width=0x7f070139;
    public static final int design_tab_scrollable_min_width=0x7f07013a;
    public static final int design_tab_text_size=0x7f07013b;
    public static final int design_tab_text_size_2line=0x7f07013c;
    public static final int design_textinput_caption_translate_y=0x7f07013d;
    /**
     * These two names lack the abc_ prefix and hold 0x7f070155 and 0x7f070156. Those differ from
     * abc_disabled_alpha_material_dark and _light at 0x7f07002e and 0x7f07002f, so comparing an
     * identifier against one pair never matches the other.
     */
    public static final int disabled_alpha_material_dark=0x7f070155;
    public static final int disabled_alpha_material_light=0x7f070156;
    /**
     * The fastscroll_ entries are consecutive at 0x7f070193 to 0x7f070195, ordered
     * default_thickness, margin, minimum_range as their names sort.
     */
    public static final int fastscroll_default_thickness=0x7f070193;
    public static final int fastscroll_margin=0x7f070194;
    public static final int fastscroll_minimum_range=0x7f070195;
    public static final int highlight_alpha_material_colored=0x7f0701d8;
    public static final int highlight_alpha_material_dark=0x7f0701d9;
    public static final int highlight_alpha_material_light=0x7f0701da;
    /**
     * The highlight_ run ends at 0x7f0701da and this field starts at 0x7f0701dc. So 0x7f0701db
     * matches no field here, a one-value hole inside an otherwise stepwise block.
     */
    public static final int hint_alpha_material_dark=0x7f0701dc;
    public static final int hint_alpha_material_light=0x7f0701dd;
    public static final int hint_pressed_alpha_material_dark=0x7f0701de;
    public static final int hint_pressed_alpha_material_light=0x7f0701df;
    /**
     * The item_touch_helper_ entries take 0x7f070230 to 0x7f070232. max_drag_scroll_per_frame
     * comes first and the two swipe_escape_ names follow in name order.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070230;
    public static final int item_touch_helper_swipe_escape_max_velocity=0x7f070231;
    public static final int item_touch_helper_swipe_escape_velocity=0x7f070232;
    /**
     * The mtrl_ run is 48 consecutive values, 0x7f0702c6 to 0x7f0702f5. Upper-case 'O' (0x4f)
     * sorts before '_' (0x5f), which is why fabOffsetEndMode at 0x7f0702c6 precedes
     * fab_cradle_margin at 0x7f0702c7.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode=0x7f0702c6;
    public static final int mtrl_bottomappbar_fab_cradle_margin=0x7f0702c7;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x7f0702c8;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=0x7f0702c9;
    public static final int mtrl_bottomappbar_height=0x7f0702ca;
    public static final int mtrl_btn_corner_radius=0x7f0702cb;
    public static final int mtrl_btn_dialog_btn_min_width=0x7f0702cc;
    public static final int mtrl_btn_disabled_elevation=0x7f0702cd;
    public static final int mtrl_btn_disabled_z=0x7f0702ce;
    public static final int mtrl_btn_elevation=0x7f0702cf;
    public static final int mtrl_btn_focused_z=0x7f0702d0;
    public static final int mtrl_btn_hovered_z=0x7f0702d1;
    public static final int mtrl_btn_icon_btn_padding_left=0x7f0702d2;
    public static final int mtrl_btn_icon_padding=0x7f0702d3;
    public static final int mtrl_btn_inset=0x7f0702d4;
    public static final int mtrl_btn_letter_spacing=0x7f0702d5;
    public static final int mtrl_btn_padding_bottom=0x7f0702d6;
    public static final int mtrl_btn_padding_left=0x7f0702d7;
    public static final int mtrl_btn_padding_right=0x7f0702d8;
    public static final int mtrl_btn_padding_top=0x7f0702d9;
    public static final int mtrl_btn_pressed_z=0x7f0702da;
    public static final int mtrl_btn_stroke_size=0x7f0702db;
    public static final int mtrl_btn_text_btn_icon_padding=0x7f0702dc;
    public static final int mtrl_btn_text_btn_padding_left=0x7f0702dd;
    public static final int mtrl_btn_text_btn_padding_right=0x7f0702de;
    public static final int mtrl_btn_text_size=0x7f0702df;
    /**
     * mtrl_btn_z at 0x7f0702e0 closes the mtrl_btn_ group because 'z' sorts after every other
     * letter that follows mtrl_btn_. mtrl_card_ entries continue from 0x7f0702e1.
     */
    public static final int mtrl_btn_z=0x7f0702e0;
    public static final int mtrl_card_elevation=0x7f0702e1;
    public static final int mtrl_card_spacing=0x7f0702e2;
    public static final int mtrl_chip_pressed_translation_z=0x7f0702e3;
    public static final int mtrl_chip_text_size=0x7f0702e4;
    public static final int mtrl_fab_elevation=0x7f0702e5;
    public static final int mtrl_fab_translation_z_hovered_focused=0x7f0702e6;
    public static final int mtrl_fab_translation_z_pressed=0x7f0702e7;
    public static final int mtrl_navigation_elevation=0x7f0702e8;
    public static final int mtrl_navigation_item_horizontal_padding=0x7f0702e9;
    public static final int mtrl_navigation_item_icon_padding=0x7f0702ea;
    public static final int mtrl_snackbar_background_corner_radius=0x7f0702eb;
    public static final int mtrl_snackbar_margin=0x7f0702ec;
    public static final int mtrl_textinput_box_bottom_offset=0x7f0702ed;
    public static final int mtrl_textinput_box_corner_radius_medium=0x7f0702ee;
    public static final int mtrl_textinput_box_corner_radius_small=0x7f0702ef;
    public static final int mtrl_textinput_box_label_cutout_padding=0x7f0702f0;
    public static final int mtrl_textinput_box_padding_end=0x7f0702f1;
    public static final int mtrl_textinput_box_stroke_width_default=0x7f0702f2;
    public static final int mtrl_textinput_box_stroke_width_focused=0x7f0702f3;
    public static final int mtrl_textinput_outline_box_expanded_padding=0x7f0702f4;
    public static final int mtrl_toolbar_default_height=0x7f0702f5;
    /**
     * The notification_ run is fifteen consecutive values, 0x7f07033f to 0x7f07034d (0x34d - 0x33f
     * = 14, plus one).
     */
    public static final int notification_action_icon_size=0x7f07033f;
    public static final int notification_action_text_size=0x7f070340;
    public static final int notification_big_circle_margin=0x7f070341;
    public static final int notification_content_margin_start=0x7f070342;
    public static final int notification_large_icon_height=0x7f070343;
    public static final int notification_large_icon_width=0x7f070344;
    public static final int notification_main_column_padding_top=0x7f070345;
    public static final int notification_media_narrow_margin=0x7f070346;
    public static final int notification_right_icon_size=0x7f070347;
    public static final int notification_right_side_padding_top=0x7f070348;
    public static final int notification_small_icon_background_padding=0x7f070349;
    public static final int notification_small_icon_size_as_large=0x7f07034a;
    public static final int notification_subtext_size=0x7f07034b;
    /**
     * notification_top_pad at 0x7f07034c precedes notification_top_pad_large_text at 0x7f07034d,
     * because a name that is a prefix of another sorts first.
     */
    public static final int notification_top_pad=0x7f07034c;
    public static final int notification_top_pad_large_text=0x7f07034d;
    /**
     * The payments_ run is 191 consecutive values, 0x7f070392 to 0x7f070450, the blank finals
     * included. Names sort as character strings, not as numbers. In payments_100dp versus
     * payments_10dp, '0' (0x30) sorts before 'd' (0x64), so payments_100dp takes 0x7f070392 and
     * payments_10dp 0x7f070393. An identifier's position therefore says nothing about the size in
     * its name.
     */
    public static final int payments_100dp=0x7f070392;
    public static final int payments_10dp=0x7f070393;
    public static final int payments_10sp=0x7f070394;
    public static final int payments_11dp=0x7f070395;
    public static final int payments_11sp=0x7f070396;
    public static final int payments_12dp=0x7f070397;
    public static final int payments_12sp=0x7f070398;
    public static final int payments_13dp=0x7f070399;
    public static final int payments_13sp=0x7f07039a;
    public static final int payments_14dp=0x7f07039b;
    public static final int payments_14sp=0x7f07039c;
    public static final int payments_15dp=0x7f07039d;
    public static final int payments_15sp=0x7f07039e;
    public static final int payments_16dp=0x7f07039f;
    public static final int payments_16sp=0x7f0703a0;
    public static final int payments_17dp=0x7f0703a1;
    public static final int payments_17sp=0x7f0703a2;
    public static final int payments_18dp=0x7f0703a3;
    public static final int payments_18sp=0x7f0703a4;
    public static final int payments_19dp=0x7f0703a5;
    public static final int payments_19sp=0x7f0703a6;
    /**
     * '9' (0x39) sorts before 'd', so payments_19sp at 0x7f0703a6 comes before payments_1dp at
     * 0x7f0703a7. The same rule puts each single-digit dp name after every two-digit name that
     * starts with the same digit.
     */
    public static final int payments_1dp=0x7f0703a7;
    public static final int payments_20dp=0x7f0703a8;
    public static final int payments_20sp=0x7f0703a9;
    public static final int payments_21dp=0x7f0703aa;
    public static final int payments_21sp=0x7f0703ab;
    public static final int payments_22dp=0x7f0703ac;
    public static final int payments_22sp=0x7f0703ad;
    public static final int payments_23dp=0x7f0703ae;
    public static final int payments_23sp=0x7f0703af;
    public static final int payments_24dp=0x7f0703b0;
    public static final int payments_24sp=0x7f0703b1;
    public static final int payments_25dp=0x7f0703b2;
    public static final int payments_25sp=0x7f0703b3;
    public static final int payments_26dp=0x7f0703b4;
    public static final int payments_26sp=0x7f0703b5;
    public static final int payments_27dp=0x7f0703b6;
    public static final int payments_27sp=0x7f0703b7;
    public static final int payments_28dp=0x7f0703b8;
    public static final int payments_28sp=0x7f0703b9;
    public static final int payments_29dp=0x7f0703ba;
    public static final int payments_29sp=0x7f0703bb;
    /**
     * payments_29sp at 0x7f0703bb precedes payments_2dp at 0x7f0703bc by the same
     * digit-before-letter rule. The next value, 0x7f0703bd, goes to the blank final below.
     */
    public static final int payments_2dp=0x7f0703bc;
    /**
     * This field is declared without a value, so unlike its neighbours it is not a compile-time
     * constant. It receives 0x7f0703bd in the static initializer. Other classes fetch it at run
     * time instead of embedding the literal, and it cannot be used as a switch case label or an
     * annotation element value.
     */
    public static final int payments_30dp;
    public static final int payments_30sp=0x7f0703be;
    public static final int payments_31dp=0x7f0703bf;
    public static final int payments_32dp=0x7f0703c0;
    public static final int payments_33dp=0x7f0703c1;
    public static final int payments_34dp=0x7f0703c2;
    public static final int payments_35dp=0x7f0703c3;
    public static final int payments_36dp=0x7f0703c4;
    public static final int payments_37dp=0x7f0703c5;
    public static final int payments_38dp=0x7f0703c6;
    public static final int payments_39dp=0x7f0703c7;
    public static final int payments_3dp=0x7f0703c8;
    public static final int payments_40dp=0x7f0703c9;
    public static final int payments_41dp=0x7f0703ca;
    public static final int payments_42dp=0x7f0703cb;
    public static final int payments_43dp=0x7f0703cc;
    public static final int payments_44dp=0x7f0703cd;
    public static final int payments_45dp=0x7f0703ce;
    public static final int payments_46dp=0x7f0703cf;
    public static final int payments_47dp=0x7f0703d0;
    public static final int payments_48dp=0x7f0703d1;
    public static final int payments_49dp=0x7f0703d2;
    /**
     * payments_49dp at 0x7f0703d2 is followed by payments_4dp at 0x7f0703d3, mirroring the
     * 19sp/1dp and 29sp/2dp cases earlier in the run.
     */
    public static final int payments_4dp=0x7f0703d3;
    public static final int payments_50dp=0x7f0703d4;
    public static final int payments_51dp=0x7f0703d5;
    public static final int payments_52dp=0x7f0703d6;
    public static final int payments_53dp=0x7f0703d7;
    public static final int payments_54dp=0x7f0703d8;
    public static final int payments_55dp=0x7f0703d9;
    public static final int payments_56dp=0x7f0703da;
    public static final int payments_57dp=0x7f0703db;
    public static final int payments_58dp=0x7f0703dc;
    public static final int payments_59dp=0x7f0703dd;
    public static final int payments_5dp=0x7f0703de;
    public static final int payments_60dp=0x7f0703df;
    public static final int payments_61dp=0x7f0703e0;
    public static final int payments_62dp=0x7f0703e1;
    public static final int payments_63dp=0x7f0703e2;
    public static final int payments_64dp=0x7f0703e3;
    public static final int payments_65dp=0x7f0703e4;
    public static final int payments_66dp=0x7f0703e5;
    public static final int payments_67dp=0x7f0703e6;
    public static final int payments_68dp=0x7f0703e7;
    public static final int payments_69dp=0x7f0703e8;
    public static final int payments_6dp=0x7f0703e9;
    public static final int payments_70dp=0x7f0703ea;
    public static final int payments_71dp=0x7f0703eb;
    public static final int payments_72dp=0x7f0703ec;
    public static final int payments_73dp=0x7f0703ed;
    public static final int payments_74dp=0x7f0703ee;
    public static final int payments_75dp=0x7f0703ef;
    public static final int payments_76dp=0x7f0703f0;
    public static final int payments_77dp=0x7f0703f1;
    public static final int payments_78dp=0x7f0703f2;
    public static final int payments_79dp=0x7f0703f3;
    public static final int payments_7dp=0x7f0703f4;
    public static final int payments_80dp=0x7f0703f5;
    public static final int payments_81dp=0x7f0703f6;
    public static final int payments_82dp=0x7f0703f7;
    public static final int payments_83dp=0x7f0703f8;
    public static final int payments_84dp=0x7f0703f9;
    public static final int payments_85dp=0x7f0703fa;
    public static final int payments_86dp=0x7f0703fb;
    public static final int payments_87dp=0x7f0703fc;
    public static final int payments_88dp=0x7f0703fd;
    public static final int payments_89dp=0x7f0703fe;
    public static final int payments_8dp=0x7f0703ff;
    /**
     * payments_8dp takes 0x7f0703ff and payments_8sp 0x7f070400, since 'd' sorts before 's'.
     * payments_90dp follows at 0x7f070401 because '8' sorts before '9'.
     */
    public static final int payments_8sp=0x7f070400;
    public static final int payments_90dp=0x7f070401;
    public static final int payments_91dp=0x7f070402;
    public static final int payments_92dp=0x7f070403;
    public static final int payments_93dp=0x7f070404;
    public static final int payments_94dp=0x7f070405;
    public static final int payments_95dp=0x7f070406;
    public static final int payments_96dp=0x7f070407;
    public static final int payments_97dp=0x7f070408;
    public static final int payments_98dp=0x7f070409;
    public static final int payments_99dp=0x7f07040a;
    /**
     * The numeric names end with payments_99dp at 0x7f07040a, payments_9dp at 0x7f07040b and
     * payments_9sp at 0x7f07040c.
     */
    public static final int payments_9dp=0x7f07040b;
    public static final int payments_9sp=0x7f07040c;
    /**
     * Lower-case letters sort after digits, so names that continue with letters take 0x7f07040d
     * onward, after every numeric name in this run.
     */
    public static final int payments_action_item_drawable_size=0x7f07040d;
    public static final int payments_action_item_size=0x7f07040e;
    public static final int payments_add_payment_text_size=0x7f07040f;
    public static final int payments_bank_header_text_size=0x7f070410;
    public static final int payments_big_rating_min_width=0x7f070411;
    public static final int payments_button_icon_padding=0x7f070412;
    public static final int payments_button_large_minheight=0x7f070413;
    public static final int payments_button_medium_minheight=0x7f070414;
    public static final int payments_button_small_minheight=0x7f070415;
    public static final int payments_corner_radius=0x7f070416;
    /**
     * Word-named entries are separate fields with their own values. payments_eighty_dips holds
     * 0x7f070417 and payments_80dp holds 0x7f0703f5, so code comparing identifiers treats them as
     * different even if the names suggest the same size.
     */
    public static final int payments_eighty_dips=0x7f070417;
    public static final int payments_eleven_sp=0x7f070418;
    public static final int payments_fifteen_sp=0x7f070419;
    /**
     * A blank final like payments_30dp, set to 0x7f07041a in the static initializer. That value is
     * the one between payments_fifteen_sp at 0x7f070419 and payments_four_dips at 0x7f07041b, so
     * the payments_ run stays stepwise.
     */
    public static final int payments_five_dips;
    public static final int payments_four_dips=0x7f07041b;
    public static final int payments_fourteen_sp=0x7f07041c;
    /**
     * The iconsize_ entries take 0x7f07041d to 0x7f07041f in the order 200, 300, 500. The names
     * here share a length, so string order and numeric order agree.
     */
    public static final int payments_iconsize_200=0x7f07041d;
    public static final int payments_iconsize_300=0x7f07041e;
    public static final int payments_iconsize_500=0x7f07041f;
    public static final int payments_image_size=0x7f070420;
    public static final int payments_large_capsule_tag_corner_radius=0x7f070421;
    public static final int payments_min_height_for_payment_option=0x7f070422;
    public static final int payments_options_section_min_height=0x7f070423;
    public static final int payments_outline_button_stroke_width=0x7f070424;
    public static final int payments_page_title_size=0x7f070425;
    public static final int payments_payment_option_image_height=0x7f070426;
    public static final int payments_payment_option_image_width=0x7f070427;
    public static final int payments_payment_options_text_size=0x7f070428;
    public static final int payments_plus_button_size=0x7f070429;
    public static final int payments_right_icon_size=0x7f07042a;
    public static final int payments_section_title_image_height=0x7f07042b;
    public static final int payments_section_title_image_width=0x7f07042c;
    public static final int payments_six_dips=0x7f07042d;
    public static final int payments_small_capsule_tag_corner_radius=0x7f07042e;
    public static final int payments_small_rating_min_width=0x7f07042f;
    /**
     * The spacing_ entries are fourteen consecutive values, 0x7f070430 to 0x7f07043d. Their order
     * is alphabetical: femto sits at 0x7f070436 and pico at 0x7f07043d. That order carries no
     * claim about which spacing is larger.
     */
    public static final int payments_spacing_alone=0x7f070430;
    public static final int payments_spacing_base=0x7f070431;
    public static final int payments_spacing_between=0x7f070432;
    public static final int payments_spacing_between_large=0x7f070433;
    public static final int payments_spacing_between_small=0x7f070434;
    public static final int payments_spacing_extra=0x7f070435;
    public static final int payments_spacing_femto=0x7f070436;
    public static final int payments_spacing_loose=0x7f070437;
    public static final int payments_spacing_macro=0x7f070438;
    public static final int payments_spacing_micro=0x7f070439;
    public static final int payments_spacing_mini=0x7f07043a;
    public static final int payments_spacing_nano=0x7f07043b;
    public static final int payments_spacing_page_side=0x7f07043c;
    public static final int payments_spacing_pico=0x7f07043d;
    public static final int payments_stoke_width_small=0x7f07043e;
    public static final int payments_subtitle_size=0x7f07043f;
    /**
     * A blank final set to 0x7f070440 in the static initializer, between payments_subtitle_size at
     * 0x7f07043f and payments_text_button_icon_padding at 0x7f070441. Like the other five, it is
     * read at run time rather than embedded in callers.
     */
    public static final int payments_ten_dips;
    public static final int payments_text_button_icon_padding=0x7f070441;
    /**
     * The textsize_ entries run from 0x7f070442 for 100 to 0x7f07044a for 900. Every suffix has
     * three digits, so each step of 100 in the name is a step of one in the value.
     */
    public static final int payments_textsize_100=0x7f070442;
    public static final int payments_textsize_200=0x7f070443;
    public static final int payments_textsize_300=0x7f070444;
    public static final int payments_textsize_400=0x7f070445;
    public static final int payments_textsize_500=0x7f070446;
    public static final int payments_textsize_600=0x7f070447;
    public static final int payments_textsize_700=0x7f070448;
    public static final int payments_textsize_800=0x7f070449;
    public static final int payments_textsize_900=0x7f07044a;
    public static final int payments_thirty_two_dips=0x7f07044b;
    /**
     * A blank final set to 0x7f07044c in the static initializer. It sits between
     * payments_thirty_two_dips at 0x7f07044b and payments_twelve_sp at 0x7f07044d, which holds an
     * unrelated identifier despite the shared word.
     */
    public static final int payments_twelve_dips;
    public static final int payments_twelve_sp=0x7f07044d;
    public static final int payments_twenty_dips=0x7f07044e;
    public static final int payments_two_dips=0x7f07044f;
    /**
     * Last payments_ entry at 0x7f070450. The count 0x450 - 0x392 + 1 = 191 equals the number of
     * payments_ declarations, so the run has no holes.
     */
    public static final int payments_up_arrow_size=0x7f070450;
    /**
     * The renamed-prefixed run is 214 consecutive values, 0x7f07048e to 0x7f070563. The count
     * 0x563 - 0x48e = 0xd5 = 213, plus one, matches the number of fields, including the two blank
     * finals within it.
     */
    public static final int renamedactionbar_primary_height=0x7f07048e;
    public static final int renamedadd_card_image_height=0x7f07048f;
    public static final int renamedadd_card_image_width=0x7f070490;
    public static final int renamedaerobar_imageview_dimentation=0x7f070491;
    public static final int renamedbottomsheet_default_sheet_width=0x7f070492;
    public static final int renamedbubble_padding_side=0x7f070493;
    public static final int renamedcart_add_item_button_width=0x7f070494;
    public static final int renamedcorner_radius=0x7f070495;
    public static final int renamedcorner_radius_huge=0x7f070496;
    public static final int renamedcorner_radius_small=0x7f070497;
    public static final int renamedcorner_radius_tiny=0x7f070498;
    public static final int renameddefault_separator_height=0x7f070499;
    public static final int renameddotted_separator_height=0x7f07049a;
    public static final int renameddpi_1=0x7f07049b;
    public static final int renamededit_text_extra_padding=0x7f07049c;
    public static final int renamededittexts_editext_min_height=0x7f07049d;
    public static final int renamededittexts_edittext_primary_size=0x7f07049e;
    public static final int renamededittexts_edittext_standard_size=0x7f07049f;
    public static final int renamededittexts_height=0x7f0704a0;
    public static final int renamedelevation_1dp=0x7f0704a1;
    public static final int renamedelevation_big=0x7f0704a2;
    public static final int renamedelevation_regular=0x7f0704a3;
    public static final int renamedelevation_small=0x7f0704a4;
    public static final int renamedfeatured_image_logo_dimen=0x7f0704a5;
    public static final int renamedhalf_dp=0x7f0704a6;
    public static final int renamedheight75=0x7f0704a7;
    public static final int renamediconfont_emptycase_size=0x7f0704a8;
    public static final int renamediconfont_navbar_bookmark_thick=0x7f0704a9;
    public static final int renamediconfont_size=0x7f0704aa;
    public static final int renamediconfont_size_80=0x7f0704ab;
    public static final int renamediconfont_size_big=0x7f0704ac;
    public static final int renamediconfont_size_bit_bigger=0x7f0704ad;
    public static final int renamediconfont_size_drawer=0x7f0704ae;
    public static final int renamediconfont_size_larger=0x7f0704af;
    public static final int renamediconfont_size_medium=0x7f0704b0;
    public static final int renamediconfont_size_regular=0x7f0704b1;
    public static final int renamediconfont_size_sixdp=0x7f0704b2;
    public static final int renamedimage_emptycase_size=0x7f0704b3;
    public static final int renamedinternal_textview_eight=0x7f0704b4;
    public static final int renamedinternal_textview_eighteen=0x7f0704b5;
    public static final int renamedinternal_textview_eleven=0x7f0704b6;
    public static final int renamedinternal_textview_fifteen=0x7f0704b7;
    public static final int renamedinternal_textview_fifty_six=0x7f0704b8;
    public static final int renamedinternal_textview_forty=0x7f0704b9;
    public static final int renamedinternal_textview_forty_six=0x7f0704ba;
    public static final int renamedinternal_textview_fourteen=0x7f0704bb;
    public static final int renamedinternal_textview_nine=0x7f0704bc;
    public static final int renamedinternal_textview_seven=0x7f0704bd;
    public static final int renamedinternal_textview_seventeen=0x7f0704be;
    public static final int renamedinternal_textview_sixteen=0x7f0704bf;
    public static final int renamedinternal_textview_ten=0x7f0704c0;
    public static final int renamedinternal_textview_thirteen=0x7f0704c1;
    public static final int renamedinternal_textview_thirty_six=0x7f0704c2;
    public static final int renamedinternal_textview_twelve=0x7f0704c3;
    public static final int renamedinternal_textview_twenty=0x7f0704c4;
    public static final int renamedinternal_textview_twenty_eight=0x7f0704c5;
    public static final int renamedinternal_textview_twenty_two=0x7f0704c6;
    public static final int renamedlogin_icon_left_padding=0x7f0704c7;
    public static final int renamedmenu_button_height=0x7f0704c8;
    public static final int renamedmenu_separator_height=0x7f0704c9;
    public static final int renamedmenu_triangle_half_width=0x7f0704ca;
    public static final int renamedmenu_triangle_height=0x7f0704cb;
    public static final int renamednew_padding_7=0x7f0704cc;
    public static final int renamednew_padding_size_18=0x7f0704cd;
    public static final int renamednew_zbutton_back_image_height=0x7f0704ce;
    public static final int renamednew_zbutton_height_confirm=0x7f0704cf;
    public static final int renamednew_zbutton_height_default=0x7f0704d0;
    public static final int renamednew_zbutton_parent_height=0x7f0704d1;
    public static final int renamednew_zbutton_small_width=0x7f0704d2;
    public static final int renamednitro_between_padding=0x7f0704d3;
    public static final int renamednitro_dummy_bottom_space=0x7f0704d4;
    public static final int renamednitro_padding_10=0x7f0704d5;
    public static final int renamednitro_padding_16=0x7f0704d6;
    public static final int renamednitro_padding_8=0x7f0704d7;
    public static final int renamednitro_side_padding=0x7f0704d8;
    public static final int renamednitro_vertical_padding_12=0x7f0704d9;
    public static final int renamednitro_vertical_padding_16=0x7f0704da;
    /**
     * The nitro vertical padding suffixes sort as strings, so _2 at 0x7f0704db comes after _16 at
     * 0x7f0704da. _4 at 0x7f0704e0 comes after _32, and _8 at 0x7f0704e3 ends the group after _60.
     */
    public static final int renamednitro_vertical_padding_2=0x7f0704db;
    public static final int renamednitro_vertical_padding_20=0x7f0704dc;
    public static final int renamednitro_vertical_padding_24=0x7f0704dd;
    public static final int renamednitro_vertical_padding_28=0x7f0704de;
    public static final int renamednitro_vertical_padding_32=0x7f0704df;
    public static final int renamednitro_vertical_padding_4=0x7f0704e0;
    public static final int renamednitro_vertical_padding_48=0x7f0704e1;
    public static final int renamednitro_vertical_padding_60=0x7f0704e2;
    public static final int renamednitro_vertical_padding_8=0x7f0704e3;
    public static final int renamedno_content_view_drawable_height=0x7f0704e4;
    public static final int renamedno_content_view_drawable_width=0x7f0704e5;
    public static final int renamedorder_item_rest_square_image_side=0x7f0704e6;
    public static final int renamedpadding_big=0x7f0704e7;
    public static final int renamedpadding_bigger=0x7f0704e8;
    public static final int renamedpadding_biggest=0x7f0704e9;
    /**
     * A blank final set to 0x7f0704ea in the static initializer. That is the value between
     * renamedpadding_biggest at 0x7f0704e9 and renamedpadding_huge at 0x7f0704eb.
     */
    public static final int renamedpadding_bit_small;
    public static final int renamedpadding_huge=0x7f0704eb;
    public static final int renamedpadding_medium=0x7f0704ec;
    public static final int renamedpadding_regular=0x7f0704ed;
    /**
     * A blank final set to 0x7f0704ee in the static initializer. That is the value between
     * renamedpadding_regular at 0x7f0704ed and renamedpadding_small at 0x7f0704ef.
     */
    public static final int renamedpadding_side;
    public static final int renamedpadding_small=0x7f0704ef;
    public static final int renamedpadding_tiny=0x7f0704f0;
    public static final int renamedpadding_very_small=0x7f0704f1;
    public static final int renamedpayment_verification_edit_text_size=0x7f0704f2;
    public static final int renamedpayment_zlistitem_image_height=0x7f0704f3;
    public static final int renamedpayment_zlistitem_image_width=0x7f0704f4;
    public static final int renamedpink_separator_height=0x7f0704f5;
    public static final int renamedpink_separator_width=0x7f0704f6;
    public static final int renamedres_section_top_spacing=0x7f0704f7;
    public static final int renamedrest_header_and_tabs_height=0x7f0704f8;
    public static final int renamedrest_tabs_height=0x7f0704f9;
    public static final int renamedrestaurant_header_height=0x7f0704fa;
    public static final int renamedrestaurant_image_border=0x7f0704fb;
    public static final int renamedrestaurant_image_width=0x7f0704fc;
    public static final int renamedsection_header_bottom_big_padding=0x7f0704fd;
    public static final int renamedsection_header_bottom_padding=0x7f0704fe;
    public static final int renamedsection_header_default_separator_height=0x7f0704ff;
    public static final int renamedsection_header_top_big_padding=0x7f070500;
    public static final int renamedsection_header_top_padding=0x7f070501;
    public static final int renamedseparator_bold_height=0x7f070502;
    public static final int renamedseparator_height=0x7f070503;
    public static final int renamedshowcase_corner_radius=0x7f070504;
    public static final int renamedstraight_separator_height=0x7f070505;
    public static final int renamedtextview_action_highlighter_tiny=0x7f070506;
    public static final int renamedtextview_action_subtitle=0x7f070507;
    public static final int renamedtextview_action_title=0x7f070508;
    public static final int renamedtextview_basebody=0x7f070509;
    public static final int renamedtextview_basebody_para=0x7f07050a;
    public static final int renamedtextview_basebodybold=0x7f07050b;
    public static final int renamedtextview_bigtext=0x7f07050c;
    public static final int renamedtextview_bodylinks=0x7f07050d;
    public static final int renamedtextview_bodysubtext=0x7f07050e;
    public static final int renamedtextview_bodytext=0x7f07050f;
    public static final int renamedtextview_buttonfont=0x7f070510;
    public static final int renamedtextview_buttontext=0x7f070511;
    public static final int renamedtextview_buttontext_kern=0x7f070512;
    public static final int renamedtextview_caption=0x7f070513;
    public static final int renamedtextview_count=0x7f070514;
    public static final int renamedtextview_descriptors=0x7f070515;
    public static final int renamedtextview_foodie_level_tag=0x7f070516;
    public static final int renamedtextview_herotext=0x7f070517;
    public static final int renamedtextview_highlighter_big=0x7f070518;
    public static final int renamedtextview_highlighter_small=0x7f070519;
    public static final int renamedtextview_microtext=0x7f07051a;
    public static final int renamedtextview_navigationlinkstates=0x7f07051b;
    public static final int renamedtextview_overlaytext=0x7f07051c;
    public static final int renamedtextview_pageheading=0x7f07051d;
    public static final int renamedtextview_pagesubheading=0x7f07051e;
    public static final int renamedtextview_primarytext=0x7f07051f;
    public static final int renamedtextview_regular_twenty=0x7f070520;
    public static final int renamedtextview_res_heading=0x7f070521;
    public static final int renamedtextview_sectionheader=0x7f070522;
    public static final int renamedtextview_sectionheader_kern=0x7f070523;
    public static final int renamedtextview_sectionheading=0x7f070524;
    public static final int renamedtextview_sectionsubtext=0x7f070525;
    public static final int renamedtextview_smallactionbarbutton=0x7f070526;
    public static final int renamedtextview_smalltextbutton=0x7f070527;
    public static final int renamedtextview_subtext=0x7f070528;
    public static final int renamedtextview_subtext_kern=0x7f070529;
    public static final int renamedtextview_tabfontselectedbutton=0x7f07052a;
    public static final int renamedtextview_tabfontunselectedbutton=0x7f07052b;
    public static final int renamedtextview_tag=0x7f07052c;
    public static final int renamedtextview_tag_baby=0x7f07052d;
    public static final int renamedtextview_tag_big=0x7f07052e;
    public static final int renamedtextview_tinytext=0x7f07052f;
    public static final int renamedtextview_title_heading=0x7f070530;
    public static final int renamedtextview_title_subheading=0x7f070531;
    public static final int renamedtextview_titletext=0x7f070532;
    public static final int renamedtextview_underline=0x7f070533;
    public static final int renamedtextview_week_badge_micro_mini=0x7f070534;
    public static final int renamedtextview_weekbadge=0x7f070535;
    public static final int renamedtextview_weekbadge_small=0x7f070536;
    public static final int renamedtoolbar_back_icon_size=0x7f070537;
    public static final int renamedtoolbar_icon_dropdown_arrow_size=0x7f070538;
    /**
     * renamedtranslation_100 at 0x7f070539 precedes renamedtranslation_50 at 0x7f07053a because
     * '1' sorts before '5'. Here too the value order does not follow the number in the name.
     */
    public static final int renamedtranslation_100=0x7f070539;
    public static final int renamedtranslation_50=0x7f07053a;
    public static final int renamedtwodp=0x7f07053b;
    public static final int renamedvertical_dotted_separator_width=0x7f07053c;
    public static final int renamedz_progressview_horizontal_height_default=0x7f07053d;
    public static final int renamedz_progressview_horizontal_height_mini=0x7f07053e;
    public static final int renamedz_progressview_size_default=0x7f07053f;
    public static final int renamedz_progressview_size_mini=0x7f070540;
    public static final int renamedzbutton_corner_radius=0x7f070541;
    public static final int renamedzbutton_corner_radius_small=0x7f070542;
    public static final int renamedzbutton_height_default=0x7f070543;
    public static final int renamedzbutton_height_large=0x7f070544;
    public static final int renamedzbutton_height_largest=0x7f070545;
    public static final int renamedzbutton_height_medium=0x7f070546;
    public static final int renamedzbutton_minimum_height_mini=0x7f070547;
    public static final int renamedzbutton_minimum_width_large=0x7f070548;
    public static final int renamedzbutton_minimum_width_mini=0x7f070549;
    public static final int renamedzbutton_padding_left_default=0x7f07054a;
    public static final int renamedzbutton_text_large=0x7f07054b;
    public static final int renamedzbutton_text_large_caps=0x7f07054c;
    public static final int renamedzbutton_text_largest=0x7f07054d;
    public static final int renamedzbutton_text_mini=0x7f07054e;
    public static final int renamedzbutton_text_mini_caps=0x7f07054f;
    public static final int renamedziamgeview_user_circular_big_height=0x7f070550;
    public static final int renamedziamgeview_user_circular_big_width=0x7f070551;
    public static final int renamedzimageview_restaurant_big_corner_radius=0x7f070552;
    public static final int renamedzimageview_restaurant_big_height=0x7f070553;
    public static final int renamedzimageview_restaurant_big_width=0x7f070554;
    public static final int renamedzimageview_restaurant_normal_corner_radius=0x7f070555;
    public static final int renamedzimageview_restaurant_normal_height=0x7f070556;
    public static final int renamedzimageview_restaurant_normal_width=0x7f070557;
    public static final int renamedzimageview_restaurant_small_height=0x7f070558;
    public static final int renamedzimageview_restaurant_small_width=0x7f070559;
    public static final int renamedzimageview_thumbnail_corner_radius=0x7f07055a;
    public static final int renamedzimageview_user_height=0x7f07055b;
    public static final int renamedzimageview_user_small_height=0x7f07055c;
    public static final int renamedzimageview_user_small_width=0x7f07055d;
    public static final int renamedzimageview_user_tiny_height=0x7f07055e;
    public static final int renamedzimageview_user_tiny_width=0x7f07055f;
    public static final int renamedzimageview_user_width=0x7f070560;
    public static final int renamedztext_view_week_badge_min_width=0x7f070561;
    public static final int renamedzuk_button_half_height=0x7f070562;
    public static final int renamedzuk_button_side=0x7f070563;
    /**
     * The subtitle_ entries are not consecutive. subtitle_corner_radius holds 0x7f07066f and
     * subtitle_outline_width holds 0x7f070672, so 0x7f070670 and 0x7f070671 match no field here.
     */
    public static final int subtitle_corner_radius=0x7f07066f;
    public static final int subtitle_outline_width=0x7f070672;
    public static final int subtitle_shadow_offset=0x7f070673;
    public static final int subtitle_shadow_radius=0x7f070674;
    /**
     * The tooltip_ run is eight consecutive values, 0x7f070728 to 0x7f07072f, the highest in the
     * class. Across the class, each field's value is greater than the one declared before it.
     */
    public static final int tooltip_corner_radius=0x7f070728;
    public static final int tooltip_horizontal_padding=0x7f070729;
    public static final int tooltip_margin=0x7f07072a;
    public static final int tooltip_precise_anchor_extra_offset=0x7f07072b;
    public static final int tooltip_precise_anchor_threshold=0x7f07072c;
    public static final int tooltip_vertical_padding=0x7f07072d;
    public static final int tooltip_y_offset_non_touch=0x7f07072e;
    public static final int tooltip_y_offset_touch=0x7f07072f;

    static {
        // Runs once, during class initialization, and is the only place the six blank finals get
        // values. Java requires each to be assigned exactly once here, so deleting a line or
        // repeating one fails compilation. 0x7f0703bd fills the step between payments_2dp
        // (0x7f0703bc) and payments_30sp (0x7f0703be).
        payments_30dp=0x7f0703bd;
        // 0x7f07041a keeps the payments_ run stepwise between payments_fifteen_sp and
        // payments_four_dips. Any read from another class first triggers initialization, so
        // callers see this value, never the default 0.
        payments_five_dips=0x7f07041a;
        // 0x7f070440 is the step between payments_subtitle_size (0x7f07043f) and
        // payments_text_button_icon_padding (0x7f070441).
        payments_ten_dips=0x7f070440;
        // 0x7f07044c is the step between payments_thirty_two_dips (0x7f07044b) and
        // payments_twelve_sp (0x7f07044d).
        payments_twelve_dips=0x7f07044c;
        // 0x7f0704ea is the step between renamedpadding_biggest (0x7f0704e9) and
        // renamedpadding_huge (0x7f0704eb).
        renamedpadding_bit_small=0x7f0704ea;
        // 0x7f0704ee is the step between renamedpadding_regular (0x7f0704ed) and
        // renamedpadding_small (0x7f0704ef). It completes the six assignments that the blank-final
        // declarations require.
        renamedpadding_side=0x7f0704ee;
    }

    /**
     * Public and empty. There are no instance fields to set. Creating an instance still triggers
     * class initialization, which runs the static block before the constructor returns.
     */
    public R$dimen() {
    }
}
