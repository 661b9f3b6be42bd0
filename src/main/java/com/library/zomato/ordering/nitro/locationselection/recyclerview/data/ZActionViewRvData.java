/*
 * Describes one action row for a recycler list: its text, icon font, image and separator flags
 * come in through setters. Derived getters turn these into Android visibility codes, where 0 is
 * View.VISIBLE and 8 is View.GONE. The row type is passed to the superclass, and the image id
 * starts at 0. The title type also starts at 0, which counts as the normal title.
 */
package com.library.zomato.ordering.nitro.locationselection.recyclerview.data;

import android.text.TextUtils;

import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;

public class ZActionViewRvData extends CustomRecyclerViewData {

  private String descriptionText;

  private String iconFontSource;

  private Integer imageID;

  private String imageUrl;

  private String secondaryDescriptionText;

  private boolean showBottomSeparator;

  private boolean showRightArrow;

  private boolean showTopSeparator;

  private String titleText;

  private int titleTextViewType;

  public ZActionViewRvData(int type) {
    super(type);
    this.imageID = Integer.valueOf(0);
  }

  public String getDescriptionText() {
    return this.descriptionText;
  }

  /**
   * Null or empty text hides the description: null gives 8, and any non-empty text gives 0.
   */
  public int getDescriptionVisibility() {
    return TextUtils.isEmpty(this.descriptionText) ? 8 : 0;
  }

  /**
   * Shows the dummy view whenever either description line is visible. With the description set and
   * the secondary text empty, the checks give 0 and 8, so the result is 0. With both empty, both
   * checks give 8, so the result is 8.
   */
  public int getDummyViewVisibility() {
    return (getDescriptionVisibility() != 8 || getSecondaryDescriptionVisibility() != 8)
        ? 0
        : 8;
  }

  public String getIconFontSource() {
    return this.iconFontSource;
  }

  public int getIconFontVisibility() {
    return TextUtils.isEmpty(this.iconFontSource) ? 8 : 0;
  }

  public Integer getImageID() {
    return this.imageID;
  }

  public String getImageUrl() {
    return this.imageUrl;
  }

  /**
   * Follows showRightArrow: true gives 0, while false or never set gives 8.
   */
  public int getProceedIconVisibility() {
    return this.showRightArrow ? 0 : 8;
  }

  public String getSecondaryDescriptionText() {
    return this.secondaryDescriptionText;
  }

  public int getSecondaryDescriptionVisibility() {
    return TextUtils.isEmpty(this.secondaryDescriptionText) ? 8 : 0;
  }

  public String getTitleText() {
    return this.titleText;
  }

  /**
   * True until setTitleTextViewType stores a non-zero value, because the int field defaults to 0.
   */
  public boolean isNormalTitle() {
    return this.titleTextViewType == 0;
  }

  public boolean isShowBottomSeparator() {
    return this.showBottomSeparator;
  }

  public boolean isShowRightArrow() {
    return this.showRightArrow;
  }

  public boolean isShowTopSeparator() {
    return this.showTopSeparator;
  }

  public void setDescriptionText(String descriptionText) {
    this.descriptionText = descriptionText;
  }

  public void setIconFontSource(String iconFontSource) {
    this.iconFontSource = iconFontSource;
  }

  public void setImageID(Integer imageID) {
    this.imageID = imageID;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setSecondaryDescriptionText(String secondaryDescriptionText) {
    this.secondaryDescriptionText = secondaryDescriptionText;
  }

  public void setShowBottomSeparator(boolean showBottomSeparator) {
    this.showBottomSeparator = showBottomSeparator;
  }

  public void setShowRightArrow(boolean showRightArrow) {
    this.showRightArrow = showRightArrow;
  }

  public void setShowTopSeparator(boolean showTopSeparator) {
    this.showTopSeparator = showTopSeparator;
  }

  public void setTitleText(String titleText) {
    this.titleText = titleText;
  }

  public void setTitleTextViewType(int titleTextViewType) {
    this.titleTextViewType = titleTextViewType;
  }
}
