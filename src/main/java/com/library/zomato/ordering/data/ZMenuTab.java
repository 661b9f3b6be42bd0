package com.library.zomato.ordering.data;
import java.util.List;
import com.zomato.ui.lib.data.text.TextData;
import com.zomato.ui.lib.data.button.ButtonData;
import com.zomato.ui.lib.snippets.SnippetResponseData;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/** A tab of a restaurant's menu (e.g. delivery, a brand): its menus. */
public class ZMenuTab implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("menus")
    public ArrayList<ZMenu> menus = new ArrayList<>();
    public transient int itemCount;

    /** The tab's note and button over its menus, its own snippets and the disclaimers under them. */
    @SerializedName("description")
    public TextData description;
    @SerializedName("bottom_right_button")
    public ButtonData bottomRightButton;
    @SerializedName("top_snippets")
    public List<SnippetResponseData> topSnippets;
    @SerializedName("disclaimers")
    public List<TextData> disclaimers;
    /** A tab that takes no orders now (false), and what its dishes' steppers say then. */
    @SerializedName("active")
    public Boolean active;
    @SerializedName("disabled_stepper_text")
    public String disabledStepperText;
    /** The tab's pictures or videos for the menu's header carousel. */
    @SerializedName("media")
    public List<Media> media;

    /** A picture ("image", ImageData) or a video ("video", NetworkVideoData) of a tab. */
    public static class Media implements Serializable {
        @SerializedName("type")
        public String type;
        public transient Object mediaData;
    }
}
