/*
 * Shows one of two booking dialogs picked by the integer flow extra. Flow 0 shows a
 * CancelBookFragment built from cancel reasons and an order id, flow 1 shows a SeatedBookFragment
 * built from seated data and an order id, and any other value or missing data finishes the
 * activity at once. onCreate copies the extras into fields, checks them and passes them on as
 * fragment arguments through showFragment, which puts the fragment on the back stack. onStart and
 * onPause set the window slide transitions, and onBackPressed removes the shown fragment before
 * finishing.
 */
package com.zomato.android.book.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zomato.android.book.R;
import com.zomato.android.book.fragments.CancelBookFragment;
import com.zomato.android.book.fragments.SeatedBookFragment;
import com.zomato.android.book.models.CancelReasons;
import com.zomato.android.book.models.UserSeated;
import com.zomato.commons.logging.ZCrashLogger;

import app.lib.book.core.activities.BookBaseActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class PopupActivity extends BookBaseActivity {
    public CancelReasons cancelReasons;
    /**
     * -1 until the flow extra is read. Because onCreate accepts only 0 and 1, a missing extra
     * closes the screen.
     */
    public int flow = -1;
    /**
     * Stays false unless the is_medio_support key is present.
     */
    public boolean isMedioSupport;
    public String orderId;
    public UserSeated userSeated;

    /**
     * Adds the fragment only if none with this tag exists, so a repeat call, or one after the
     * fragment manager has restored the fragment, adds nothing. The entry goes on the back stack
     * under the same tag, which gives onBackPressed a non-empty stack to act on.
     */
    public final void showFragment(Fragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.container, fragment, tag);
            transaction.setCustomAnimations(com.zomato.ui.android.R.anim.slide_in_bottom, com.zomato.ui.android.R.anim.slide_out_bottom);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Removes whatever fragment sits in the container when the back stack has entries. An
            // IllegalStateException from the commit, for example after state was saved, is logged,
            // and the activity finishes either way.
            if (!(getSupportFragmentManager() == null || getSupportFragmentManager().getBackStackEntryCount() <= 0)) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.setCustomAnimations(com.zomato.android.book.R.anim.slide_in_bottom, com.zomato.android.book.R.anim.slide_out_bottom);
                transaction.remove(fragment);
                transaction.commit();
            }
        } catch (IllegalStateException e) {
            ZCrashLogger.logException(e);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.book_activity_popup);
        Intent intent = getIntent();
        if (!(intent == null || intent.getExtras() == null)) {
            Bundle extras = intent.getExtras();
            if (extras.containsKey("flow")) {
                this.flow = extras.getInt("flow");
            }
            if (extras.containsKey("cancel_reasons")) {
                this.cancelReasons = (CancelReasons) extras.getSerializable("cancel_reasons");
            }
            if (extras.containsKey("is_medio_support")) {
                // The key is known to exist here, so the true default applies only when the stored
                // value is not a boolean.
                this.isMedioSupport = extras.getBoolean("is_medio_support", true);
            }
            if (extras.containsKey("order_id")) {
                // A null stored value becomes an empty string, which the flow checks below treat
                // as a missing order id.
                this.orderId = extras.getString("order_id", "");
            }
            if (extras.containsKey("user_seated")) {
                this.userSeated = (UserSeated) extras.getSerializable("user_seated");
            }
        }
        int i = this.flow;
        if (i != 0) {
            if (i != 1) {
                finish();
            } else {
                UserSeated seated = this.userSeated;
                // Example: flow 1 with a UserSeated whose seated prompt and reason pop-up are both
                // null finishes the screen even when an order id is present, because at least one
                // of the two is required.
                if (seated == null || TextUtils.isEmpty(this.orderId) || (seated.getSeatedPrompt() == null && this.userSeated.getReasonPopUp() == null)) {
                    finish();
                } else {
                    String orderId = this.orderId;
                    boolean medioSupport = this.isMedioSupport;
                    UserSeated userSeated = this.userSeated;
                    SeatedBookFragment seatedBookFragment = new SeatedBookFragment();
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("user_seated", userSeated);
                    arguments.putBoolean("is_medio_support", medioSupport);
                    arguments.putString("order_id", orderId);
                    seatedBookFragment.setArguments(arguments);
                    showFragment(seatedBookFragment, SeatedBookFragment.class.getSimpleName());
                }
            }
        } else if (this.cancelReasons == null || TextUtils.isEmpty(this.orderId)) {
            finish();
        } else {
            String orderId = this.orderId;
            boolean medioSupport = this.isMedioSupport;
            CancelReasons reasons = this.cancelReasons;
            CancelBookFragment cancelBookFragment = new CancelBookFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("cancel_reasons", reasons);
            arguments.putBoolean("is_medio_support", medioSupport);
            arguments.putString("order_id", orderId);
            cancelBookFragment.setArguments(arguments);
            showFragment(cancelBookFragment, CancelBookFragment.class.getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onStart, which gives the slide-up enter animation; here the slide-out is the
        // exit animation and there is no enter animation.
        overridePendingTransition(0, com.zomato.android.book.R.anim.slide_out_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        overridePendingTransition(com.zomato.android.book.R.anim.slide_up_dialog, 0);
    }
}
