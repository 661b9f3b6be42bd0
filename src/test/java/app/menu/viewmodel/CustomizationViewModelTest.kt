/*
 * Tests the sheet behind a customisable dish's repeat and remove actions, using a menu repository
 * that the customisation view model seeds first. menuWithTwoLines fills one repository with two
 * cart lines of dish d1 that differ only in their chosen option. sheet builds the view model under
 * test over that same repository through its factory. lines and choice read the sheet's rows back
 * as order items and the option each one carries. Every test builds its own repository, so cart
 * state from one test never reaches the next.
 */
package app.menu.viewmodel

import app.menu.curator.MenuDataBuilder2
import app.menu.curator.MenuDataBuilder2Test.Companion.fetchedMenu
import app.order.sdk.lib.menu.repo.LocationAddressActions
import backend.BackendRule
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.menucart.models.CustomizationType
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.repo.MenuRepoImpl
import com.library.zomato.ordering.menucart.rv.data.FooterData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.curator.CustomizationDataCurator
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationSmallHeaderData
import com.library.zomato.ordering.menucart.viewmodels.MenuCustomisationViewModel
import lib.order.client.core.menucart.defaults.MenuCartDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repeat / remove sheet's rules: the line it repeats, a new customisation's route, one off the line tapped. */
@RunWith(RobolectricTestRunner::class)
class CustomizationViewModelTest {
    @get:Rule
    val backend = BackendRule()

    /** The menu with two lines of Chicken Biryani: Regular once, then Large [large] times. */
    private fun menuWithTwoLines(large: Int): MenuRepoImpl = fetchedMenu(MenuDataBuilder2(MenuCartDefaults.instance)).also { repo ->
        MenuCustomisationViewModel(LocationAddressActions(repo, CustomizationHelperData("d1")), CustomizationDataCurator()).addToCart(1, null, "menu")
        // A second view model over the same repository swaps group 0's first option for its
        // second. The cart therefore keeps this as a separate line rather than raising the Regular
        // line's quantity.
        MenuCustomisationViewModel(LocationAddressActions(repo, CustomizationHelperData("d1")), CustomizationDataCurator()).apply {
            deselectItem(getSelectedItem()!!.groups[0].items[0])
            selectItem(getSelectedItem()!!.groups[0].items[1])
        }.addToCart(large, null, "menu")
    }

    /**
     * The restaurant id comes from the repository itself. The default helper data names dish d1
     * and carries no sheet type of its own.
     */
    private fun sheet(repo: MenuRepoImpl, type: CustomizationType, data: CustomizationHelperData = CustomizationHelperData("d1")) =
        CustomizationViewModel.CustomizationViewModelFactory(repo, data, repo.resId, type).create(CustomizationViewModel::class.java)

    /**
     * The rows also hold a header and a footer, so only CartOrderItemData rows count as lines.
     * Because value!! is read without waiting, the rows must already be set once the view model is
     * created.
     */
    private fun lines(vm: CustomizationViewModel) = vm.getItemsLiveData().value!!.filterIsInstance<CartOrderItemData>().map { it.item }

    /**
     * Takes the first option name across all groups; for these lines that is "Regular" or "Large".
     */
    private fun choice(line: OrderItem) = line.groups.flatMap { g -> g.items.map { it.item_name } }.first()

    @Test
    fun theRepeatSheetOffersTheLastLineAndItsPlusAddsOneMoreOfThatLineOnly() {
        // Cart is Regular x1 then Large x1.
        val repo = menuWithTwoLines(1)
        val vm = sheet(repo, CustomizationType.Repeat)
        val rows = vm.getItemsLiveData().value!!
        assertEquals("Repeat last used customisation?", (rows.first() as MenuCustomisationSmallHeaderData).title)
        assertEquals(FooterData::class.java, rows.last()::class.java)
        // The repeat sheet offers one line only, the last one added, even though the dish has two.
        val line = lines(vm).single()
        assertEquals("Large", choice(line))

        vm.onItemDuplicated(line, 1)
        // Only the duplicated line grows. The Regular line stays at 1 and Large goes from 1 to 2,
        // in the order the lines were added.
        assertEquals(listOf(1, 2), repo.selectedItems["d1"]!!.map { it.quantity })
        // Two Large at 660 means each costs 330, so the line's total follows its quantity.
        assertEquals(660.0, repo.selectedItems["d1"]!![1].total_cost, 0.001)
        // The sheet's own row is rebuilt from the repository with the new quantity.
        assertEquals(2, lines(vm).single().quantity)
    }

    @Test
    fun aNewCustomisationGoesToTheDishsChoicesOrToDineOutsWhenTheMenuIsForDiningOut() {
        val repo = menuWithTwoLines(1)
        // This helper data carries the repeat type, and the sheet must hand on this very object.
        val data = CustomizationHelperData("d1", customizationType = CustomizationType.Repeat)
        val vm = sheet(repo, CustomizationType.Repeat, data)
        vm.onCustomiseClicked(0, null, null)
        // assertSame: the event holds the same instance that was passed in, not an equal copy.
        assertSame(data, vm.openCustomisationEvent.value)
        assertNull(vm.dineOutCustomisationEvent.value)

        // The order type is changed on the shared repository, and a new sheet is made after the
        // change. The same click then goes to the dine-out event and leaves the other event empty.
        repo.initModel.orderType = OrderType.DINEOUT
        val dineOut = sheet(repo, CustomizationType.Repeat, data)
        dineOut.onCustomiseClicked(0, null, null)
        assertSame(data, dineOut.dineOutCustomisationEvent.value)
        assertNull(dineOut.openCustomisationEvent.value)
    }

    @Test
    fun theRemoveSheetListsEveryLineAndTakesOneOffTheLineTappedUntilTheDishIsGone() {
        // Cart is Regular x1 then Large x2.
        val repo = menuWithTwoLines(2)
        val vm = sheet(repo, CustomizationType.Remove)
        var emptied = 0
        // LiveData calls a new observer only once it has a value, so the counter stays at 0 until
        // the dish's last line goes.
        vm.emptyCartEvent.observeForever { emptied++ }
        assertEquals("Your customisations for Chicken Biryani", (vm.getItemsLiveData().value!!.first() as MenuCustomisationSmallHeaderData).title)
        // Unlike the repeat sheet, the remove sheet lists every line in the order it was added.
        assertEquals(listOf("Regular", "Large"), lines(vm).map { choice(it) })

        // Only one comes off, although the line's quantity of 2 is passed: Large goes from 2 to 1.
        vm.onItemRemoved(lines(vm)[1], 2)
        assertEquals(listOf(1, 1), repo.selectedItems["d1"]!!.map { it.quantity })
        // Regular at 1 loses its only unit and its line disappears. The dish still has a line, so
        // no empty event fires.
        vm.onItemRemoved(lines(vm)[0], 1)
        assertEquals(listOf("Large"), lines(vm).map { choice(it) })
        assertEquals(0, emptied)

        // Removing the last unit drops the d1 key from selectedItems entirely and clears every
        // row, header included. The empty event then fires once.
        vm.onItemRemoved(lines(vm)[0], 1)
        assertNull(repo.selectedItems["d1"])
        assertEquals(emptyList<Any>(), vm.getItemsLiveData().value)
        assertEquals(1, emptied)
    }
}
