/*
 * Resolves Android data binding requests for this module's layouts by turning a layout resource id
 * plus the root view's tag into the matching binding implementation, and by turning a tag string
 * back into a layout id. The static table layoutIds translates an R.layout id into a dense case
 * number, and getDataBinder switches on that number, then compares the view's tag against the
 * expected tag strings to pick the concrete binding class. getLayoutId runs the reverse path
 * through InnerLayoutIdLookup.sKeys. collectDependencies names the mappers of other modules, so
 * layouts this class returns null for can be handled elsewhere. Both tables are filled once in
 * static initializers and only read afterwards.
 */
package com.library.zomato.ordering;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.library.zomato.ordering.databinding.ActivityLocationSearchBindingImpl;
import com.library.zomato.ordering.databinding.ActivityReferralBindingImpl;
import com.library.zomato.ordering.databinding.FragmentFilterListDialogFilterInnerCftItemBindingImpl;
import com.library.zomato.ordering.databinding.FragmentFilterListDialogFilterInnerCuisineItemBindingImpl;
import com.library.zomato.ordering.databinding.FragmentFilterListDialogFilterInnerItemBindingImpl;
import com.library.zomato.ordering.databinding.FragmentFilterListDialogFilterInnerQuickItemBindingImpl;
import com.library.zomato.ordering.databinding.FragmentFullScreenVideoBindingImpl;
import com.library.zomato.ordering.databinding.FragmentFullScreenVideoBindingLandImpl;
import com.library.zomato.ordering.databinding.FragmentLocationSearchBindingImpl;
import com.library.zomato.ordering.databinding.FragmentMenuBindingImpl;
import com.library.zomato.ordering.databinding.FragmentMenuToolbarBindingImpl;
import com.library.zomato.ordering.databinding.FragmentOrderMenuBindingImpl;
import com.library.zomato.ordering.databinding.FragmentReferralScratchcardBindingImpl;
import com.library.zomato.ordering.databinding.ItemAddressFieldBindingImpl;
import com.library.zomato.ordering.databinding.ItemCartRecommendationBindingImpl;
import com.library.zomato.ordering.databinding.ItemHomeBrandItemBindingImpl;
import com.library.zomato.ordering.databinding.ItemHygieneRatingBindingImpl;
import com.library.zomato.ordering.databinding.ItemOrderResTileHomeV2BindingImpl;
import com.library.zomato.ordering.databinding.ItemResFeaturesBindingImpl;
import com.library.zomato.ordering.databinding.ItemResFeaturesMenuBindingImpl;
import com.library.zomato.ordering.databinding.ItemResFeaturesObpBindingImpl;
import com.library.zomato.ordering.databinding.ItemResSeparatorBindingImpl;
import com.library.zomato.ordering.databinding.ItemResTimingPopupBindingImpl;
import com.library.zomato.ordering.databinding.ItemSponsoredResBindingImpl;
import com.library.zomato.ordering.databinding.LayoutAddAddressBindingImpl;
import com.library.zomato.ordering.databinding.LayoutAudioPlayerBindingImpl;
import com.library.zomato.ordering.databinding.LayoutConfirmLocationBindingImpl;
import com.library.zomato.ordering.databinding.LayoutCrystalToolbarBindingImpl;
import com.library.zomato.ordering.databinding.LayoutFullScreenVideoPlayer1BindingImpl;
import com.library.zomato.ordering.databinding.LayoutInstructionBottomSheetBindingImpl;
import com.library.zomato.ordering.databinding.LayoutLocationAudioBindingImpl;
import com.library.zomato.ordering.databinding.LayoutLocationHeaderBindingImpl;
import com.library.zomato.ordering.databinding.LayoutLocationHeaderV2BindingImpl;
import com.library.zomato.ordering.databinding.LayoutLocationMapBindingImpl;
import com.library.zomato.ordering.databinding.LayoutLocationTagBindingImpl;
import com.library.zomato.ordering.databinding.LayoutLocationTagItemBindingImpl;
import com.library.zomato.ordering.databinding.LayoutLocationTagItemWithTextBindingImpl;
import com.library.zomato.ordering.databinding.LayoutNoZomatoLocationBindingImpl;
import com.library.zomato.ordering.databinding.LayoutOrderTrackingMapBindingImpl;
import com.library.zomato.ordering.databinding.LayoutOrderTrackingMapV2BindingImpl;
import com.library.zomato.ordering.databinding.LayoutPgFailureBindingImpl;
import com.library.zomato.ordering.databinding.LayoutPostOrderHeaderBindingImpl;
import com.library.zomato.ordering.databinding.LayoutPostOrderIconTextBindingImpl;
import com.library.zomato.ordering.databinding.LayoutPostOrderImageBindingImpl;
import com.library.zomato.ordering.databinding.LayoutPostOrderImageTextBindingImpl;
import com.library.zomato.ordering.databinding.LayoutPostOrderTagsBindingImpl;
import com.library.zomato.ordering.databinding.LayoutPostOrderTextBindingImpl;
import com.library.zomato.ordering.databinding.LayoutPostOrderValetBindingImpl;
import com.library.zomato.ordering.databinding.LayoutRvDialogBindingImpl;
import com.library.zomato.ordering.databinding.LayoutSaveAddressBindingImpl;
import com.library.zomato.ordering.databinding.LayoutStickyCtaBindingImpl;
import com.library.zomato.ordering.databinding.LayoutTabularBottomsheetCellBindingImpl;
import com.library.zomato.ordering.databinding.LocationItemAddAddressBindingImpl;
import com.library.zomato.ordering.databinding.LocationItemCurrentLocationBindingImpl;
import com.library.zomato.ordering.databinding.LocationItemErrorBindingImpl;
import com.library.zomato.ordering.databinding.LocationItemLocationBindingImpl;
import com.library.zomato.ordering.databinding.OpeningHoursTimingLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper, so the library calls these overrides rather
 * than user code. Adding a layout means keeping three places in step: a layoutIds entry with a new
 * case number, a switch case in getDataBinder that checks the tag, and an sKeys entry for the tag
 * string. If one of them is missing, lookups return null or 0, or the switch throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource to its case number in getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(56);

  static {
    layoutIds.put(R.layout.activity_location_search, 1);
    layoutIds.put(R.layout.activity_referral, 2);
    layoutIds.put(R.layout.fragment_filter_list_dialog_filter_inner_cft_item, 3);
    layoutIds.put(R.layout.fragment_filter_list_dialog_filter_inner_cuisine_item, 4);
    layoutIds.put(R.layout.fragment_filter_list_dialog_filter_inner_item, 5);
    layoutIds.put(R.layout.fragment_filter_list_dialog_filter_inner_quick_item, 6);
    // fragment_full_screen_video gets a single case number even though two resource variants
    // exist; case 7 tells the portrait and landscape versions apart by tag, not by number.
    layoutIds.put(R.layout.fragment_full_screen_video, 7);
    layoutIds.put(R.layout.fragment_location_search, 8);
    layoutIds.put(R.layout.fragment_menu, 9);
    layoutIds.put(R.layout.fragment_menu_toolbar, 10);
    layoutIds.put(R.layout.fragment_order_menu, 11);
    layoutIds.put(R.layout.fragment_referral_scratchcard, 12);
    layoutIds.put(R.layout.item_address_field, 13);
    layoutIds.put(R.layout.item_cart_recommendation, 14);
    layoutIds.put(R.layout.item_home_brand_item, 15);
    layoutIds.put(R.layout.item_hygiene_rating, 16);
    layoutIds.put(R.layout.item_order_res_tile_home_v2, 17);
    layoutIds.put(R.layout.item_res_features, 18);
    layoutIds.put(R.layout.item_res_features_menu, 19);
    layoutIds.put(R.layout.item_res_features_obp, 20);
    layoutIds.put(R.layout.item_res_separator, 21);
    layoutIds.put(R.layout.item_res_timing_popup, 22);
    layoutIds.put(R.layout.item_sponsored_res, 23);
    layoutIds.put(R.layout.layout_add_address, 24);
    layoutIds.put(R.layout.layout_audio_player, 25);
    layoutIds.put(R.layout.layout_confirm_location, 26);
    layoutIds.put(R.layout.layout_crystal_toolbar, 27);
    layoutIds.put(R.layout.layout_full_screen_video_player1, 28);
    layoutIds.put(R.layout.layout_instruction_bottom_sheet, 29);
    layoutIds.put(R.layout.layout_location_audio, 30);
    layoutIds.put(R.layout.layout_location_header, 31);
    layoutIds.put(R.layout.layout_location_header_v2, 32);
    layoutIds.put(R.layout.layout_location_map, 33);
    layoutIds.put(R.layout.layout_location_tag, 34);
    layoutIds.put(R.layout.layout_location_tag_item, 35);
    layoutIds.put(R.layout.layout_location_tag_item_with_text, 36);
    layoutIds.put(R.layout.layout_no_zomato_location, 37);
    layoutIds.put(R.layout.layout_order_tracking_map, 38);
    layoutIds.put(R.layout.layout_order_tracking_map_v2, 39);
    layoutIds.put(R.layout.layout_pg_failure, 40);
    layoutIds.put(R.layout.layout_post_order_header, 41);
    layoutIds.put(R.layout.layout_post_order_icon_text, 42);
    layoutIds.put(R.layout.layout_post_order_image, 43);
    layoutIds.put(R.layout.layout_post_order_image_text, 44);
    layoutIds.put(R.layout.layout_post_order_tags, 45);
    layoutIds.put(R.layout.layout_post_order_text, 46);
    layoutIds.put(R.layout.layout_post_order_valet, 47);
    layoutIds.put(R.layout.layout_rv_dialog, 48);
    layoutIds.put(R.layout.layout_save_address, 49);
    layoutIds.put(R.layout.layout_sticky_cta, 50);
    layoutIds.put(R.layout.layout_tabular_bottomsheet_cell, 51);
    layoutIds.put(R.layout.location_item_add_address, 52);
    layoutIds.put(R.layout.location_item_current_location, 53);
    layoutIds.put(R.layout.location_item_error, 54);
    layoutIds.put(R.layout.location_item_location, 55);
    // Case 56 is the highest number, and every value from 1 to 56 has a case in getDataBinder's
    // switch; a new entry needs the next free number plus a matching case.
    layoutIds.put(R.layout.opening_hours_timing_layout, 56);
  }

  /**
   * Returns the mappers of the modules this one builds on, so that the data binding library's
   * merged mapper can also resolve layouts declared in them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 equals the number of mappers added below. Each call builds new mapper
    // instances rather than reusing shared ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The base adapters mapper comes first, followed by the mappers of the other library modules;
    // every entry is a distinct DataBinderMapperImpl from its own package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zomato.library.mediakit.DataBinderMapperImpl());
    result.add(new com.zomato.library.payments.DataBinderMapperImpl());
    result.add(new com.zomato.library.paymentskit.DataBinderMapperImpl());
    result.add(new com.zomato.ui.android.DataBinderMapperImpl());
    result.add(new com.zomato.ui.lib.DataBinderMapperImpl());
    result.add(new payments.zomato.paymentkit.DataBinderMapperImpl());
    result.add(new payments.zomato.ui.android.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout that has a single root view. Returns null for layout ids that
   * are not in layoutIds. Throws if the root view has no tag, or if its tag does not belong to the
   * requested layout. Otherwise it constructs a new binding object from bindingComponent and the
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Uses the SparseIntArray default: an id this module never registered yields 0. For example, a
    // layout from one of the modules listed in collectDependencies gives 0, skips the whole block
    // and falls through to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only layouts of this module reach the tag check; unknown ids never look at the view at all,
    // so a view without a tag is not an error for them.
    if(localizedLayoutId > 0) {
      // The tag is expected to be a String of the form "layout/<name>_0", or
      // "layout-land/<name>_0" for the landscape variant; the same strings are the keys of
      // InnerLayoutIdLookup.sKeys.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root view carries no tag cannot be matched to any binding
        // class, so this fails with a RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default branch. Every value that layoutIds can produce (1 to 56) has a
      // case, and each case either returns a binding or throws, so control never leaves the switch
      // normally.
      switch(localizedLayoutId) {
        case 1: {
          // The literal is the receiver of equals, so a tag that is not a String, or a different
          // string, simply fails the comparison and leads to the exception below rather than a
          // cast error. For example, a view tagged "layout/activity_referral_0" passed with
          // R.layout.activity_location_search reaches case 1 and throws.
          if ("layout/activity_location_search_0".equals(tag)) {
            return new ActivityLocationSearchBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and includes the tag that was received, which
          // shows which view was passed under the wrong layout id.
          throw new IllegalArgumentException("The tag for activity_location_search is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_referral_0".equals(tag)) {
            return new ActivityReferralBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_referral is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/fragment_filter_list_dialog_filter_inner_cft_item_0".equals(tag)) {
            return new FragmentFilterListDialogFilterInnerCftItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_list_dialog_filter_inner_cft_item is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/fragment_filter_list_dialog_filter_inner_cuisine_item_0".equals(tag)) {
            return new FragmentFilterListDialogFilterInnerCuisineItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_list_dialog_filter_inner_cuisine_item is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/fragment_filter_list_dialog_filter_inner_item_0".equals(tag)) {
            return new FragmentFilterListDialogFilterInnerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_list_dialog_filter_inner_item is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/fragment_filter_list_dialog_filter_inner_quick_item_0".equals(tag)) {
            return new FragmentFilterListDialogFilterInnerQuickItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_list_dialog_filter_inner_quick_item is invalid. Received: " + tag);
        }
        case 7: {
          // Case 7 is the only case with two accepted tags. The landscape tag is checked first and
          // yields FragmentFullScreenVideoBindingLandImpl. The portrait tag yields
          // FragmentFullScreenVideoBindingImpl. Both come from the same layout id, so the tag
          // alone decides which class is built.
          if ("layout-land/fragment_full_screen_video_0".equals(tag)) {
            return new FragmentFullScreenVideoBindingLandImpl(bindingComponent, view);
          }
          // Reached only when the tag was not the landscape one. The two checks test different
          // strings, so their order does not change the result for any tag that matches.
          if ("layout/fragment_full_screen_video_0".equals(tag)) {
            return new FragmentFullScreenVideoBindingImpl(bindingComponent, view);
          }
          // A tag that matches neither variant, for example "layout/fragment_menu_0" sent with the
          // full screen video layout id, ends here.
          throw new IllegalArgumentException("The tag for fragment_full_screen_video is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/fragment_location_search_0".equals(tag)) {
            return new FragmentLocationSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_search is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/fragment_menu_toolbar_0".equals(tag)) {
            return new FragmentMenuToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_toolbar is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/fragment_order_menu_0".equals(tag)) {
            return new FragmentOrderMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_menu is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/fragment_referral_scratchcard_0".equals(tag)) {
            return new FragmentReferralScratchcardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_referral_scratchcard is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/item_address_field_0".equals(tag)) {
            return new ItemAddressFieldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_address_field is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/item_cart_recommendation_0".equals(tag)) {
            return new ItemCartRecommendationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_recommendation is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/item_home_brand_item_0".equals(tag)) {
            return new ItemHomeBrandItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_home_brand_item is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/item_hygiene_rating_0".equals(tag)) {
            return new ItemHygieneRatingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_hygiene_rating is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/item_order_res_tile_home_v2_0".equals(tag)) {
            return new ItemOrderResTileHomeV2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_order_res_tile_home_v2 is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/item_res_features_0".equals(tag)) {
            return new ItemResFeaturesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_res_features is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/item_res_features_menu_0".equals(tag)) {
            return new ItemResFeaturesMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_res_features_menu is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/item_res_features_obp_0".equals(tag)) {
            return new ItemResFeaturesObpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_res_features_obp is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/item_res_separator_0".equals(tag)) {
            return new ItemResSeparatorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_res_separator is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/item_res_timing_popup_0".equals(tag)) {
            return new ItemResTimingPopupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_res_timing_popup is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/item_sponsored_res_0".equals(tag)) {
            return new ItemSponsoredResBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_sponsored_res is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/layout_add_address_0".equals(tag)) {
            return new LayoutAddAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_add_address is invalid. Received: " + tag);
        }
        // From here on, each case follows the same single-tag pattern as case 1; only the layout
        // name, the tag literal and the binding class change.
        case 25: {
          if ("layout/layout_audio_player_0".equals(tag)) {
            return new LayoutAudioPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_audio_player is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/layout_confirm_location_0".equals(tag)) {
            return new LayoutConfirmLocationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_confirm_location is invalid. Received: " + tag);
        }
        case 27: {
          if ("layout/layout_crystal_toolbar_0".equals(tag)) {
            return new LayoutCrystalToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_crystal_toolbar is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/layout_full_screen_video_player1_0".equals(tag)) {
            return new LayoutFullScreenVideoPlayer1BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_full_screen_video_player1 is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/layout_instruction_bottom_sheet_0".equals(tag)) {
            return new LayoutInstructionBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_instruction_bottom_sheet is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/layout_location_audio_0".equals(tag)) {
            return new LayoutLocationAudioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_location_audio is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/layout_location_header_0".equals(tag)) {
            return new LayoutLocationHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_location_header is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/layout_location_header_v2_0".equals(tag)) {
            return new LayoutLocationHeaderV2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_location_header_v2 is invalid. Received: " + tag);
        }
        case 33: {
          if ("layout/layout_location_map_0".equals(tag)) {
            return new LayoutLocationMapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_location_map is invalid. Received: " + tag);
        }
        case 34: {
          if ("layout/layout_location_tag_0".equals(tag)) {
            return new LayoutLocationTagBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_location_tag is invalid. Received: " + tag);
        }
        case 35: {
          if ("layout/layout_location_tag_item_0".equals(tag)) {
            return new LayoutLocationTagItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_location_tag_item is invalid. Received: " + tag);
        }
        case 36: {
          if ("layout/layout_location_tag_item_with_text_0".equals(tag)) {
            return new LayoutLocationTagItemWithTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_location_tag_item_with_text is invalid. Received: " + tag);
        }
        // As in every case, the tag literal and the layout name in the message must equal the
        // corresponding sKeys key and layoutIds entry. A spelling mismatch in any one of them
        // makes a valid view throw here.
        case 37: {
          if ("layout/layout_no_zomato_location_0".equals(tag)) {
            return new LayoutNoZomatoLocationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_zomato_location is invalid. Received: " + tag);
        }
        case 38: {
          if ("layout/layout_order_tracking_map_0".equals(tag)) {
            return new LayoutOrderTrackingMapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_tracking_map is invalid. Received: " + tag);
        }
        case 39: {
          if ("layout/layout_order_tracking_map_v2_0".equals(tag)) {
            return new LayoutOrderTrackingMapV2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_tracking_map_v2 is invalid. Received: " + tag);
        }
        case 40: {
          if ("layout/layout_pg_failure_0".equals(tag)) {
            return new LayoutPgFailureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pg_failure is invalid. Received: " + tag);
        }
        case 41: {
          if ("layout/layout_post_order_header_0".equals(tag)) {
            return new LayoutPostOrderHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_order_header is invalid. Received: " + tag);
        }
        case 42: {
          if ("layout/layout_post_order_icon_text_0".equals(tag)) {
            return new LayoutPostOrderIconTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_order_icon_text is invalid. Received: " + tag);
        }
        case 43: {
          if ("layout/layout_post_order_image_0".equals(tag)) {
            return new LayoutPostOrderImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_order_image is invalid. Received: " + tag);
        }
        case 44: {
          if ("layout/layout_post_order_image_text_0".equals(tag)) {
            return new LayoutPostOrderImageTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_order_image_text is invalid. Received: " + tag);
        }
        case 45: {
          if ("layout/layout_post_order_tags_0".equals(tag)) {
            return new LayoutPostOrderTagsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_order_tags is invalid. Received: " + tag);
        }
        case 46: {
          if ("layout/layout_post_order_text_0".equals(tag)) {
            return new LayoutPostOrderTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_order_text is invalid. Received: " + tag);
        }
        case 47: {
          if ("layout/layout_post_order_valet_0".equals(tag)) {
            return new LayoutPostOrderValetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_post_order_valet is invalid. Received: " + tag);
        }
        case 48: {
          if ("layout/layout_rv_dialog_0".equals(tag)) {
            return new LayoutRvDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_rv_dialog is invalid. Received: " + tag);
        }
        case 49: {
          if ("layout/layout_save_address_0".equals(tag)) {
            return new LayoutSaveAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_save_address is invalid. Received: " + tag);
        }
        case 50: {
          if ("layout/layout_sticky_cta_0".equals(tag)) {
            return new LayoutStickyCtaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_sticky_cta is invalid. Received: " + tag);
        }
        case 51: {
          if ("layout/layout_tabular_bottomsheet_cell_0".equals(tag)) {
            return new LayoutTabularBottomsheetCellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_tabular_bottomsheet_cell is invalid. Received: " + tag);
        }
        case 52: {
          if ("layout/location_item_add_address_0".equals(tag)) {
            return new LocationItemAddAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for location_item_add_address is invalid. Received: " + tag);
        }
        case 53: {
          if ("layout/location_item_current_location_0".equals(tag)) {
            return new LocationItemCurrentLocationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for location_item_current_location is invalid. Received: " + tag);
        }
        case 54: {
          if ("layout/location_item_error_0".equals(tag)) {
            return new LocationItemErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for location_item_error is invalid. Received: " + tag);
        }
        case 55: {
          if ("layout/location_item_location_0".equals(tag)) {
            return new LocationItemLocationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for location_item_location is invalid. Received: " + tag);
        }
        // The last case; a new layout gets its case after this one, using the number assigned in
        // layoutIds.
        case 56: {
          if ("layout/opening_hours_timing_layout_0".equals(tag)) {
            return new OpeningHoursTimingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for opening_hours_timing_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, when the layout id is not one of this
    // module's. Returning null here lets the caller try the dependency mappers.
    return null;
  }

  /**
   * The overload for layouts that have several root views. A null or empty array yields null. For
   * a registered layout it requires a tag on the first view and throws without one. In every other
   * path it returns null, because no case here builds a binding from an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as in the single-view overload: 0 marks a layout id that this module
    // does not know.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of any further views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, including a registered layout whose first view has
    // a valid tag.
    return null;
  }

  /**
   * Maps a tag string back to its R.layout id, using 0 for "not found" in the same way as the
   * SparseIntArray default above. For example, "layout/fragment_menu_0" gives
   * R.layout.fragment_menu, and an unregistered string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map lookup, so callers can pass a view's tag
    // without checking it first.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so a missing key comes back as null; the next line turns that
    // into 0 before unboxing, which avoids a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeps the tag-to-layout table in a nested static class, so Java initialises sKeys only the
   * first time it is used, which happens in getLayoutId, not when DataBinderMapperImpl itself is
   * loaded.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 57 keys, one more than layoutIds has entries, because the full screen video layout is
     * reachable through two tags. The value 57 is the initial capacity; the HashMap still resizes
     * according to its load factor.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

    static {
      // Every key repeats, character for character, a tag literal that getDataBinder compares
      // against, so the two directions of lookup agree.
      sKeys.put("layout/activity_location_search_0", R.layout.activity_location_search);
      sKeys.put("layout/activity_referral_0", R.layout.activity_referral);
      sKeys.put("layout/fragment_filter_list_dialog_filter_inner_cft_item_0", R.layout.fragment_filter_list_dialog_filter_inner_cft_item);
      sKeys.put("layout/fragment_filter_list_dialog_filter_inner_cuisine_item_0", R.layout.fragment_filter_list_dialog_filter_inner_cuisine_item);
      sKeys.put("layout/fragment_filter_list_dialog_filter_inner_item_0", R.layout.fragment_filter_list_dialog_filter_inner_item);
      sKeys.put("layout/fragment_filter_list_dialog_filter_inner_quick_item_0", R.layout.fragment_filter_list_dialog_filter_inner_quick_item);
      // Two keys share one value. getLayoutId returns R.layout.fragment_full_screen_video for both
      // the landscape tag and the portrait tag, while getDataBinder builds a different class for
      // each.
      sKeys.put("layout-land/fragment_full_screen_video_0", R.layout.fragment_full_screen_video);
      sKeys.put("layout/fragment_full_screen_video_0", R.layout.fragment_full_screen_video);
      sKeys.put("layout/fragment_location_search_0", R.layout.fragment_location_search);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_menu_toolbar_0", R.layout.fragment_menu_toolbar);
      sKeys.put("layout/fragment_order_menu_0", R.layout.fragment_order_menu);
      sKeys.put("layout/fragment_referral_scratchcard_0", R.layout.fragment_referral_scratchcard);
      sKeys.put("layout/item_address_field_0", R.layout.item_address_field);
      sKeys.put("layout/item_cart_recommendation_0", R.layout.item_cart_recommendation);
      sKeys.put("layout/item_home_brand_item_0", R.layout.item_home_brand_item);
      sKeys.put("layout/item_hygiene_rating_0", R.layout.item_hygiene_rating);
      sKeys.put("layout/item_order_res_tile_home_v2_0", R.layout.item_order_res_tile_home_v2);
      sKeys.put("layout/item_res_features_0", R.layout.item_res_features);
      sKeys.put("layout/item_res_features_menu_0", R.layout.item_res_features_menu);
      sKeys.put("layout/item_res_features_obp_0", R.layout.item_res_features_obp);
      sKeys.put("layout/item_res_separator_0", R.layout.item_res_separator);
      sKeys.put("layout/item_res_timing_popup_0", R.layout.item_res_timing_popup);
      sKeys.put("layout/item_sponsored_res_0", R.layout.item_sponsored_res);
      sKeys.put("layout/layout_add_address_0", R.layout.layout_add_address);
      sKeys.put("layout/layout_audio_player_0", R.layout.layout_audio_player);
      sKeys.put("layout/layout_confirm_location_0", R.layout.layout_confirm_location);
      sKeys.put("layout/layout_crystal_toolbar_0", R.layout.layout_crystal_toolbar);
      sKeys.put("layout/layout_full_screen_video_player1_0", R.layout.layout_full_screen_video_player1);
      sKeys.put("layout/layout_instruction_bottom_sheet_0", R.layout.layout_instruction_bottom_sheet);
      sKeys.put("layout/layout_location_audio_0", R.layout.layout_location_audio);
      sKeys.put("layout/layout_location_header_0", R.layout.layout_location_header);
      sKeys.put("layout/layout_location_header_v2_0", R.layout.layout_location_header_v2);
      sKeys.put("layout/layout_location_map_0", R.layout.layout_location_map);
      sKeys.put("layout/layout_location_tag_0", R.layout.layout_location_tag);
      sKeys.put("layout/layout_location_tag_item_0", R.layout.layout_location_tag_item);
      sKeys.put("layout/layout_location_tag_item_with_text_0", R.layout.layout_location_tag_item_with_text);
      sKeys.put("layout/layout_no_zomato_location_0", R.layout.layout_no_zomato_location);
      sKeys.put("layout/layout_order_tracking_map_0", R.layout.layout_order_tracking_map);
      sKeys.put("layout/layout_order_tracking_map_v2_0", R.layout.layout_order_tracking_map_v2);
      sKeys.put("layout/layout_pg_failure_0", R.layout.layout_pg_failure);
      sKeys.put("layout/layout_post_order_header_0", R.layout.layout_post_order_header);
      sKeys.put("layout/layout_post_order_icon_text_0", R.layout.layout_post_order_icon_text);
      sKeys.put("layout/layout_post_order_image_0", R.layout.layout_post_order_image);
      sKeys.put("layout/layout_post_order_image_text_0", R.layout.layout_post_order_image_text);
      sKeys.put("layout/layout_post_order_tags_0", R.layout.layout_post_order_tags);
      sKeys.put("layout/layout_post_order_text_0", R.layout.layout_post_order_text);
      sKeys.put("layout/layout_post_order_valet_0", R.layout.layout_post_order_valet);
      sKeys.put("layout/layout_rv_dialog_0", R.layout.layout_rv_dialog);
      sKeys.put("layout/layout_save_address_0", R.layout.layout_save_address);
      sKeys.put("layout/layout_sticky_cta_0", R.layout.layout_sticky_cta);
      sKeys.put("layout/layout_tabular_bottomsheet_cell_0", R.layout.layout_tabular_bottomsheet_cell);
      sKeys.put("layout/location_item_add_address_0", R.layout.location_item_add_address);
      sKeys.put("layout/location_item_current_location_0", R.layout.location_item_current_location);
      sKeys.put("layout/location_item_error_0", R.layout.location_item_error);
      sKeys.put("layout/location_item_location_0", R.layout.location_item_location);
      // Last key of the table. A tag added to getDataBinder without a key here makes getLayoutId
      // return 0 for it, even though getDataBinder would accept a view carrying that tag.
      sKeys.put("layout/opening_hours_timing_layout_0", R.layout.opening_hours_timing_layout);
    }
  }
}
