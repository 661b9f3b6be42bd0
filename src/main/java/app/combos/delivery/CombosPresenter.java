/*
 * Drives a delivery combos screen: it parses a query string into request parameters, shows a
 * loader, requests combos with the current location parameters, and registers itself with the menu
 * singleton. The first response received while nothing is stored becomes the stored response. A
 * response received while one is stored is folded into it, and the request sends the stored
 * processed restaurant ids. A background task attaches user, address and location data to each
 * restaurant's menu info and measures item text to set per-restaurant line limits. It then builds
 * row data into the shared items field, which the main thread either puts in place of the adapter
 * contents or appends. The view is always cast to CombosActivity, so it must be one.
 */
package app.combos.delivery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZMenu;
import com.library.zomato.ordering.data.ZMenuCategory;
import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.nitro.combo.api.data.CombosResponse;
import com.library.zomato.ordering.nitro.combo.api.data.Favourite;
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboDeliveryData;
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboMenuItemVHData;
import com.library.zomato.ordering.nitro.combo.ui.CombosActivity;
import com.library.zomato.ordering.nitro.menu.MenuSingleton;
import com.library.zomato.ordering.order.address.v2.AddressResultModel;
import com.zomato.commons.helpers.Strings;
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;
import com.zomato.ui.android.utils.ViewUtils;
import payments.zomato.ui.android.utils.fonts.FontWrapper;
import com.zomato.zimageloader.ZImageLoader;

import lib.order.core.analytics.Analytics;
import app.base.tracking.jumbo.events.AnalyticsEventBuilder;
import app.combos.base.BaseCombosPresenter;
import app.combos.delivery.api.CombosApi;
import app.ordering.location.ApiCallActionListener;
import lib.order.core.ordering.location.LocationStore;
import app.helpers.LayoutHelper;
import app.menu.MenuUtils;
import app.network.api.service.ApiCallback;
import app.network.api.service.ServiceFactory;
import lib.common.utils.helpers.ResourceUtils;
import app.state.AppStateManager;
import app.utils.OrderConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CombosPresenter extends BaseCombosPresenter implements ApiCallActionListener {
    /**
     * Null means the next response is treated as a first load; reload clears it, and a running
     * background task compares against it to detect that its result is stale.
     */
    public CombosResponse response;
    /**
     * Set on every successful response: false when nothing was stored, true when the new body is
     * merged into the stored one.
     */
    public boolean isMerging;
    /**
     * Set true when a request starts and false on failure or once a current result has been
     * applied.
     */
    public boolean loading;
    /**
     * Rows built by the latest background task; the activity reads them back through
     * presenter.items in onPostExecute.
     */
    public List<CustomRecyclerViewData> items;
    public CombosView view;
    /**
     * Read from the creation bundle with a null default; parseQueryParams splits it, so it must be
     * non-null whenever a fetch is built from it.
     */
    public String queryString;
    /**
     * Starts true here, and DeliveryFlagRunnable sets it true again.
     */
    public boolean enabled;

    public CombosPresenter(final CombosView comboView)
    {
        super(comboView);
        isMerging = false;
        loading = false;
        enabled = true;
        // Kept alongside the base class copy because every later use casts it to CombosActivity.
        this.view = comboView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request 9999, any result other than RESULT_OK (-1) resets the list and menu state
        // without a new request.
        if (requestCode == 9999 && resultCode != -1) {
            this.onLocationChanged(false);
        }
        // Request 977 and the address request code go to the else branch, so only other codes
        // reach the 121 check, where result 3 resets and refetches.
        if (requestCode != 977 && requestCode != OrderConstants.REQUEST_CODE_ADDRESS) {
            if (requestCode == 121 && resultCode == 3) {
                this.onLocationChanged(true);
            }
        }
        else if (resultCode == -1 && intent.getSerializableExtra("extra_user_address") != null) {
            final AddressResultModel addressResultModel = (AddressResultModel)intent.getSerializableExtra("extra_user_address");
            if (addressResultModel.getZomatoLocation() != null) {
                addressResultModel.getZomatoLocation().getLocationParams();
                this.reload(true);
            }
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The bundle must be non-null here; a missing key leaves queryString null.
        this.queryString = bundle.getString(OrderConstants.KEY_QUERY_PARAMS, null);
        // Sets the app-wide service type before the first request is sent.
        AppStateManager.getInstance().serviceType = "DELIVERY";
        final HashMap<String, String> parseQueryParams = this.parseQueryParams();
        ((CombosActivity)this.view).showLoader(true);
        this.fetchCombos(parseQueryParams, LocationStore.Companion.getLocationQueryParams());
        // Registration is repeated in reload, after the singleton is cleared there.
        MenuSingleton.instance.addListener(this);
        MenuSingleton.instance.isCombo = true;
    }
    
    /**
     * Appends one header row for the current location to the given list and adds nothing when
     * there is no current location.
     */
    public final void addDeliveryHeader(final List<CustomRecyclerViewData> list) {
        final LocationStore.Companion locationStore = LocationStore.Companion;
        if (locationStore.getCurrentLocation() == null) {
            return;
        }
        final String entityName = locationStore.getCurrentLocation().getEntityName();
        String placeId;
        String placeName;
        if (locationStore.getSelectedPlace() != null) {
            placeId = locationStore.getSelectedPlace().getPlaceId();
            placeName = locationStore.getSelectedPlace().getPlaceName();
        }
        else {
            // With no selected place, the id and name are empty, so the formatted message receives
            // an empty place name.
            placeId = "";
            placeName = "";
        }
        final String format = String.format(ResourceUtils.getString(R.string.order_delivery_time_browse_valid_places), placeName);
        // The last argument is true only when isOrderLocation() returns exactly 1.
        final ComboDeliveryData comboDeliveryData = new ComboDeliveryData(entityName, "", true, placeId, format, locationStore.getCurrentLocation().isOrderLocation() == 1);
        list.add(comboDeliveryData);
    }
    
    public final void onLocationChanged(final boolean refetch) {
        LocationStore.Companion.getLocationQueryParams();
        this.reload(refetch);
    }

    /**
     * With refetch false, the list and menu state are reset but no request is made, so the screen
     * waits for a later fetch.
     */
    public final void reload(final boolean refetch) {
        this.resetState();
        // Clearing the response makes the next request send no processed ids and makes its result
        // replace, not merge. It also makes any background task still running see a different
        // response and drop its result.
        this.response = null;
        MenuSingleton.instance.clear();
        MenuSingleton.instance.addListener(this);
        if (refetch) {
            ((CombosActivity)this.view).showLoader(true);
            this.fetchCombos(this.parseQueryParams(), LocationStore.Companion.getLocationQueryParams());
        }
    }

    /**
     * The first map holds the parsed query parameters and the second holds the location
     * parameters; the second request argument is always null here.
     */
    public final void fetchCombos(final HashMap<String, String> hashMap, final Map<String, String> map) {
        this.loading = true;
        final CombosApi combosApi = ServiceFactory.create(CombosApi.class);
        final CombosResponse response = this.response;
        // On a first load no processed ids are sent; on later loads the stored response's ids are
        // sent, so the server can return restaurants beyond those already shown.
        combosApi.getCombos(hashMap, null, response != null ? response.getProcessedResIds() : null, map).enqueue(new ApiCallback<CombosResponse>() {
            @Override
            public void onFailureImpl(final Call<CombosResponse> call, final Throwable t) {
                // Failure leaves the stored response and the adapter as they are, and shows the
                // generic error in the empty state.
                CombosPresenter.this.loading = false;
                ((CombosActivity)CombosPresenter.this.view).showLoader(false);
                ((CombosActivity)CombosPresenter.this.view).showEmptyState(true, ResourceUtils.getString(R.string.something_went_wrong_generic), false);
            }
            
            @Override
            public void onResponseImpl(final Call<CombosResponse> call, final Response<CombosResponse> apiResponse) {
                // A first load keeps the body as the stored response; if it has no restaurants,
                // the server's empty message or the default no-combo text is shown and no rows are
                // built.
                if (CombosPresenter.this.response == null) {
                    CombosPresenter.this.isMerging = false;
                    CombosPresenter.this.response = apiResponse.body();
                    if (CombosPresenter.this.response.getRestaurantsCombos() == null || CombosPresenter.this.response.getRestaurantsCombos().isEmpty()) {
                        CombosPresenter.this.addDeliveryHeader(new ArrayList<CustomRecyclerViewData>());
                        final CombosView view = CombosPresenter.this.view;
                        String s;
                        if (TextUtils.isEmpty(CombosPresenter.this.response.getEmptyMessage())) {
                            s = ResourceUtils.getString(R.string.no_combo);
                        }
                        else {
                            s = CombosPresenter.this.response.getEmptyMessage();
                        }
                        ((CombosActivity)view).showEmptyState(true, s, true);
                        return;
                    }
                    ((CombosActivity)CombosPresenter.this.view).showEmptyState(false, CombosPresenter.this.response.getEmptyMessage(), true);
                    final CombosActivity combosActivity = (CombosActivity)CombosPresenter.this.view;
                    final Favourite favourite = CombosPresenter.this.response.getFavourite();
                    // The page header is filled only when the response carries a favourite block;
                    // otherwise the views keep their current content.
                    if (favourite != null) {
                        combosActivity.binding.title.setText(favourite.getPageTopTitle());
                        combosActivity.binding.subtitle.setText(favourite.getPageTopSubTitle());
                        ZImageLoader.loadImage(combosActivity.binding.backgroundImage, null, favourite.getPageTopBackgroundImage(), 5, (android.graphics.drawable.Drawable) null);
                        ZImageLoader.loadImage(combosActivity.binding.rightImage, null, favourite.getPageTopRightImage(), 5, (android.graphics.drawable.Drawable) null);
                    }
                }
                else {
                    // The stored response is kept, and the new body is merged into it by the
                    // background task.
                    CombosPresenter.this.isMerging = true;
                }
                new AsyncTask<CombosResponse, Void, CombosResponse>() {
                    // Both values are captured when the task is created, so later changes to the
                    // presenter fields do not change which response the task works on.
                    private final CombosResponse stored = CombosPresenter.this.response;
                    private final boolean merging = CombosPresenter.this.isMerging;

                    @Override
                    protected CombosResponse doInBackground(final CombosResponse... array) {
                        final CombosResponse fetchedResponseValue = array[0];

                        // Merging replaces the stored restaurant list with the new page rather
                        // than extending it. Rows are then built only for the new restaurants, and
                        // onPostExecute appends them after the existing rows.
                        if (merging) {
                            stored.setRestaurantsCombos(fetchedResponseValue.getRestaurantsCombos());
                            stored.setProcessedResIds(fetchedResponseValue.getProcessedResIds());
                            stored.setHasMore(fetchedResponseValue.getHasMore());
                        }
                        // The address is marked as delivering before the same object is shared
                        // with every restaurant's menu info.
                        final UserAddress address = stored.getAddress();
                        if (address != null) {
                            address.setRestaurantDelivers(true);
                        }
                        if (stored.getRestaurantsCombos() != null) {
                            for (final ZMenuInfo zMenuInfo : stored.getRestaurantsCombos()) {
                                // The shared user, postback params, address and delivery subzone
                                // are set on each menu info before prepareMenuInfo runs on it.
                                zMenuInfo.setUser(stored.getUser());
                                zMenuInfo.setPostBackParams(stored.getPostBackParams());
                                zMenuInfo.setUserSelectedAddress(address);
                                zMenuInfo.setUserDeliverySubzone(stored.getDeliveryLocation());
                                MenuUtils.prepareMenuInfo(zMenuInfo);
                            }
                        }
                        final ArrayList<CustomRecyclerViewData> items = new ArrayList<CustomRecyclerViewData>();
                        if (stored != null) {
                            // The location header is added only on a first load, so appended pages
                            // do not repeat it.
                            if (!merging) {
                                CombosPresenter.this.addDeliveryHeader(items);
                            }
                            if (stored.getRestaurantsCombos() != null) {
                                final Iterator<ZMenuInfo> iterator2 = stored.getRestaurantsCombos().iterator();
                                while (iterator2.hasNext()) {
                                    final ZMenuInfo zMenuInfo2 = iterator2.next();
                                    final Restaurant restaurant = zMenuInfo2.getRestaurant();
                                    final Iterator<ZMenu> iterator3 = zMenuInfo2.getMenus().iterator();
                                    // Largest description and title line counts, and whether any item shows customisation
                                    int n3 = 0;
                                    int n4 = 0;
                                    int n5 = 0;
                                    // First pass: measures every eligible item of one restaurant,
                                    // so all its rows share the same maximum description and title
                                    // line counts. Free treat dishes and items with isMrpItem()
                                    // set are skipped in both passes.
                                    while (iterator3.hasNext()) {
                                        final Iterator<ZMenuCategory> iterator4 = iterator3.next().getCategories().iterator();
                                        while (iterator4.hasNext()) {
                                            for (final ZMenuItem zMenuItem : iterator4.next().getItems()) {
                                                if (!zMenuItem.isTreatsFreeDish()) {
                                                    if (zMenuItem.isMrpItem()) {
                                                        continue;
                                                    }
                                                    // Paints are built per item: regular body-subtext
                                                    // size for descriptions and bold base-body size for
                                                    // titles, each size rounded up to whole pixels.
                                                    final TextPaint paint = new TextPaint(1);
                                                    paint.setTypeface(FontWrapper.getTypeface(FontWrapper.Fonts.Regular));
                                                    paint.setTextSize((int)Math.ceil(ResourceUtils.getDimension(R.dimen.textview_bodysubtext)));
                                                    final TextPaint textPaint = new TextPaint(1);
                                                    textPaint.setTypeface(FontWrapper.getTypeface(FontWrapper.Fonts.Bold));
                                                    textPaint.setTextSize((int)Math.ceil(ResourceUtils.getDimension(R.dimen.textview_basebody)));
                                                    // A sticky flag: once any eligible item of this
                                                    // restaurant shows customisation, n5 stays 1 for the
                                                    // rest of the pass.
                                                    if (n5 == 0 && !zMenuItem.isShowCustomisation()) {
                                                        n5 = 0;
                                                    }
                                                    else {
                                                        n5 = 1;
                                                    }
                                                    // Descriptions are measured against half the screen
                                                    // width, so a 1080-pixel-wide screen gives a
                                                    // 540-pixel wrap width.
                                                    final int c = Strings.getLineCount(zMenuItem.getDesc(), ViewUtils.getScreenWidth() / 2, paint);
                                                    final String name = zMenuItem.getName();
                                                    final int v = ViewUtils.getScreenWidth() / 2;
                                                    // Titles get a narrower width: the half-screen width
                                                    // with the side padding dimension subtracted through
                                                    // subtractDimen with a factor of 2.
                                                    final int titleLines = Strings.getLineCount(name, LayoutHelper.subtractDimen(R.dimen.nitro_side_padding, 2, v), textPaint);
                                                    // For example, descriptions of 2 and 3 lines and
                                                    // titles of 1 and 2 lines give n3 = 3 and n4 = 2.
                                                    n3 = Math.max(n3, c);
                                                    n4 = Math.max(n4, titleLines);
                                                }
                                            }
                                        }
                                    }
                                    final int[] array2 = new int[3];
                                    array2[0] = n3;
                                    array2[1] = n4;
                                    // XOR with 1 flips the flag, so the result is 1 only when no
                                    // eligible item showed customisation, and 0 otherwise.
                                    array2[2] = n5 ^ 1;
                                    final int n7 = array2[0];
                                    final int n8 = array2[1];
                                    final int n9 = array2[2];
                                    // The position counter restarts at 0 for each restaurant and
                                    // counts only eligible items, across all of its menus and
                                    // categories in order.
                                    int n10 = 0;
                                    for (final ZMenu zMenu : zMenuInfo2.getMenus()) {
                                        final Iterator<ZMenuCategory> iterator6 = zMenu.getCategories().iterator();
                                        while (iterator6.hasNext()) {
                                            for (final ZMenuItem zMenuItem2 : iterator6.next().getItems()) {
                                                if (!zMenuItem2.isTreatsFreeDish() && !zMenuItem2.isMrpItem()) {
                                                    final ComboMenuItemVHData comboMenuItemVHData = new ComboMenuItemVHData();
                                                    // The restaurant must have a non-null offer whenever
                                                    // it has an eligible item, since the discount is
                                                    // read for every such row.
                                                    final double getPercentage = restaurant.getOffer().getDiscountPercentage();
                                                    comboMenuItemVHData.setCurrency(restaurant.getCurrency());
                                                    comboMenuItemVHData.setData(zMenuItem2, getPercentage);
                                                    comboMenuItemVHData.setPosition(n10++);
                                                    comboMenuItemVHData.setServeText(zMenuItem2.getServes());
                                                    comboMenuItemVHData.setType(3);
                                                    comboMenuItemVHData.setDeliveringNow(restaurant.isDeliveringNow());
                                                    comboMenuItemVHData.setMenuInfo(zMenuInfo2);
                                                    comboMenuItemVHData.setMaxDescriptionLines(n7);
                                                    comboMenuItemVHData.setMaxTitleLines(n8);
                                                    // Customisation text is removed from every row of a
                                                    // restaurant only when none of its eligible items
                                                    // shows customisation.
                                                    comboMenuItemVHData.setRemoveCustomizationText(n9 == 1);
                                                    items.add(comboMenuItemVHData);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        final CustomRecyclerViewData customRecyclerViewData = new CustomRecyclerViewData();
                        customRecyclerViewData.setType(7);
                        // These rows are published for onPostExecute, which reads them back
                        // through the activity's presenter reference.
                        CombosPresenter.this.items = items;
                        return fetchedResponseValue;
                    }

                    @Override
                    protected void onPostExecute(final CombosResponse combosResponse) {
                        super.onPostExecute(combosResponse);
                        // If reload cleared or replaced the stored response after this task
                        // started, the result is dropped, and the loader and adapter are left to
                        // the newer request.
                        if (stored != CombosPresenter.this.response) {
                            return;
                        }
                        CombosPresenter.this.loading = false;
                        ((CombosActivity)CombosPresenter.this.view).showLoader(false);
                        // A first load replaces all adapter data and logs the page-loaded event,
                        // while a merged load appends its rows instead.
                        if (!CombosPresenter.this.isMerging) {
                            final CombosView view = CombosPresenter.this.view;
                            final CombosActivity combosActivity = (CombosActivity)view;
                            final List<CustomRecyclerViewData> items = combosActivity.presenter.items;
                            combosActivity.adapter.setData(items);
                            combosActivity.adapter.notifyDataSetChanged();
                            final AnalyticsEventBuilder.AnalyticsEvent builder = AnalyticsEventBuilder.newBuilder();
                            builder.eventName = "O2QuickMealsPageLoaded";
                            Analytics.trackEvent(builder.build(), "");
                        }
                        else {
                            final CombosView view2 = CombosPresenter.this.view;
                            final CombosActivity combosActivity2 = (CombosActivity)view2;
                            final List<CustomRecyclerViewData> items2 = combosActivity2.presenter.items;
                            // The loop finds the last row of type 8. For example, a dataset of
                            // header, row, row, type 8 gives h = 3, and that row is removed so the
                            // new rows follow index 2.
                            int h = combosActivity2.adapter.getCurrentDataset().size();
                            int n = 0;
                            final Iterator<CustomRecyclerViewData> iterator = combosActivity2.adapter.getCurrentDataset().iterator();
                            int i = 0;
                            while (iterator.hasNext()) {
                                if (iterator.next().getType() == 8) {
                                    n = 1;
                                    h = i;
                                }
                                ++i;
                            }
                            if (n != 0) {
                                combosActivity2.adapter.removeItem(h);
                            }
                            combosActivity2.adapter.addData(items2);
                            combosActivity2.adapter.notifyDataSetChanged();
                        }
                    }
                }.execute(new CombosResponse[] { apiResponse.body() });
            }
        });
    }
    
    /**
     * Splits on "&" and then "=", keeping the key and the text before any next "=". For example,
     * "a=1&b=2" gives {a=1, b=2}. A repeated key keeps its last value. A pair with no value, such
     * as "a=" or "a", gives the key an empty value.
     */
    public final HashMap<String, String> parseQueryParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final String[] split = this.queryString.split("&");
        for (int length = split.length, i = 0; i < length; ++i) {
            final String[] split2 = split[i].split("=");
            hashMap.put(split2[0], split2.length > 1 ? split2[1] : "");
        }
        return hashMap;
    }
}
