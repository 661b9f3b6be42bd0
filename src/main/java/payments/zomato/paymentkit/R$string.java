/*
 * Lists the integer ids of Android string resources, one public static final int field per string,
 * and stores no text itself. Code hands one of these ids to a lookup such as Resources.getString,
 * and the platform resolves it against the resource table packaged with the app. Each field is a
 * compile-time constant, so the Java compiler copies its value into every class that reads it. A
 * class compiled against an older value keeps that old number until it is rebuilt. There are no
 * methods and nothing changes at run time, so reads need no ordering or locking.
 */
package payments.zomato.paymentkit;

/**
 * The class is final and holds only static constants, so callers read fields directly and never
 * need an instance. The implicit public constructor would create an object with no state.
 */
public final class R$string {
    /**
     * Android packs a resource id as 0xPPTTEEEE: a package byte, a type byte and a 16-bit entry
     * index. Tracing 2131820588: subtracting 0x7F000000 (2130706432) leaves 1114156, which is 17 ×
     * 65536 + 44. The id is therefore 0x7F11002C, with type byte 0x11 and entry 0x2C. Every value
     * in this class falls between 0x7F110000 (2131820544) and 0x7F120000, so all of them share
     * that type byte.
     */
    public static final int abc_action_bar_home_description = 2131820588;
    public static final int abc_action_bar_up_description = 2131820589;
    /**
     * Because these are constant expressions, they can serve as case labels in a switch over an
     * int. Doing so is legal only because no two fields in this class share a value; checked
     * across every entry, each id is distinct.
     */
    public static final int abc_action_menu_overflow_description = 2131820590;
    public static final int abc_action_mode_done = 2131820591;
    public static final int abc_activity_chooser_view_see_all = 2131820592;
    public static final int abc_activitychooserview_choose_application = 2131820593;
    public static final int abc_capital_off = 2131820594;
    public static final int abc_capital_on = 2131820595;
    public static final int abc_menu_alt_shortcut_label = 2131820596;
    public static final int abc_menu_ctrl_shortcut_label = 2131820597;
    public static final int abc_menu_delete_shortcut_label = 2131820598;
    public static final int abc_menu_enter_shortcut_label = 2131820599;
    public static final int abc_menu_function_shortcut_label = 2131820600;
    public static final int abc_menu_meta_shortcut_label = 2131820601;
    public static final int abc_menu_shift_shortcut_label = 2131820602;
    public static final int abc_menu_space_shortcut_label = 2131820603;
    public static final int abc_menu_sym_shortcut_label = 2131820604;
    public static final int abc_prepend_shortcut_label = 2131820605;
    public static final int abc_search_hint = 2131820606;
    public static final int abc_searchview_description_clear = 2131820607;
    public static final int abc_searchview_description_query = 2131820608;
    public static final int abc_searchview_description_search = 2131820609;
    public static final int abc_searchview_description_submit = 2131820610;
    public static final int abc_searchview_description_voice = 2131820611;
    public static final int abc_shareactionprovider_share_with = 2131820612;
    public static final int abc_shareactionprovider_share_with_application = 2131820613;
    public static final int abc_toolbar_collapse_description = 2131820614;
    /**
     * The step from 2131820614 to 2131820826 skips 212 ids, so the values are not contiguous. No
     * code should find one string's id by adding an offset to another's; read the named field
     * instead.
     */
    public static final int appbar_scrolling_view_behavior = 2131820826;
    public static final int bottom_sheet_behavior = 2131820938;
    public static final int character_counter_content_description = 2131821017;
    public static final int character_counter_pattern = 2131821018;
    /**
     * This run of eighteen fields rises by exactly one, from 2131821094 to 2131821111, for strings
     * tied to Google Play services prompts. The spacing is still a fact of these values, not a
     * rule the class keeps.
     */
    public static final int common_google_play_services_enable_button = 2131821094;
    public static final int common_google_play_services_enable_text = 2131821095;
    public static final int common_google_play_services_enable_title = 2131821096;
    public static final int common_google_play_services_install_button = 2131821097;
    public static final int common_google_play_services_install_text = 2131821098;
    public static final int common_google_play_services_install_title = 2131821099;
    public static final int common_google_play_services_notification_channel_name = 2131821100;
    public static final int common_google_play_services_notification_ticker = 2131821101;
    public static final int common_google_play_services_unknown_issue = 2131821102;
    public static final int common_google_play_services_unsupported_text = 2131821103;
    public static final int common_google_play_services_update_button = 2131821104;
    public static final int common_google_play_services_update_text = 2131821105;
    public static final int common_google_play_services_update_title = 2131821106;
    public static final int common_google_play_services_updating_text = 2131821107;
    public static final int common_google_play_services_wear_update_text = 2131821108;
    public static final int common_open_on_phone = 2131821109;
    public static final int common_signin_button_text = 2131821110;
    public static final int common_signin_button_text_long = 2131821111;
    /**
     * The two ids here, 2131821425 and 2131821426, sit far from both neighbouring runs. This again
     * shows that name groups and number ranges need not line up.
     */
    public static final int fab_transformation_scrim_behavior = 2131821425;
    public static final int fab_transformation_sheet_behavior = 2131821426;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821556;
    public static final int mtrl_chip_close_icon_content_description = 2131822607;
    public static final int password_toggle_content_description = 2131823082;
    public static final int path_password_eye = 2131823087;
    public static final int path_password_eye_mask_strike_through = 2131823088;
    public static final int path_password_eye_mask_visible = 2131823089;
    public static final int path_password_strike_through = 2131823090;
    /**
     * A name made of digits still holds only an id. Reading payments_100 yields 2131823219, never
     * 100, so any amount must come from the resolved text and never from this field.
     */
    public static final int payments_100 = 2131823219;
    public static final int payments_1000 = 2131823220;
    public static final int payments_2000 = 2131823221;
    /**
     * Fields follow character order of their names, so "500" sorts after "2000" and gets the
     * larger id, 2131823222. The four amount fields take 2131823219 through 2131823222 in that
     * same string order.
     */
    public static final int payments_500 = 2131823222;
    /**
     * Uppercase letters sort before lowercase in character order, which places payments_TnC ahead
     * of payments_all_banks. The next id then jumps by ten, from 2131823223 to 2131823233.
     */
    public static final int payments_TnC = 2131823223;
    public static final int payments_all_banks = 2131823233;
    public static final int payments_balance = 2131823234;
    public static final int payments_bank_page_title = 2131823235;
    public static final int payments_change = 2131823241;
    public static final int payments_change_payment_method = 2131823242;
    public static final int payments_country_image = 2131823245;
    public static final int payments_credit_limit = 2131823247;
    public static final int payments_credit_line_signup_subtitle = 2131823248;
    public static final int payments_cvv = 2131823249;
    public static final int payments_disable_single_click_payments = 2131823250;
    public static final int payments_enter_amount_hint = 2131823254;
    public static final int payments_enter_cvv = 2131823255;
    public static final int payments_enter_cvv_of_card = 2131823256;
    public static final int payments_error_message = 2131823257;
    /**
     * From this field through payments_introducing, the ids run without a hole from 2131823259 to
     * 2131823283. That is twenty-five fields.
     */
    public static final int payments_failed_to_add_upi_id = 2131823259;
    public static final int payments_failed_to_remove_card = 2131823260;
    public static final int payments_failed_to_remove_vpa = 2131823261;
    public static final int payments_failed_to_remove_wallet = 2131823262;
    public static final int payments_generic_error_message = 2131823263;
    public static final int payments_how_it_works = 2131823264;
    /**
     * Fields named for icons are still string ids in this class. For example, 2131823265 minus
     * 0x7F110000 leaves 2721, which is 0xAA1, so the id is 0x7F110AA1 with the same type byte as
     * every other entry.
     */
    public static final int payments_icon_cross_filled = 2131823265;
    public static final int payments_icon_font_3_dot_vertical = 2131823266;
    public static final int payments_icon_font_back = 2131823267;
    public static final int payments_icon_font_calender = 2131823268;
    public static final int payments_icon_font_check_circle = 2131823269;
    public static final int payments_icon_font_check_circle_fill = 2131823270;
    public static final int payments_icon_font_chevron_down_large = 2131823271;
    public static final int payments_icon_font_chevron_left_large = 2131823272;
    public static final int payments_icon_font_chevron_right_large = 2131823273;
    public static final int payments_icon_font_chevron_up_circle = 2131823274;
    public static final int payments_icon_font_chevron_up_large = 2131823275;
    public static final int payments_icon_font_cross = 2131823276;
    public static final int payments_icon_font_exclamation_circle = 2131823277;
    public static final int payments_icon_font_info = 2131823278;
    public static final int payments_icon_font_plus = 2131823279;
    public static final int payments_icon_offer_discount = 2131823280;
    public static final int payments_icon_thick_down = 2131823281;
    public static final int payments_icon_thick_up = 2131823282;
    public static final int payments_introducing = 2131823283;
    public static final int payments_manage_payment_methods_title = 2131823290;
    /**
     * payments_no (2131823297) and payments_yes (2131823318) have their own ids. They are distinct
     * from renamedno and renamedyes further down.
     */
    public static final int payments_no = 2131823297;
    public static final int payments_no_interest_message = 2131823298;
    public static final int payments_pay_later_instructions = 2131823300;
    public static final int payments_payment_method = 2131823301;
    public static final int payments_popular_banks = 2131823303;
    public static final int payments_proceed = 2131823304;
    public static final int payments_recharge_wallet = 2131823305;
    public static final int payments_search_bank_hint = 2131823308;
    public static final int payments_select_payment_method_title = 2131823309;
    public static final int payments_settle_dues_message = 2131823310;
    public static final int payments_sign_up = 2131823311;
    public static final int payments_try_again = 2131823313;
    public static final int payments_use_adcb_touchpoints = 2131823314;
    public static final int payments_yes = 2131823318;
    public static final int payments_zomato_pay_later = 2131823320;
    /**
     * Fields with this prefix form one unbroken block of 126 ids, from 2131823516 through
     * 2131823641. That count is 641 − 516 + 1. The block holds even though two fields with other
     * names are interleaved among them lower down.
     */
    public static final int renamedadd = 2131823516;
    public static final int renamedadd_payment_method = 2131823517;
    public static final int renamedadd_photo = 2131823518;
    public static final int renamedcard_name_empty_error = 2131823519;
    public static final int renameddata_kit_try_again = 2131823520;
    public static final int renameddetermine_location_wait = 2131823521;
    public static final int renamedemptycases_no_internet = 2131823522;
    public static final int renamederr_occurred = 2131823523;
    public static final int renamederror_message = 2131823524;
    public static final int renamederror_try_again = 2131823525;
    public static final int renamediconfont_cross = 2131823526;
    public static final int renamediconfont_eye_views = 2131823527;
    public static final int renamediconfont_follow = 2131823528;
    public static final int renamediconfont_followed = 2131823529;
    public static final int renamediconfont_hamburger_menu_active_thick = 2131823530;
    public static final int renamediconfont_hamburger_menu_thick = 2131823531;
    public static final int renamediconfont_material_plus = 2131823532;
    public static final int renamediconfont_navbar_bookmark_filled_thick = 2131823533;
    public static final int renamediconfont_navbar_bookmark_thick = 2131823534;
    public static final int renamediconfont_proceed = 2131823535;
    public static final int renamediconfont_search = 2131823536;
    public static final int renamediconfont_selected_checkbox = 2131823537;
    public static final int renamediconfont_thick_down = 2131823538;
    public static final int renamediconfont_three_dots_vertical = 2131823539;
    public static final int renamediconfont_tick = 2131823540;
    public static final int renamediconfont_unselected_checkbox = 2131823541;
    public static final int renamedminimum_amount_message = 2131823542;
    public static final int renamednative_otp_authenticate_payment = 2131823543;
    public static final int renamednative_otp_complete_bank_link = 2131823544;
    public static final int renamednative_otp_complete_bank_message = 2131823545;
    public static final int renamednative_otp_confirm = 2131823546;
    public static final int renamednative_otp_page_title = 2131823547;
    public static final int renamednative_otp_resend_sms = 2131823548;
    public static final int renamedncv_add_review = 2131823549;
    public static final int renamedncv_no_current_user_photos = 2131823550;
    public static final int renamedncv_no_current_user_reviews = 2131823551;
    public static final int renamedncv_no_user_photos = 2131823552;
    public static final int renamedncv_no_user_reviews = 2131823553;
    public static final int renamedno = 2131823554;
    public static final int renamednothing_here_yet = 2131823555;
    /**
     * Each id is its own key, so comparing ids for equality treats renamedok and any other field
     * as different strings, even if their resolved texts match.
     */
    public static final int renamedok = 2131823556;
    public static final int renamedorder_delete_card = 2131823557;
    public static final int renamedorder_menu_empty_state_message = 2131823558;
    public static final int renamedorder_remove_account = 2131823559;
    public static final int renamedorder_remove_upi_option = 2131823560;
    public static final int renamedorder_remove_upi_vpa = 2131823561;
    public static final int renamedorder_rename_payment_method = 2131823562;
    public static final int renamedorder_tap_to_copy = 2131823563;
    public static final int renamedpayment = 2131823564;
    public static final int renamedpayment_cancel_transaction = 2131823565;
    public static final int renamedpayment_card_verification = 2131823566;
    public static final int renamedpayment_credits_history = 2131823567;
    public static final int renamedpayment_enter_otp_to_proceed = 2131823568;
    public static final int renamedpayment_max_recharge_amount = 2131823569;
    public static final int renamedpayment_min_recharge_amount = 2131823570;
    public static final int renamedpayment_proceed_to_add_money = 2131823571;
    /**
     * As with payments_100 above, these four fields follow string order of the digits, taking
     * 2131823572 through 2131823575. None of them encodes the amount its name mentions.
     */
    public static final int renamedpayment_recharge_100 = 2131823572;
    public static final int renamedpayment_recharge_1000 = 2131823573;
    public static final int renamedpayment_recharge_2000 = 2131823574;
    public static final int renamedpayment_recharge_500 = 2131823575;
    public static final int renamedpayment_resend_code = 2131823576;
    public static final int renamedpayment_retry_in = 2131823577;
    public static final int renamedpayment_today = 2131823578;
    public static final int renamedpayment_transaction_cancelled = 2131823579;
    public static final int renamedpayment_verification_code_wallet = 2131823580;
    public static final int renamedpayment_wallet = 2131823581;
    public static final int renamedpayment_wallet_continue = 2131823582;
    public static final int renamedpayment_wallet_email_hint = 2131823583;
    public static final int renamedpayment_wallet_mobile_number_hint = 2131823584;
    public static final int renamedpayment_wallet_payment = 2131823585;
    public static final int renamedpayment_wallet_recharge = 2131823586;
    public static final int renamedpayment_want_more_credits = 2131823587;
    public static final int renamedpayment_we_accept_cards = 2131823588;
    public static final int renamedpayment_zomato_credits = 2131823589;
    public static final int renamedpayment_zomato_credits_only = 2131823590;
    /**
     * This sub-run continues the same block without a hole. Inserting or removing a field here by
     * hand would leave its value out of step with whatever table the number is resolved against.
     */
    public static final int renamedpayments_account_header_title = 2131823591;
    public static final int renamedpayments_account_name = 2131823592;
    public static final int renamedpayments_account_number = 2131823593;
    public static final int renamedpayments_add_a_card = 2131823594;
    public static final int renamedpayments_add_card = 2131823595;
    public static final int renamedpayments_add_card_security = 2131823596;
    public static final int renamedpayments_bank_transfer_instruction = 2131823597;
    public static final int renamedpayments_card_name = 2131823598;
    public static final int renamedpayments_card_not_supported = 2131823599;
    public static final int renamedpayments_card_number = 2131823600;
    public static final int renamedpayments_copied_account_number = 2131823601;
    public static final int renamedpayments_credit_balance = 2131823602;
    public static final int renamedpayments_earn_credits_by_referring = 2131823603;
    public static final int renamedpayments_edit_card = 2131823604;
    public static final int renamedpayments_expiry_date = 2131823605;
    public static final int renamedpayments_invalid_card_number = 2131823606;
    public static final int renamedpayments_invalid_cvv = 2131823607;
    public static final int renamedpayments_invalid_expiry_date = 2131823608;
    public static final int renamedpayments_link_account_header_subtitle = 2131823609;
    public static final int renamedpayments_link_wallet_email_error = 2131823610;
    public static final int renamedpayments_link_wallet_header_subtitle = 2131823611;
    public static final int renamedpayments_name_on_card = 2131823612;
    public static final int renamedpayments_nickname_business = 2131823613;
    public static final int renamedpayments_nickname_for_card = 2131823614;
    public static final int renamedpayments_nickname_hint_text = 2131823615;
    public static final int renamedpayments_nickname_other = 2131823616;
    public static final int renamedpayments_nickname_personal = 2131823617;
    public static final int renamedpayments_save_card_details_securely = 2131823618;
    public static final int renamedpayments_transfer = 2131823619;
    public static final int renamedpayments_verification_prompt = 2131823620;
    public static final int renamedpayments_wallet_header_title = 2131823621;
    public static final int renamedpayments_zomato_credits_as_cash = 2131823622;
    public static final int renamedrecharge_wallet = 2131823623;
    public static final int renamedremove_bank = 2131823624;
    public static final int renamedremove_wallet = 2131823625;
    /**
     * search_menu_title (2131823755) sits between renamedremove_wallet (2131823625) and
     * renamedsomething_went_wrong_generic (2131823626), although its id is larger than both. Java
     * ignores field order, so lookups are unaffected, but this stretch of the listing is not
     * sorted by id.
     */
    public static final int search_menu_title = 2131823755;
    public static final int renamedsomething_went_wrong_generic = 2131823626;
    /**
     * At 2131823918, this field holds the largest id in the class. It too sits among fields with
     * smaller ids, so the last declared field is not the largest value.
     */
    public static final int status_bar_notification_info_overflow = 2131823918;
    public static final int renamedsubmit = 2131823627;
    public static final int renamedthumb_up_empty = 2131823628;
    public static final int renamedthumb_up_filled = 2131823629;
    public static final int renamedvpa_footer_message = 2131823630;
    public static final int renamedvpa_link_message = 2131823631;
    public static final int renamedvpa_text_field_hint = 2131823632;
    public static final int renamedvpa_verification_footer_message = 2131823633;
    public static final int renamedvpa_verification_message = 2131823634;
    public static final int renamedvpa_verification_timer_message = 2131823635;
    /**
     * renamedyes (2131823636) is a separate id from payments_yes (2131823318). Code that checks a
     * clicked label or dialog result by id must use the exact field that was set.
     */
    public static final int renamedyes = 2131823636;
    public static final int renamedzicon_android_back_icon = 2131823637;
    public static final int renamedzicon_cross_fill = 2131823638;
    public static final int renamedzicon_down_arrow = 2131823639;
    public static final int renamedzicon_selected_radio_button = 2131823640;
    /**
     * The final field holds 2131823641, which closes the prefixed block. It is 0x7F110C19:
     * 2131823641 minus 2131820544 is 3097, which is 0xC19.
     */
    public static final int renamedzicon_unselected_radio_button = 2131823641;
}
