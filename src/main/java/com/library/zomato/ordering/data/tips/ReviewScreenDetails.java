package com.library.zomato.ordering.data.tips;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The top of a combo's review page (a title and subtitle, each with its colour) and its savings line. */
public class ReviewScreenDetails implements Serializable {
    @SerializedName("title")
    public ColoredText title;
    @SerializedName("subtitle")
    public ColoredText subtitle;
    @SerializedName("savings_text")
    public String savingsText;

    public ColoredText getTitle() { return title; }
    public ColoredText getSubtitle() { return subtitle; }
    public String getSavingsText() { return savingsText; }

    /** A text and its colour ("#RRGGBB"). */
    public static class ColoredText implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("color")
        public String color;

        public String getText() { return text; }
        public String getColor() { return color; }
    }
}
