/*
 * Abstract binding for a form screen that exposes its child views as final fields: edit texts for
 * name, email, phone and password, an IsdEditText, text views, buttons, images, containers and a
 * bottom sheet, plus a nested InfoLayoutBinding. The constructor copies the view arguments into
 * those fields once. The form view model arrives later through setData, which subclasses
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.android.buttons.ZUKButton;
import com.zomato.ui.android.collectionViews.ZBottomSheetHouse;
import com.zomato.ui.android.nitro.editText.IsdEditText;
import com.zomato.ui.android.nitro.editText.ZEditTextFinal;
import com.zomato.ui.android.nitro.textViewNew.NitroTextView;
import com.zomato.ui.android.separatorNew.NitroZSeparator;
import com.zomato.ui.lib.atom.ZButton;
import com.zomato.ui.lib.atom.ZCircularImageView;
import com.zomato.ui.lib.atom.ZRoundedImageView;
import com.zomato.ui.lib.atom.ZTextView;

import app.feature.FormViewModel;
import lib.ui.core.databinding.InfoLayoutBinding;

public abstract class FormLayoutBinding extends ViewDataBinding {

    public final View dividerView;

    public final ZRoundedImageView imageView;

    public final IsdEditText isdEditText;

    public final View footerView;

    public final ZTextView subtitleTextView;

    public final ZButton button;

    public final ZCircularImageView circularImageView;

    public final ZEditTextFinal nameEditText;

    public final ZEditTextFinal emailEditText;

    public final ZEditTextFinal phoneEditText;

    public final ZEditTextFinal passwordEditText;

    public final ZUKButton ukButton;

    public final NitroTextView titleTextView;

    public final ZButton secondaryButton;

    public final FrameLayout bottomContainer;

    public final View separatorView;

    public final FrameLayout frameContainer;

    public final LinearLayout linearContainer;

    public final ZBottomSheetHouse bottomSheet;

    /**
     * This class never assigns it; setData is the declared entry point for the form model.
     */
    public FormViewModel data;

    /**
     * Binding of a nested layout, so its views are reached through this object rather than as
     * fields on the form binding.
     */
    public final InfoLayoutBinding infoModel;

    /**
     * Arguments are not in field order. The four ZEditTextFinal values go to name, email, phone
     * and password, in that order. subtitleTextView takes the third of the four ZTextView
     * arguments. The View arguments after the root map to dividerView, separatorView and
     * footerView, in that order. Callers pass views by position, so reordering parameters silently
     * rewires fields.
     */
    public FormLayoutBinding(Object obj, View view, int i, FrameLayout frameLayout, View view2, ZRoundedImageView zRoundedImageView, ZTextView zTextView, ZButton zButton, ZEditTextFinal zEditTextFinal, ZEditTextFinal zEditTextFinal2, ZEditTextFinal zEditTextFinal3, View view3, ZEditTextFinal zEditTextFinal4, NitroTextView nitroTextView, InfoLayoutBinding infoLayoutBinding, IsdEditText isdEditText2, LinearLayout linearLayout, View view4, ZTextView zTextView2, ZTextView zTextView3, ZTextView zTextView4, FrameLayout frameLayout2, ZBottomSheetHouse zBottomSheetHouse, ZUKButton zUKButton, NitroZSeparator nitroZSeparator, ZButton zButton2, ZCircularImageView zCircularImageView) {
        super(obj, view, i);
        this.frameContainer = frameLayout;
        this.dividerView = view2;
        this.imageView = zRoundedImageView;
        this.button = zButton;
        this.nameEditText = zEditTextFinal;
        this.emailEditText = zEditTextFinal2;
        this.phoneEditText = zEditTextFinal3;
        this.separatorView = view3;
        this.passwordEditText = zEditTextFinal4;
        this.titleTextView = nitroTextView;
        this.infoModel = infoLayoutBinding;
        this.isdEditText = isdEditText2;
        this.linearContainer = linearLayout;
        this.footerView = view4;
        this.subtitleTextView = zTextView3;
        this.bottomContainer = frameLayout2;
        this.bottomSheet = zBottomSheetHouse;
        this.ukButton = zUKButton;
        this.secondaryButton = zButton2;
        this.circularImageView = zCircularImageView;
    }

    public abstract void setData(FormViewModel formViewModel);
}
