/*
 * Shows a restaurant menu through MenuFragment and answers page callbacks, passing most of them to
 * a RestaurantPageInteractionImpl. A navigator is created one message after onCreate and tied to
 * this activity. It serves as the menu view presenter, refreshes the page after a successful
 * result for request 3000, and is detached in onDestroy. Action item clicks are resolved here
 * through AppUtils instead of the helper.
 */
package com.application.zomato.newRestaurant.view

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.application.zomato.newRestaurant.view.fragments.MenuFragment
import com.application.zomato.newRestaurant.view.fragments.MenuSeeAllFragment
import com.library.zomato.ordering.data.RestaurantMetaData
import com.library.zomato.ordering.data.ShareData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.zdatakit.restaurantModals.BottomSheetType
import core.feature.restaurant.page.bottomsheet.RestaurantBottomSheetData
import core.feature.restaurant.page.data.RestaurantData
import core.feature.restaurant.page.floatingbar.data.FloatingBarData
import core.feature.restaurant.page.interaction.RestaurantPageInteraction
import core.feature.restaurant.page.interaction.RestaurantPageInteractionImpl
import core.feature.restaurant.page.menu.RestaurantMenuBaseActivity
import restaurant.view.contract.RestaurantMenuView
import restaurant.view.contract.RestaurantSnippetInteraction
import app.bradalor.navigation.BradalorNavigator
import core.lib.utils.threading.HandlerUtils
import app.util.AppUtils

class MenuActivity : RestaurantMenuBaseActivity(), RestaurantPageInteraction {

    /**
     * Null until the runnable posted in onCreate has run, and null again after onDestroy, so
     * getPresenter and the refresh in onActivityResult must cope with null.
     */
    private var presenter: BradalorNavigator? = null
    // Page callbacks without own handling go to the default implementation
    private val helper = RestaurantPageInteractionImpl()

    /**
     * Retry, like most callbacks, goes straight to the shared helper, which is created once with
     * the activity and never replaced.
     */
    override fun onRetryClicked() {
        helper.onRetryClicked()
    }

    override fun onFloatingBarShown(zFloatingBarData: FloatingBarData) {
        helper.onFloatingBarShown(zFloatingBarData)
    }

    /**
     * Returns a MenuFragment typed as MenuSeeAllFragment; each call makes a new instance.
     */
    override fun createMenuFragment(): MenuSeeAllFragment {
        val fragment = MenuFragment()
        // The extras, or (a deep link, app://restaurant?res_id=..) the link's restaurant.
        fragment.arguments = intent.extras ?: Bundle().apply { intent.data?.getQueryParameter("res_id")?.toIntOrNull()?.let { putInt("res_id", it) } }
        return fragment
    }

    override fun getPresenter(): RestaurantMenuView? {
        return presenter
    }

    override fun onSectionLoaded(sectionId: String?, pageTitle: String, items: List<UniversalRvData>,
                                 zeroStatePage: Boolean) {
        helper.onSectionLoaded(sectionId, pageTitle, items, zeroStatePage)
    }

    override fun onCardClicked(card: String) {
        helper.onCardClicked(card)
    }

    override fun onBottomSheetRequested(sectionId: String?, bottomSheetType: BottomSheetType) {
        helper.onBottomSheetRequested(sectionId, bottomSheetType)
    }

    override fun onTriggerPoint(triggerPoint: String) {
        helper.onTriggerPoint(triggerPoint)
    }

    override fun onRefresh() {
        helper.onRefresh()
    }

    override fun onActionItemClicked(actionItemData: ActionItemData) {
        // Unlike the other callbacks, this bypasses the helper and resolves the action against
        // this activity.
        AppUtils.resolveActionItem(this, actionItemData)
    }

    override fun onShareRequested(shareData: ShareData?) {
        helper.onShareRequested(shareData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null on a thread without a looper; then no navigator is ever made.
        val looper = Looper.myLooper()
        if (looper != null) {
            // Posting delays creation until the current message, which includes this onCreate, has
            // finished; until then the presenter stays null.
            HandlerUtils.createHandler(looper).post(object : Runnable {
                override fun run() {
                    presenter = BradalorNavigator().apply {
                        setActivity(this@MenuActivity)
                    }
                }
            })
        }
    }

    /** A table booked on the booking page ("Book a table", request 3000) opens the booking history (the navigator's refreshPage). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that arrives before the navigator exists, a different request code, or a
        // cancelled result leaves the page as it is.
        if (requestCode == 3000 && resultCode == RESULT_OK) presenter?.refreshPage()
    }

    override fun onDestroy() {
        // Calls clearActivity on the navigator before dropping it; this pairs with setActivity in
        // onCreate.
        presenter?.clearActivity()
        presenter = null
        super.onDestroy()
    }

    override fun onRatingInfoClicked(actionItemData: ActionItemData) {
        helper.onRatingInfoClicked(actionItemData)
    }

    override fun onItemsUpdated(list: List<UniversalRvData>) {
        helper.onItemsUpdated(list)
    }

    override fun onPageChanged(currentPageIndex: Int) {
        helper.onPageChanged(currentPageIndex)
    }

    /**
     * The floating bar, metadata, fragment and restaurant getters below all answer from the
     * helper, not from this activity's own state.
     */
    override fun getFloatingBarHelper(): RestaurantSnippetInteraction? {
        return helper.getFloatingBarHelper()
    }

    override fun getMetaData(): RestaurantMetaData? {
        return helper.getMetaData()
    }

    override fun getFloatingBarData(): FloatingBarData? {
        return helper.getFloatingBarData()
    }

    override fun getCurrentFragment(): Fragment? {
        return helper.getCurrentFragment()
    }

    override fun getBottomSheetData(): RestaurantBottomSheetData? {
        return helper.getBottomSheetData()
    }

    override fun getResId(): Int? {
        return helper.getResId()
    }

    override fun showFloatingBar(parentView: View, zFloatingBarData: FloatingBarData) {
        helper.showFloatingBar(parentView, zFloatingBarData)
    }

    override fun getRestaurantData(): RestaurantData? {
        return helper.getRestaurantData()
    }

    override fun getResName(): String? {
        return helper.getResName()
    }

    override fun getRestaurantFragment(): RestaurantFragment? {
        return helper.getRestaurantFragment()
    }
}
