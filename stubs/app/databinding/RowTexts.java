// Part of the stand-in generated bindings of the plan rows: the binding adapters their layouts use
// (a text shown, or its view gone without one; an image loaded from its URL, or gone without one).
package app.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zomato.zimageloader.ZImageLoader;

final class RowTexts {
    private RowTexts() {
    }

    static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    static void image(ImageView view, String url) {
        view.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ZImageLoader.INSTANCE.loadImage(view, url);
        }
    }
}
