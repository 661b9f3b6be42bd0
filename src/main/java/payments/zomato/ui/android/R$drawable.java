/*
 * Maps drawable resource names to fixed int identifiers, one public static final field per name,
 * for code that asks the Android resource system for a drawable by ID. The class holds no state
 * and has no methods; callers read each field directly as a constant. Values rise strictly from
 * the first field to the last and are sorted alphabetically inside each run. They are not one
 * unbroken sequence, so no ID may be derived from another by adding an offset.
 */
package payments.zomato.ui.android;

/**
 * Each field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the number into every class compiled against it. Changing a value here
 * without recompiling those classes leaves them using the old number. Under the Android R-class
 * convention the numbers must agree with the packaged resource table, and a lookup with an ID that
 * matches no entry throws Resources.NotFoundException.
 */
public final class R$drawable {

    /**
     * Opens a run of 86 consecutive values. This field holds 2131230774, and abc_vector_test at
     * the end of the run holds 2131230859, which is 2131230774 plus 85. Inside this run, a name's
     * position in alphabetical order equals its offset from this value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230774;

    public static final int abc_action_bar_item_background_material = 2131230775;

    public static final int abc_btn_borderless_material = 2131230776;

    public static final int abc_btn_check_material = 2131230777;

    public static final int abc_btn_check_material_anim = 2131230778;

    /**
     * The suffixes _000 and _015 are part of the names, not values. The two fields hold 2131230779
     * and 2131230780 and differ by exactly one, like every adjacent pair in this run.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230779;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230780;

    public static final int abc_btn_colored_material = 2131230781;

    public static final int abc_btn_default_mtrl_shape = 2131230782;

    public static final int abc_btn_radio_material = 2131230783;

    public static final int abc_btn_radio_material_anim = 2131230784;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230785;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230786;

    /**
     * The _00001 and _00012 suffixes sort as text, and the values 2131230787 and 2131230788 follow
     * that order.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230787;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230788;

    public static final int abc_cab_background_internal_bg = 2131230789;

    public static final int abc_cab_background_top_material = 2131230790;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230791;

    public static final int abc_control_background_material = 2131230792;

    public static final int abc_dialog_material_background = 2131230793;

    public static final int abc_edit_text_material = 2131230794;

    public static final int abc_ic_ab_back_material = 2131230795;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230796;

    public static final int abc_ic_clear_material = 2131230797;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230798;

    public static final int abc_ic_go_search_api_material = 2131230799;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230800;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230801;

    public static final int abc_ic_menu_overflow_material = 2131230802;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230803;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230804;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230805;

    public static final int abc_ic_search_api_material = 2131230806;

    public static final int abc_ic_star_black_16dp = 2131230807;

    public static final int abc_ic_star_black_36dp = 2131230808;

    public static final int abc_ic_star_black_48dp = 2131230809;

    public static final int abc_ic_star_half_black_16dp = 2131230810;

    public static final int abc_ic_star_half_black_36dp = 2131230811;

    public static final int abc_ic_star_half_black_48dp = 2131230812;

    public static final int abc_ic_voice_search_api_material = 2131230813;

    public static final int abc_item_background_holo_dark = 2131230814;

    public static final int abc_item_background_holo_light = 2131230815;

    public static final int abc_list_divider_material = 2131230816;

    public static final int abc_list_divider_mtrl_alpha = 2131230817;

    public static final int abc_list_focused_holo = 2131230818;

    public static final int abc_list_longpressed_holo = 2131230819;

    public static final int abc_list_pressed_holo_dark = 2131230820;

    public static final int abc_list_pressed_holo_light = 2131230821;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230822;

    public static final int abc_list_selector_background_transition_holo_light = 2131230823;

    public static final int abc_list_selector_disabled_holo_dark = 2131230824;

    public static final int abc_list_selector_disabled_holo_light = 2131230825;

    public static final int abc_list_selector_holo_dark = 2131230826;

    public static final int abc_list_selector_holo_light = 2131230827;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230828;

    public static final int abc_popup_background_mtrl_mult = 2131230829;

    public static final int abc_ratingbar_indicator_material = 2131230830;

    public static final int abc_ratingbar_material = 2131230831;

    public static final int abc_ratingbar_small_material = 2131230832;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230833;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230834;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230835;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230836;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230837;

    public static final int abc_seekbar_thumb_material = 2131230838;

    public static final int abc_seekbar_tick_mark_material = 2131230839;

    public static final int abc_seekbar_track_material = 2131230840;

    public static final int abc_spinner_mtrl_am_alpha = 2131230841;

    public static final int abc_spinner_textfield_background_material = 2131230842;

    public static final int abc_switch_thumb_material = 2131230843;

    public static final int abc_switch_track_mtrl_alpha = 2131230844;

    public static final int abc_tab_indicator_material = 2131230845;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230846;

    public static final int abc_text_cursor_material = 2131230847;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230848;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230849;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230850;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230851;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230852;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230853;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230854;

    public static final int abc_textfield_default_mtrl_alpha = 2131230855;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230856;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230857;

    public static final int abc_textfield_search_material = 2131230858;

    public static final int abc_vector_test = 2131230859;

    /**
     * A gap starts here: 2131230880 minus the previous 2131230859 is 21. Counting fields from
     * abc_ab_share_pack_mtrl_alpha to compute this ID would therefore give the wrong number.
     */
    public static final int avd_hide_password = 2131230880;

    public static final int avd_show_password = 2131230881;

    /**
     * Skips 33 values after avd_show_password, since 2131230914 minus 2131230881 is 33.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230914;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230915;

    public static final int btn_checkbox_unchecked_mtrl = 2131230916;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230917;

    public static final int btn_radio_off_mtrl = 2131230918;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230919;

    public static final int btn_radio_on_mtrl = 2131230920;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230921;

    /**
     * Skips 47 values after 2131230921. The common_ run that follows is consecutive for its 19
     * fields and ends at 2131230986.
     */
    public static final int common_full_open_on_phone = 2131230968;

    public static final int common_google_signin_btn_icon_dark = 2131230969;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230970;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230971;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230972;

    public static final int common_google_signin_btn_icon_disabled = 2131230973;

    public static final int common_google_signin_btn_icon_light = 2131230974;

    public static final int common_google_signin_btn_icon_light_focused = 2131230975;

    public static final int common_google_signin_btn_icon_light_normal = 2131230976;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230977;

    public static final int common_google_signin_btn_text_dark = 2131230978;

    public static final int common_google_signin_btn_text_dark_focused = 2131230979;

    public static final int common_google_signin_btn_text_dark_normal = 2131230980;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230981;

    public static final int common_google_signin_btn_text_disabled = 2131230982;

    public static final int common_google_signin_btn_text_light = 2131230983;

    public static final int common_google_signin_btn_text_light_focused = 2131230984;

    public static final int common_google_signin_btn_text_light_normal = 2131230985;

    public static final int common_google_signin_btn_text_light_normal_background = 2131230986;

    /**
     * A design_ run of six fields, 2131231010 through 2131231015, after a skip of 24.
     */
    public static final int design_bottom_navigation_item_background = 2131231010;

    public static final int design_fab_background = 2131231011;

    public static final int design_ic_visibility = 2131231012;

    public static final int design_ic_visibility_off = 2131231013;

    public static final int design_password_eye = 2131231014;

    public static final int design_snackbar_background = 2131231015;

    /**
     * Skips 81 values after 2131231015, the widest gap in this class.
     */
    public static final int googleg_disabled_color_18 = 2131231096;

    public static final int googleg_standard_color_18 = 2131231097;

    /**
     * Skips 57 values after googleg_standard_color_18 at 2131231097.
     */
    public static final int ic_mtrl_chip_checked_black = 2131231154;

    public static final int ic_mtrl_chip_checked_circle = 2131231155;

    public static final int ic_mtrl_chip_close_circle = 2131231156;

    /**
     * Skips 46 values after ic_mtrl_chip_close_circle at 2131231156.
     */
    public static final int mtrl_snackbar_background = 2131231202;

    public static final int mtrl_tabs_default_indicator = 2131231203;

    /**
     * Only one value, 2131231204, is passed over between mtrl_tabs_default_indicator and this
     * field. Even names that sit next to each other cannot be assumed to have adjacent values.
     */
    public static final int navigation_empty_icon = 2131231205;

    public static final int notification_action_background = 2131231234;

    public static final int notification_bg = 2131231235;

    public static final int notification_bg_low = 2131231236;

    public static final int notification_bg_low_normal = 2131231237;

    public static final int notification_bg_low_pressed = 2131231238;

    public static final int notification_bg_normal = 2131231239;

    public static final int notification_bg_normal_pressed = 2131231240;

    /**
     * notification_bg_normal_pressed holds 2131231240 and this field holds 2131231242, so
     * 2131231241 is skipped inside an otherwise consecutive notification run.
     */
    public static final int notification_icon_background = 2131231242;

    public static final int notification_template_icon_bg = 2131231243;

    public static final int notification_template_icon_low_bg = 2131231244;

    public static final int notification_tile_bg = 2131231245;

    public static final int notify_panel_notification_icon_bg = 2131231246;

    /**
     * Follows notify_panel_notification_icon_bg after a skip of 26, since 2131231272 minus
     * 2131231246 is 26. The first alphabetical run ends one field later, at payments_text_cursor
     * with 2131231273.
     */
    public static final int payments_something_went_wrong_symbol = 2131231272;

    public static final int payments_text_cursor = 2131231273;

    /**
     * Alphabetical order restarts here: custom_statelist sorts before payments_text_cursor yet
     * holds the larger value 2131231315. The file is ordered by value, not by name, and this
     * second run stays alphabetical up to ztextview_week_badge.
     */
    public static final int custom_statelist = 2131231315;

    public static final int empty_cart_vector = 2131231316;

    public static final int feedback_ripple = 2131231317;

    public static final int feedback_ripple_white_overlay = 2131231318;

    public static final int feedback_zcustomdialog = 2131231319;

    public static final int ic_bg = 2131231320;

    public static final int ic_bg_white = 2131231321;

    public static final int icon_ads_place_holder = 2131231322;

    public static final int images_background = 2131231323;

    public static final int ncv_no_activity = 2131231324;

    public static final int ncv_no_added_places = 2131231325;

    public static final int ncv_no_booking = 2131231326;

    public static final int ncv_no_follower_following = 2131231327;

    public static final int ncv_no_menu = 2131231328;

    public static final int ncv_no_more_restaurant_add_place = 2131231329;

    public static final int ncv_no_notification = 2131231330;

    public static final int ncv_no_order_history = 2131231331;

    public static final int ncv_no_photo = 2131231332;

    public static final int ncv_no_review = 2131231333;

    public static final int ncv_something_went_wrong = 2131231334;

    public static final int nitro_toolbar_feedback = 2131231335;

    public static final int no_favorite_order = 2131231336;

    public static final int no_internet_error_state = 2131231337;

    public static final int no_location = 2131231338;

    public static final int rounded_feedback_ripple_white_overlay = 2131231339;

    public static final int rounded_feedback_ripple_white_overlay_for_login_button = 2131231340;

    /**
     * Skips 2131231341 after rounded_feedback_ripple_white_overlay_for_login_button.
     */
    public static final int square_background = 2131231342;

    public static final int square_background_base = 2131231343;

    public static final int textview_section_header_border_background = 2131231344;

    public static final int textview_section_header_border_background_bottom = 2131231345;

    public static final int textview_section_header_border_background_default = 2131231346;

    public static final int textview_section_header_border_background_none = 2131231347;

    public static final int textview_section_header_border_background_top = 2131231348;

    public static final int universal_ripple_effect = 2131231349;

    public static final int white_background_with_dark_stroke = 2131231350;

    /**
     * Skips three values, 2131231351 through 2131231353, before the zbutton_ fields.
     */
    public static final int zbutton_background = 2131231354;

    public static final int zbutton_background_base = 2131231355;

    public static final int zbutton_background_rounded_base = 2131231356;

    public static final int ztextview_week_badge = 2131231357;

    /**
     * A jump of 74 from 2131231357, and the second break in alphabetical order, since tooltip_
     * sorts before ztextview_. tooltip_frame_light, at 2131231432, holds the highest value in the
     * class.
     */
    public static final int tooltip_frame_dark = 2131231431;

    public static final int tooltip_frame_light = 2131231432;

}
