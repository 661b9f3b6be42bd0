/*
 * Backs one checkable label in a filter list. It pairs a display title with a key and a value that
 * identify the choice, and ZCheckLabel reads and toggles it through the CheckableData methods. A
 * new model starts unchecked with its separator shown. The three-argument constructor leaves the
 * image URL as an empty string rather than null.
 */
package com.library.zomato.ordering.nitro.home.filter.data;

import com.zomato.ui.android.buttonsNew.ZCheckLabel;

public class CheckModel implements ZCheckLabel.CheckableData {

    public boolean isChecked;

    public String key;

    public String value;

    public boolean showSeparator = true;

    private String imageUrl = "";

    public CharSequence title;

    public CheckModel(CharSequence title, String key, String value) {
        this.title = title;
        this.key = key;
        this.value = value;
    }

    public CheckModel(CharSequence title, String key, String value, String imageUrl) {
        this.title = title;
        this.key = key;
        this.value = value;
        this.imageUrl = imageUrl;
    }

    /**
     * No subtitle is kept, so this always returns null.
     */
    @Override
    public CharSequence getSubTitle() {
        return null;
    }

    public void setSubTitle(CharSequence subTitle) {

    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public CharSequence getTitle() {
        return this.title;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean isChecked() {
        return this.isChecked;
    }

    @Override
    public boolean isShowSeparator() {
        return this.showSeparator;
    }

    /**
     * Writes the same public field that isChecked() reads, so a direct field write and this setter
     * have the same effect.
     */
    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowSeparator(boolean showSeparator) {
        this.showSeparator = showSeparator;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
