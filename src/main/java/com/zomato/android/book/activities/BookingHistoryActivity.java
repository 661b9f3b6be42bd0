/*
 * Shows the user's table bookings. onCreate binds the progress view, tabs and pager, registers a
 * BookingHistoryObserver on the view model's bookingHistoryLiveData, then calls
 * loadBookingHistory. That method builds a BookingHistoryRequest from bookingPage, resId and the
 * stored uid, publishes a loading Resource and launches the fetch in the view model's coroutine
 * scope, so results reach the observer rather than a caller. A RESULT_OK for request code 100
 * discards every fragment and the adapter reference, then reloads from page 0.
 */
package com.zomato.android.book.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zomato.android.book.R;
import com.zomato.android.book.viewmodels.BookingViewModel;
import com.zomato.android.book.viewmodels.BookingViewModel$getBookingHistory$1;
import com.zomato.commons.network.Resource;
import com.zomato.ui.android.emptyStates.NoContentView;
import com.zomato.ui.android.nitro.pageheader.PageHeaderItem;
import com.zomato.ui.android.progressView.ZProgressView;
import com.zomato.ui.android.zViewPager.NoSwipeViewPager;
import com.zomato.ui.lib.organisms.navigation.ZTabsLayout;

import app.lib.book.core.activities.BookBaseActivity;
import app.lib.book.core.activities.BookingHistoryObserver;
import app.lib.book.core.activities.RefreshClickListener;
import app.lib.book.core.adapters.BookingHistoryPagerAdapter;
import app.lib.book.core.requests.BookingHistoryRequest;
import app.lib.book.core.utils.BookUtils;
import app.lib.book.core.viewmodels.BookViewModelFactory;
import lib.common.utils.network.status.NetworkUtils;
import lib.common.utils.helpers.Prefs;
import lib.common.utils.helpers.ResourceUtils;
import app.lib.ui.android.nitro.header.views.PageHeaderViewHolder;

import androidx.lifecycle.ViewModelKt;

import f9.v.b.p;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

public class BookingHistoryActivity extends BookBaseActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Page sent with each request. Only page 0 swaps the content for the progress view, and
     * onActivityResult resets it to 0 before reloading.
     */
    public int bookingPage = 0;
    public BookingHistoryPagerAdapter pagerAdapter;
    public NoSwipeViewPager viewPager;
    /**
     * Restaurant filter taken from the res_id extra. At 0 the request's resId field is left as the
     * request constructed it.
     */
    public int resId = 0;
    public ZTabsLayout tabsLayout;
    public ZProgressView progressView;
    public BookingViewModel viewModel;

    /**
     * Static helper that shows the no-content view and wires its refresh button to a
     * RefreshClickListener. The view type reflects connectivity only at the moment of the call, so
     * a later change needs another call.
     */
    public static void setupNoContentView(BookingHistoryActivity bookingHistoryActivity) {
        NoContentView noContentView = (NoContentView) bookingHistoryActivity.findViewById(R.id.no_content);
        noContentView.setOnRefreshClickListener(new RefreshClickListener(bookingHistoryActivity, noContentView));
        // Type 1 when a network is available, type 0 otherwise.
        if (NetworkUtils.isNetworkAvailable(bookingHistoryActivity)) {
            noContentView.setNoContentViewType(1);
        } else {
            noContentView.setNoContentViewType(0);
        }
        noContentView.setVisibility(0);
    }

    public void loadBookingHistory() {
        // Only the first page hides the tabs and pager behind the progress view, while later pages
        // load with the current content still shown. This touches the views, so it must not run
        // before onCreate has bound them.
        if (this.bookingPage == 0) {
            setContentVisibility(0);
        }
        String source = BookUtils.source;
        BookingHistoryRequest request = new BookingHistoryRequest();
        request.page = this.bookingPage;
        int i = this.resId;
        if (i != 0) {
            request.resId = i;
        }
        BookingViewModel bookingViewModel = this.viewModel;
        // A missing uid pref falls back to 0, so the request then carries the string "0".
        request.userId = String.valueOf(Prefs.getInt("uid", 0));
        // Publish the loading state before the request coroutine starts.
        bookingViewModel.bookingHistoryLiveData.setValue(Resource.Companion.loading(null));
        // The coroutine lives in the view model's scope, so it survives recreation of this
        // activity and is cancelled when the view model is cleared. Its outcome is published to
        // the LiveData observed since onCreate.
        p.launch(ViewModelKt.getViewModelScope(bookingViewModel), null, null, new BookingViewModel$getBookingHistory$1(bookingViewModel, request, null), 3, null);
    }

    // 0 shows the progress view, any other value shows the tabs and the pager.
    public final void setContentVisibility(int i) {
        if (i == 0) {
            this.progressView.setVisibility(0);
            this.tabsLayout.setVisibility(8);
            this.viewPager.setVisibility(8);
            return;
        }
        this.progressView.setVisibility(8);
        this.tabsLayout.setVisibility(0);
        this.viewPager.setVisibility(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Each attached fragment is removed in its own transaction and
        // the adapter reference dropped, so the reload from page 0 does not reuse the old pages.
        if (requestCode == 100 && resultCode == -1) {
            this.bookingPage = 0;
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            }
            this.pagerAdapter = null;
            loadBookingHistory();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_booking_history);
        setupActionBar("", true, 0, null);
        // The view model is scoped to this activity through the factory, so a recreated activity
        // gets the same instance and its LiveData.
        ViewModel providedViewModel = new ViewModelProvider(this, new BookViewModelFactory()).get(BookingViewModel.class);
        BookingViewModel bookingViewModel = (BookingViewModel) providedViewModel;
        this.viewModel = bookingViewModel;
        // An absent or zero res_id leaves resId at 0.
        if (getIntent().getIntExtra("res_id", 0) != 0) {
            this.resId = getIntent().getIntExtra("res_id", 0);
        }
        this.progressView = (ZProgressView) findViewById(R.id.progress_view);
        PageHeaderItem pageHeaderItem = new PageHeaderItem(ResourceUtils.getString(R.string.book_table_bookings));
        new PageHeaderViewHolder(findViewById(R.id.history_page_header)).bind(pageHeaderItem);
        this.tabsLayout = (ZTabsLayout) findViewById(R.id.tabs);
        NoSwipeViewPager noSwipeViewPager = (NoSwipeViewPager) findViewById(R.id.viewpager);
        this.viewPager = noSwipeViewPager;
        noSwipeViewPager.setSwipeable(true);
        // The observer is registered before the first load so that it receives the loading state
        // set in loadBookingHistory. The views above must already be bound because that load calls
        // setContentVisibility.
        this.viewModel.bookingHistoryLiveData.observe(this, new BookingHistoryObserver(this));
        loadBookingHistory();
    }
}
