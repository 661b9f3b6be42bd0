/*
 * Hosts the table-availability step of a booking. onCreate reads the restaurant and flow flags
 * from the extras, picks one CheckAvailabilityFragment subclass from the restaurant's id, medio
 * flag and provider string, and places it in the container under fragmentTag. Its many host
 * interfaces let that fragment finish the screen, set results, change the back icon, open the
 * restaurant, toggle a call sheet and hide the toolbar behind overlays. Back presses first dismiss
 * the call sheet. Otherwise, and on a successful booking result, the shared BookingCache and
 * sharedBookingData are cleared.
 */
package com.zomato.android.book.checkavailability.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.application.zomato.newRestaurant.view.ResMenuCartActivity;
import com.application.zomato.newRestaurant.view.TabbedRestaurantActivity;
import com.library.zomato.ordering.menucart.models.ResMenuInitModel;
import com.zomato.android.book.R;
import com.zomato.android.book.checkavailability.fragments.BookATableCheckAvailabilityFragment;
import com.zomato.android.book.checkavailability.fragments.CheckAvailabilityFragment;
import com.zomato.android.book.checkavailability.fragments.DimmiCheckAvailabilityFragment;
import com.zomato.android.book.checkavailability.fragments.MedioCheckAvailabilityFragment;
import com.zomato.android.book.checkavailability.fragments.ShawmanCheckAvailabilityFragment;
import com.zomato.android.book.checkavailability.fragments.TableFinderFragment;
import com.zomato.android.book.checkavailability.fragments.ZBookCheckAvailabilityFragment;
import com.zomato.android.book.data.BookingItemModelData;
import com.zomato.android.book.fragments.BookRestaurantCallFragment;
import com.zomato.android.book.models.BookingDetails;
import com.zomato.android.book.models.TableFinderData;
import com.zomato.commons.logging.ZCrashLogger;
import com.zomato.ui.android.iconFonts.IconFont;

import app.client.main.config.FeatureFlags;
import app.lib.book.core.activities.BookBaseActivity;
import app.lib.book.core.checkavailability.contracts.OverlayListener;
import app.lib.book.core.checkavailability.contracts.hosts.CallHost;
import app.lib.book.core.checkavailability.contracts.hosts.FlowCloser;
import app.lib.book.core.checkavailability.contracts.hosts.RestaurantNavigator;
import app.lib.book.core.checkavailability.contracts.hosts.ResultHost;
import app.lib.book.core.checkavailability.contracts.hosts.ToolbarHost;
import app.lib.book.core.utils.BookTracker;
import app.lib.book.core.utils.BookingCache;
import lib.common.utils.helpers.Prefs;
import app.lib.runtime.permissions.models.PermissionRequest;
import app.lib.ui.android.backpress.BackPressDispatcher;
import app.lib.ui.android.backpress.BackPressHandler;
import app.lib.ui.android.permissions.PermissionDialogHelper;
import lib.order.core.analytics.Analytics;
import app.main.core.analytics.events.AnalyticsEventBuilder;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CheckAvailabilityActivity extends BookBaseActivity implements CheckAvailabilityFragment.Callback, ActivityCompat.OnRequestPermissionsResultCallback, BackPressDispatcher,
        ToolbarHost, ResultHost, RestaurantNavigator, CallHost, FlowCloser, OverlayListener {
    /**
     * Screen label passed to BookTracker when the user backs out of this screen.
     */
    public static String screenName = "Add Booking V2- First View";
    /**
     * Set once in onCreate and left null when onCreate finishes early. The overlay callbacks reach
     * into its views only while it is added.
     */
    public CheckAvailabilityFragment checkAvailabilityFragment = null;
    public boolean isFromHome = false;
    public boolean isModify;
    public boolean isReserveAgain;
    public boolean isTableFinderFlow = false;
    public boolean isTrChange = false;
    public BookingDetails bookingDetails;
    public BookingItemModelData restaurant;
    public TableFinderData tableFinderData;
    /**
     * Tag used both to add the fragment in onCreate and to look it up in getBackPressHandler, so
     * the two must stay the same. The fragment found under it is cast to BackPressHandler.
     */
    public String fragmentTag = "check_availability_fragment";
    /**
     * Empty until the previous_search_id extra is read, then forwarded unchanged as a fragment
     * argument.
     */
    public String previousSearchId = "";

    @Override
    public void onCloseRequested() {
        finish();
    }

    @Override
    public void setFromHome(boolean z) {
        this.isFromHome = z;
    }

    /**
     * Sends a button-tap event for this page: the first argument names the action and the second
     * is passed through as extra context, with an empty value in between.
     */
    public final void trackButtonTap(String str, String str2) {
        Analytics.track(str, "check_availability_page", str2, "", "button_tap");
    }

    @Override
    public void setBackButtonVisibility(int i) {
        // The value is a View visibility constant supplied by the hosted fragment.
        findViewById(R.id.icon_back_container).setVisibility(i);
    }

    @Override
    public void setBackIconText(String str) {
        ((IconFont) findViewById(R.id.icon_back)).setText(str);
    }

    @Override
    public void setResultWithData(int i, Intent intent) {
        // Lets the fragment set a result with data without finishing, so the caller still receives
        // it when the screen closes later.
        setResult(i, intent);
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void setBackClickListener(View.OnClickListener onClickListener) {
        findViewById(R.id.icon_back_container).setOnClickListener(onClickListener);
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    public boolean dispatchBackPress() {
        // Returns false when no fragment is registered under fragmentTag, otherwise whatever the
        // fragment's handler decides.
        return getBackPressHandler() != null && getBackPressHandler().handleBackPress();
    }

    /**
     * Shows the call sheet again if one is already attached. Otherwise it creates the sheet only
     * when the restaurant has at least one phone number, so with no numbers the tap does nothing.
     * Transaction failures are logged rather than thrown.
     */
    @Override
    public void toggleCallRestaurant() {
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            String simpleName = BookRestaurantCallFragment.class.getSimpleName();
            Fragment fragment = supportFragmentManager.findFragmentByTag(simpleName);
            if (fragment != null) {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
                transaction.show(fragment);
                transaction.commit();
            } else if (this.restaurant != null && this.restaurant.getPhoneList() != null && this.restaurant.getPhoneList().size() >= 1) {
                BookRestaurantCallFragment bookRestaurantCallFragment = new BookRestaurantCallFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("restaurant", this.restaurant);
                bookRestaurantCallFragment.setArguments(bundle);
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                FragmentTransaction transaction2 = supportFragmentManager3.beginTransaction();
                transaction2.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                // Added, not replaced, so the sheet sits over the availability fragment in the
                // same container.
                transaction2.add(R.id.container, bookRestaurantCallFragment, simpleName);
                transaction2.commit();
            }
        } catch (IllegalStateException e) {
            ZCrashLogger.logException(e);
        } catch (Exception e) {
            ZCrashLogger.logException(e);
        }
    }

    @Override
    public void openRestaurant(int i) {
        Bundle bundle = new Bundle();
        Intent intent;
        // The flag is cached while choosing between the menu screen and the tabbed restaurant screen.
        if (FeatureFlags.orpEnabled = Prefs.getBoolean("is_orp_enabled", false)) {
            intent = ResMenuCartActivity.Companion.newIntent(this, bundle, i, ResMenuInitModel.Flow.DINING, null);
        } else {
            intent = new Intent(this, TabbedRestaurantActivity.class);
        }
        // Both target screens receive the restaurant id under res_id.
        intent.putExtra("res_id", i);
        intent.setFlags(603979776);
        startActivity(intent);
    }

    @Override
    public void onOverlayToggled(boolean shown) {
        // Restores the collapsing toolbar when an overlay closes. It pairs with onOverlayShown,
        // which makes the toolbar invisible while still keeping its space in the layout.
        if (!shown) {
            Fragment fragment = this.checkAvailabilityFragment;
            if (fragment != null && fragment.isAdded()) {
                this.checkAvailabilityFragment.V.findViewById(R.id.collapsingToolbarView).setVisibility(0);
            }
        }
    }

    @Override
    public void onOverlayShown(float positionX, float positionY, boolean isAnimated, boolean isVisible, boolean isExpanded) {
        Fragment fragment = this.checkAvailabilityFragment;
        if (fragment != null && fragment.isAdded()) {
            this.checkAvailabilityFragment.V.findViewById(R.id.collapsingToolbarView).setVisibility(4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On RESULT_OK for this request, the booking is treated as done: the cached and shared
        // booking data are dropped, the mezzo_exist pref is set, two local broadcasts tell
        // listeners to refresh, and the screen finishes with RESULT_OK for its own caller.
        if (requestCode == 3456 && resultCode == -1) {
            BookingCache.clear();
            BookBaseActivity.sharedBookingData = null;
            Prefs.putBoolean("mezzo_exist", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BookingReceiver"));
            Intent intent2 = new Intent("UpdateAccountFragment");
            // The extra is put with an explicit null bundle, so receivers see the key present with
            // no value.
            intent2.putExtra("bundle", (Bundle) null);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
            setResult(-1);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        String simpleName = BookRestaurantCallFragment.class.getSimpleName();
        Fragment fragment = supportFragmentManager.findFragmentByTag(simpleName);
        if (fragment == null || !fragment.isVisible()) {
            BookBaseActivity.sharedBookingData = null;
            BookingCache.clear();
            BookTracker.trackEvent(this.restaurant, "backButton", screenName);
            setResult(0);
            super.onBackPressed();
            return;
        }
        trackButtonTap("res_call_page_dismiss", "Call_TableReservation");
        try {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            transaction.remove(fragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            ZCrashLogger.logException(e);
        } catch (Exception e) {
            ZCrashLogger.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_check_availability);
        setupActionBar("", false, 0, null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("res") && extras.getSerializable("res") != null) {
                BookingItemModelData bookingItemModelData = (BookingItemModelData) extras.getSerializable("res");
                this.restaurant = bookingItemModelData;
                if (bookingItemModelData == null) {
                    finish();
                }
            } else {
                finish();
            }
            if (extras.containsKey("flowName")) {
                extras.getString("flowName");
            }
            // True only when triggerIntent is exactly "Home".
            this.isFromHome = extras.containsKey("triggerIntent") && extras.getString("triggerIntent").equals("Home");
            if (extras.containsKey("source") && extras.getString("source") != null) {
                String string = extras.getString("source");
                // Only the modify source carries booking details. For the other sources
                // bookingDetails stays null and is forwarded as null.
                if ("modify".equals(string)) {
                    this.isModify = true;
                    this.bookingDetails = (BookingDetails) extras.getSerializable("booking_details");
                } else if (string.equals("reserve_again")) {
                    this.isReserveAgain = true;
                } else if (string.equals("tr_change")) {
                    this.isTrChange = true;
                }
            }
            if (extras.containsKey("previous_search_id")) {
                this.previousSearchId = extras.getString("previous_search_id");
            }
            if (extras.containsKey("table_finder_data") && extras.getSerializable("table_finder_data") != null) {
                this.tableFinderData = (TableFinderData) extras.getSerializable("table_finder_data");
            }
            // Defaults to false when the key is absent.
            this.isTableFinderFlow = extras.getBoolean("table_finder_flow");
        }
        if (this.restaurant == null) {
            finish();
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("res", this.restaurant);
        arguments.putBoolean("modify", this.isModify);
        arguments.putBoolean("reserve_again", this.isReserveAgain);
        arguments.putSerializable("booking_details", this.bookingDetails);
        arguments.putBoolean("table_finder_flow", this.isTableFinderFlow);
        arguments.putString("previous_search_id", this.previousSearchId);
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // Forwarded as false when the extra is absent.
            arguments.putBoolean("IS_BOTTOM_SHEET_MODE", intentExtras.getBoolean("IS_BOTTOM_SHEET_MODE"));
        }
        // Every source other than tr_change, including modify and reserve_again, is forwarded as
        // "Home".
        if (!this.isTrChange) {
            arguments.putString("source", "Home");
        } else {
            arguments.putString("source", "tr_change");
        }
        TableFinderData finderData = this.tableFinderData;
        if (finderData != null) {
            arguments.putSerializable("table_finder_data", finderData);
        }
        // Restaurant id 0 means the table-finder flow. Medio support comes next, then the provider
        // string is mapped to a code and the code to a fragment. Example: "DIMMI" gives 3 and a
        // DimmiCheckAvailabilityFragment, while an unknown provider gives -1 and falls back to the
        // same Shawman fragment as "SHAWMAN".
        if (this.restaurant.getId() == 0) {
            this.checkAvailabilityFragment = new TableFinderFragment();
        } else if (this.restaurant.isMedioSupport()) {
            this.checkAvailabilityFragment = new MedioCheckAvailabilityFragment();
        } else {
            String mezzoProvider = this.restaurant.getMezzoProvider();
            int provider = 0;
            switch (mezzoProvider) {
                case "ZOMATO_BOOK":
                    break;
                case "SHAWMAN":
                    provider = 1;
                    break;
                case "BOOKATABLE":
                    provider = 2;
                    break;
                case "DIMMI":
                    provider = 3;
                    break;
                default:
                    provider = -1;
                    break;
            }
            switch (provider) {
                case 0:
                    this.checkAvailabilityFragment = new ZBookCheckAvailabilityFragment();
                    break;
                case 1:
                    this.checkAvailabilityFragment = new ShawmanCheckAvailabilityFragment();
                    break;
                case 2:
                    this.checkAvailabilityFragment = new BookATableCheckAvailabilityFragment();
                    break;
                case 3:
                    this.checkAvailabilityFragment = new DimmiCheckAvailabilityFragment();
                    break;
                default:
                    this.checkAvailabilityFragment = new ShawmanCheckAvailabilityFragment();
                    break;
            }
        }
        this.checkAvailabilityFragment.setArguments(arguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Replace clears any fragment already in the container. commitAllowingStateLoss avoids an
        // exception if state has already been saved.
        transaction.replace(R.id.container, this.checkAvailabilityFragment, this.fragmentTag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code, the result is passed on only while the call sheet is attached.
        // grantResults[0] == 0 is PackageManager.PERMISSION_GRANTED. An empty grantResults with at
        // least one permission goes to the denied branch and shows the denied dialog.
        if (requestCode == 6) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(BookRestaurantCallFragment.class.getSimpleName());
            if (fragment != null && (fragment instanceof BookRestaurantCallFragment) && fragment.isAdded()) {
                BookRestaurantCallFragment bookRestaurantCallFragment = (BookRestaurantCallFragment) fragment;
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    if (bookRestaurantCallFragment.isAdded()) {
                        trackButtonTap("allow_call_permission", "");
                        bookRestaurantCallFragment.onCallPermissionGranted();
                    }
                } else if (permissions.length > 0) {
                    trackButtonTap("deny_call_permission", "");
                    PermissionDialogHelper.showPermissionDeniedDialog(new PermissionRequest(permissions[0], this), this, requestCode, true, new PermissionDialogHelper.Listener() {

                        @Override
                        public void onDialogShown() {
                        }

                        @Override
                        public void onGoToSettingsClicked() {
                            // The dialog can outlive the sheet, so each tracked click checks that
                            // the sheet is still added.
                            if (bookRestaurantCallFragment != null && bookRestaurantCallFragment.isAdded()) {
                                CheckAvailabilityActivity.this.trackButtonTap("tapped_go_to_settings", "call_permission");
                            }
                        }

                        @Override
                        public void onSureClicked() {
                            if (bookRestaurantCallFragment != null && bookRestaurantCallFragment.isAdded()) {
                                CheckAvailabilityActivity.this.trackButtonTap("tapped_sure", "call_permission");
                            }
                        }

                        @Override
                        public void onDialogDismissed() {
                        }

                        @Override
                        public void onRetryClicked() {
                            if (bookRestaurantCallFragment != null && bookRestaurantCallFragment.isAdded()) {
                                CheckAvailabilityActivity.this.trackButtonTap("tapped_retry", "call_permission");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs on every stop, including when another screen covers this one. In bottom-sheet mode it
     * reports the restaurant's reservation features as closed, keyed by restaurant id.
     */
    @Override
    public void onStop() {
        super.onStop();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("IS_BOTTOM_SHEET_MODE") && this.restaurant != null) {
            AnalyticsEventBuilder.AnalyticsEvent event = AnalyticsEventBuilder.create();
            event.eventName = "ResFeaturesClosed";
            event.entityId = Integer.toString(this.restaurant.getId());
            event.entityType = "RES_TABLE_RESERVATION";
            event.send();
        }
    }

    /**
     * closeScreen, finishFlow, exitScreen and onCloseRequested all simply finish; each serves a
     * different host interface.
     */
    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void setResultCode(int i) {
        setResult(i);
    }

    @Override
    public void finishFlow() {
        finish();
    }

    @Override
    public boolean isTriggeredFromHome() {
        return this.isFromHome;
    }

    @Override
    public ActionBar getFragmentActionBar() {
        return getSupportActionBar();
    }

    @Override
    public BackPressHandler getBackPressHandler() {
        // Returns null when nothing is under fragmentTag. A fragment there that does not implement
        // BackPressHandler fails this cast.
        return (BackPressHandler) getSupportFragmentManager().findFragmentByTag(this.fragmentTag);
    }

    @Override
    public void exitScreen() {
        finish();
    }
}
