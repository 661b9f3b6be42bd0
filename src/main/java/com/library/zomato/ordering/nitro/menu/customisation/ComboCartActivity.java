/*
 * Shows the review screen for a combo before the user continues. onCreate reads the shared
 * ComboMenuState from MenuSingleton and closes the screen when that state or its combo item is
 * missing. It then fills the header from the combo's review-screen details and builds the list.
 * The list holds one row per selected item, then a fixed footer of three rows. Last, it sets the
 * menu button's count, price, tax, label and click listener. When the state's total exceeds the
 * sum of the offer-discounted item prices, the button shows that sum as the price and the total as
 * the old price.
 */
package com.library.zomato.ordering.nitro.menu.customisation;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.data.tips.ReviewScreenDetails;
import com.library.zomato.ordering.nitro.menu.MenuButton;
import com.library.zomato.ordering.nitro.menu.MenuSingleton;
import com.zomato.ui.android.nitro.textViewNew.NitroTextView;
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;
import com.zomato.zimageloader.ZImageLoader;

import base.ordering.lib.core.menu.customisation.combo.AppBarListener;
import base.ordering.lib.core.menu.customisation.combo.ComboCartAdapter;
import base.ordering.lib.core.menu.customisation.combo.ComboCartAdapterListener;
import base.ordering.lib.core.menu.customisation.combo.ComboCartNextClickListener;
import base.ordering.lib.core.menu.customisation.combo.ComboMenuState;
import base.ordering.lib.core.menu.customisation.combo.MenuState;
import app.ordering.share.OrderUtils;
import base.ui.kit.android.activities.LocationAddressActions;
import app.ui.common.utils.ColorUtils;
import lib.common.utils.helpers.ResourceUtils;
import app.menu.curator.MenuCartHelper;

import java.util.ArrayList;

public class ComboCartActivity extends LocationAddressActions {

    public ImageView imageView;

    public AppBarLayout appBarLayout;

    public MenuButton menuButton;

    public NitroTextView subtitleView;

    public NitroTextView titleView;

    public RecyclerView recyclerView;

    public MenuState menuState;

    public ZMenuItem[] menuItems;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_combo_cart);
        this.imageView = (ImageView) findViewById(R.id.image);
        this.titleView = (NitroTextView) findViewById(R.id.title);
        this.subtitleView = (NitroTextView) findViewById(R.id.subtitle);
        this.menuButton = (MenuButton) findViewById(R.id.menu_button);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.menuButton.enableNextMessage(true);
        // State comes from MenuSingleton. When it is null, the screen closes.
        this.menuState = MenuSingleton.instance.menuState;
        if (this.menuState == null) {
            finish();
            return;
        }
        // Each of these casts assumes the shared state is a ComboMenuState; any other MenuState
        // throws ClassCastException here.
        ZMenuItem menuItem = ((ComboMenuState) this.menuState).comboData.comboItem;
        this.menuItems = ((ComboMenuState) this.menuState).comboData.selectedItems;
        double comboTotalSavings = ((ComboMenuState) this.menuState).comboData.discount;
        // Without a combo item there is nothing to fill the header or price, so the screen closes
        // before any view is populated.
        if (menuItem == null) {
            finish();
            return;
        }
        ZMenuItem[] cartItems = this.menuItems;
        // The toolbar gets an empty title and a transparent colour; the title and subtitle views
        // below carry the text instead.
        setupToolbar((Toolbar) findViewById(R.id.toolbar), "", false, 0);
        getCustomToolbar().setCustomToolbarColor(ResourceUtils.getColor(R.color.color_transparent));
        // The chain from the combo details down to the title and subtitle must be non-null, or
        // these lines throw NullPointerException.
        this.titleView.setTextOrHide(menuItem.getComboDetails().getReviewScreenDetails().getTitle().getText());
        this.titleView.setTextColor(ColorUtils.parseColor(menuItem.getComboDetails().getReviewScreenDetails().getTitle().getColor()));
        this.subtitleView.setTextOrHide(menuItem.getComboDetails().getReviewScreenDetails().getSubtitle().getText());
        this.subtitleView.setTextColor(ColorUtils.parseColor(menuItem.getComboDetails().getReviewScreenDetails().getSubtitle().getColor()));
        ZImageLoader.loadImage(this.imageView, menuItem.getComboDetails().getCoverImg());
        this.appBarLayout.addOnOffsetChangedListener(new AppBarListener(this));
        // The 1 selects vertical orientation, and false keeps the items in their normal order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        ComboCartAdapter adapter = new ComboCartAdapter(this);
        ReviewScreenDetails reviewScreenDetails = menuItem.getComboDetails().getReviewScreenDetails();
        ArrayList<CustomRecyclerViewData> items = new ArrayList<>();
        // Each non-null selected item becomes one row priced with the combo's discount; a null
        // slot gets no row.
        for (ZMenuItem item : cartItems) {
            if (item == null)
                continue;
            ComboCartItemData data = new ComboCartItemData();
            data.setData(item, comboTotalSavings);
            data.setDishCategoryRank(item.getDishCategoryRank());
            items.add(data);
        }
        // The footer order is fixed and comes after all item rows: a bare type 11 row, then the
        // savings text row, then a bare type 15 row.
        items.add(new CustomRecyclerViewData(11));
        items.add(new CombosSavingData(reviewScreenDetails.getSavingsText()));
        items.add(new CustomRecyclerViewData(15));
        adapter.setItems(items);
        adapter.listener = new ComboCartAdapterListener(this);
        this.recyclerView.setAdapter(adapter);
        // 0 is View.VISIBLE.
        this.menuButton.setVisibility(0);
        this.menuButton.setItemCount(this.menuItems.length);
        // Sum of the item prices after their offer discounts
        double price = 0.0D;
        for (ZMenuItem item : ((ComboMenuState) this.menuState).comboData.selectedItems) {
            if (item != null) {
                price += MenuCartHelper.applyOfferDiscount(item, item.getTotalPrice());
            }
        }
        // Compares the state's total with the discounted sum. For example, a total of 500 and a
        // sum of 450 show 450 as the price and 500 as the old price. When the total is not higher,
        // only the total is shown. Tax is set in both branches.
        if (((ComboMenuState) this.menuState).getTotalPrice() > price) {
            String newprice = OrderUtils.formatNumberWithText(((ComboMenuState) this.menuState).comboData.currency, price, ((ComboMenuState) this.menuState).comboData.currencySuffix);
            String oldprice = OrderUtils.formatNumberWithText(((ComboMenuState) this.menuState).comboData.currency, ((ComboMenuState) this.menuState).getTotalPrice(), ((ComboMenuState) this.menuState).comboData.currencySuffix);
            this.menuButton.setPrice(newprice);
            this.menuButton.setOldItemPrice(oldprice);
            this.menuButton.setTax(((ComboMenuState) this.menuState).comboData.tax);
        } else {
            this.menuButton.setPrice(OrderUtils.formatNumberWithText(((ComboMenuState) this.menuState).comboData.currency, ((ComboMenuState) this.menuState).getTotalPrice(), ((ComboMenuState) this.menuState).comboData.currencySuffix));
            this.menuButton.setTax(((ComboMenuState) this.menuState).comboData.tax);
        }
        // ComboCartNextClickListener receives the activity, and the button's label reads as the
        // kit's continue string.
        this.menuButton.setOnClickListener(new ComboCartNextClickListener(this));
        this.menuButton.setNextMessage(ResourceUtils.getString(R.string.ui_kit_continue));
    }
}
