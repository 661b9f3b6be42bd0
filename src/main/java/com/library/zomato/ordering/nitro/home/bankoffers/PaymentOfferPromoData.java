/*
 * Carries one payment-offer promo row for a recycler list. The title and subtitle each bundle text
 * with its colour, and the button and dash colours stay as strings. All four are fixed at
 * construction, with no setters.
 */
package com.library.zomato.ordering.nitro.home.bankoffers;

import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;
import com.zomato.zdatakit.restaurantModals.TextAndColorObject;

public class PaymentOfferPromoData extends CustomRecyclerViewData {

  private TextAndColorObject subtitle;

  private TextAndColorObject title;

  private String buttonColor;

  private String dashColor;

  public PaymentOfferPromoData(
      TextAndColorObject title, TextAndColorObject subtitle, String buttonColor, String dashColor) {
    this.title = title;
    this.subtitle = subtitle;
    this.buttonColor = buttonColor;
    this.dashColor = dashColor;
  }

  public String getButtonColor() {
    return this.buttonColor;
  }

  public String getDashColor() {
    return this.dashColor;
  }

  public TextAndColorObject getSubtitle() {
    return this.subtitle;
  }

  public TextAndColorObject getTitle() {
    return this.title;
  }

  /**
   * Fixed view type 3 tells this row apart from other CustomRecyclerViewData rows, such as
   * PromoOfferData's 5.
   */
  @Override
  public int getType() {
    return 3;
  }
}
