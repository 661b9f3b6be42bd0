/*
 * Builds a dialog entirely in code from a Builder's fields. The constructor stacks an optional
 * bold title, an optional message, a hidden progress bar and a row of optional buttons in one
 * padded vertical column. A click goes to the action listener when one is set; otherwise the
 * negative button cancels and the positive one dismisses. build makes the dialog, and show also
 * displays it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A confirm dialog: a title, a message and up to two buttons, whose clicks go to the action
 * listener (each listener dismisses or cancels the dialog itself). While a request runs the dialog
 * can show a progress bar.
 */
public class ZCustomDialog extends Dialog {

    /** Receives the button clicks; a listener overrides the clicks it handles. */
    public interface CustomDialogActionListener {
        /**
         * With a listener set, these empty defaults mean a click it does not override leaves the
         * dialog open.
         */
        default void onPositiveClick(ZCustomDialog dialog) {
        }

        default void onNegativeClick(ZCustomDialog dialog) {
        }
    }

    private final ProgressBar progressBar;

    protected ZCustomDialog(Builder builder) {
        super(builder.context);
        // This has to run before setContentView, which comes last here; the title is a TextView in
        // the column instead of a window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        // 16dp in pixels: a density of 2.0 gives 32 px around the column, halved to 16 px above
        // and below the message.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // A null or empty text adds no view, so a dialog with neither title nor message shows only
        // buttons.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(18);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            TextView message = new TextView(context);
            message.setText(builder.message);
            message.setPadding(0, padding / 2, 0, padding / 2);
            root.addView(message);
        }
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        final CustomDialogActionListener listener = builder.actionListener;
        // The negative button is added first, so it comes before the positive one in the row.
        if (!TextUtils.isEmpty(builder.negativeButtonText)) {
            Button negative = new Button(context);
            negative.setText(builder.negativeButtonText);
            negative.setOnClickListener(v -> {
                if (listener != null) listener.onNegativeClick(this);
                else cancel();
            });
            buttons.addView(negative);
        }
        if (!TextUtils.isEmpty(builder.positiveButtonText)) {
            Button positive = new Button(context);
            positive.setText(builder.positiveButtonText);
            positive.setOnClickListener(v -> {
                if (listener != null) listener.onPositiveClick(this);
                else dismiss();
            });
            buttons.addView(positive);
        }
        root.addView(buttons);
        setContentView(root);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public static class Builder {
        final Context context;
        public String title;
        public String message;
        public String positiveButtonText;
        public String negativeButtonText;
        public CustomDialogActionListener actionListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The string is read at once; an unknown id makes getString throw.
         */
        public void setPositiveText(int resId) {
            positiveButtonText = context.getString(resId);
        }

        public void setNegativeText(int resId) {
            negativeButtonText = context.getString(resId);
        }

        public ZCustomDialog build() {
            return new ZCustomDialog(this);
        }

        /**
         * The dialog is returned so that the caller can later show progress on it or dismiss it.
         */
        public ZCustomDialog show() {
            ZCustomDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
