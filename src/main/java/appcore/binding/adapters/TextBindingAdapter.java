package appcore.binding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/** Binding adapter for a text attribute: sets the text only when it differs from what is shown. */
public final class TextBindingAdapter {
    private TextBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }
}
