/*
 * Holds one brand entry read from JSON. Gson fills each annotated field from the snake_case key
 * named in its @SerializedName, and the getters and setters expose those fields to other code. The
 * fields without @Expose are subText and the public chainId, resIds and deeplink. When the Gson
 * instance requires @Expose, it skips them, so only code sets them. The class is Serializable, and
 * Java serialization of it succeeds only if the KeyValue elements of the list are serializable
 * too.
 */
package com.library.zomato.ordering.nitro.home.api.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zomato.zdatakit.restaurantModals.KeyValue;

import java.io.Serializable;
import java.util.ArrayList;

public class Brand implements Serializable {

  @Expose
  @SerializedName("ads_meta_data")
  private ArrayList<KeyValue> adsMetaDeta;

  @Expose
  @SerializedName("brand_color")
  private String brandColor;

  @Expose
  @SerializedName("brand_name")
  private String brandName;

  @Expose
  @SerializedName("deeplink_url")
  private String deeplinkUrl;

  @Expose
  @SerializedName("image_url")
  private String imageUrl;

  /**
   * Boxed, so a missing num_found key leaves it null rather than 0; callers that unbox it must
   * check for null first.
   */
  @Expose
  @SerializedName("num_found")
  private Integer numFound;

  @Expose
  @SerializedName("obp_url")
  private String obpUrl;

  @Expose
  @SerializedName("outlet_text")
  private String outletText;

  @Expose
  @SerializedName("text_color")
  private String textColor;

  private String subText;
  
  /**
   * These public fields carry no annotations and have no accessors; code reads and writes them
   * directly.
   */
  public int chainId;
  public String resIds;
  public String deeplink;

  public ArrayList<KeyValue> getAdsMetaDeta() {
    return this.adsMetaDeta;
  }

  public String getBrandColor() {
    return this.brandColor;
  }

  public String getBrandName() {
    return this.brandName;
  }

  public String getDeeplinkUrl() {
    return this.deeplinkUrl;
  }

  public String getImageUrl() {
    return this.imageUrl;
  }

  public Integer getNumFound() {
    return this.numFound;
  }

  public String getObpUrl() {
    return this.obpUrl;
  }

  public String getOutletText() {
    return this.outletText;
  }

  public String getSubText() {
    return this.subText;
  }

  public String getTextColor() {
    return this.textColor;
  }

  public void setAdsMetaDeta(ArrayList<KeyValue> adsMetaDeta) {
    this.adsMetaDeta = adsMetaDeta;
  }

  public void setBrandColor(String brandColor) {
    this.brandColor = brandColor;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public void setDeeplinkUrl(String deeplinkUrl) {
    this.deeplinkUrl = deeplinkUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setNumFound(Integer numFound) {
    this.numFound = numFound;
  }

  public void setObpUrl(String obpUrl) {
    this.obpUrl = obpUrl;
  }

  public void setOutletText(String outletText) {
    this.outletText = outletText;
  }

  public void setSubText(String subText) {
    this.subText = subText;
  }

  public void setTextColor(String textColor) {
    this.textColor = textColor;
  }
}
