/*
 * Plain-text promo row: the title and subtitle are strings and both colours are already-resolved
 * ints, all set once in the constructor.
 */
package com.library.zomato.ordering.nitro.home.bankoffers;

import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;

public class PromoOfferData extends CustomRecyclerViewData {

  private int buttonColor;

  private int dashColor;

  private String subtitle;

  private String title;

  public PromoOfferData(String title, String subtitle, int buttonColor, int dashColor) {
    this.title = title;
    this.subtitle = subtitle;
    this.buttonColor = buttonColor;
    this.dashColor = dashColor;
  }

  public int getButtonColor() {
    return this.buttonColor;
  }

  public int getDashColor() {
    return this.dashColor;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * Fixed view type 5, distinct from PaymentOfferPromoData's 3.
   */
  @Override
  public int getType() {
    return 5;
  }
}
