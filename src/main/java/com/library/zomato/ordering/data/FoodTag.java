package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** A dietary or dish-type tag of a menu (veg, egg, spicy ...). */
public class FoodTag implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("slug")
    public String slug;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;

    /** How the tag shows on a dish's row. */
    @SerializedName("tag_data")
    public com.zomato.ui.lib.data.TagData tagData;

    public String getSlug() { return slug; }

    /** The tag's picture (its image's url). */
    public com.zomato.ui.lib.data.image.ImageData getImage() {
        if (image == null) return null;
        com.zomato.ui.lib.data.image.ImageData data = new com.zomato.ui.lib.data.image.ImageData();
        data.setUrl(image);
        return data;
    }
}
