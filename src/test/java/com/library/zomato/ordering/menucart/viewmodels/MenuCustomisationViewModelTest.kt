/*
 * Opens the customisation sheet for dish d1 on a fetched menu and checks the price shown for the
 * choices made and the rules on each group's least and most selections. Changes are made through
 * the view model's select, deselect and addToCart calls. The results are read from the subtitle
 * LiveData and from the cart data held by LocationAddressActions.
 */
package com.library.zomato.ordering.menucart.viewmodels

import app.menu.curator.MenuDataBuilder2
import app.menu.curator.MenuDataBuilder2Test.Companion.fetchedMenu
import app.order.sdk.lib.menu.repo.LocationAddressActions
import backend.BackendRule
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.menucart.rv.data.curator.CustomizationDataCurator
import lib.order.client.core.menucart.defaults.MenuCartDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The customisation sheet's rules: the price of the choices made, and each group's least and most choices. */
@RunWith(RobolectricTestRunner::class)
class MenuCustomisationViewModelTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Returns the sheet's view model together with the actions it was built over, so tests can
     * check the menu and the cart behind it.
     */
    private fun sheet(): Pair<MenuCustomisationViewModel, LocationAddressActions> {
        val repo = fetchedMenu(MenuDataBuilder2(MenuCartDefaults.instance))
        val actions = LocationAddressActions(repo, CustomizationHelperData("d1", source = "menu"))
        return MenuCustomisationViewModel(actions, CustomizationDataCurator()) to actions
    }

    @Test
    fun thePriceIsTheDishsWithEachChoiceTakenAndLeavesTheMenusDishAsItIs() {
        val (vm, actions) = sheet()
        // The first group holds the sizes and the second the extras.
        val (size, extras) = vm.getSelectedItem()!!.groups
        // Initially the first size is selected, and the price is 250.
        assertEquals("₹250", vm.getSubtitleLiveData().value?.text)
        vm.deselectItem(size.items[0])
        vm.selectItem(size.items[1])
        vm.selectItem(extras.items[0])
        // The second size with the first extra costs 370. Dropping the extra gives 330, so the
        // extra adds 40.
        assertEquals("₹370", vm.getSubtitleLiveData().value?.text)
        vm.deselectItem(extras.items[0])
        assertEquals("₹330", vm.getSubtitleLiveData().value?.text)
        // The menu's own d1 still has its extra unselected after the sheet selected and deselected
        // it.
        assertFalse(actions.menuRepo.getMenuItem("d1").groups[1].items[0].isSelected)
    }

    @Test
    fun aGroupBelowItsLeastOrAboveItsMostRefusesTheAddUntilMended() {
        val (vm, actions) = sheet()
        val size = vm.getSelectedItem()!!.groups[0]

        // With no size chosen, the group is below its least: the add is refused and no line is
        // written for d1.
        vm.deselectItem(size.items[0])
        assertFalse(vm.addToCart(1, null, "menu"))
        assertTrue(actions.isInvalidGroup(size))
        assertNull(actions.cartData["d1"])

        vm.selectItem(size.items[0])
        // With two sizes chosen, the group is above its most, and the add is refused again.
        vm.selectItem(size.items[1])
        assertFalse(vm.addToCart(1, null, "menu"))

        vm.deselectItem(size.items[0])
        assertFalse(actions.isInvalidGroup(size))
        // One size chosen is valid. Two units at 330 give the 660 total checked below.
        assertTrue(vm.addToCart(2, "less spicy", "menu"))
        val line = actions.cartData["d1"]!!.single()
        assertEquals(2, line.quantity)
        assertEquals(660.0, line.total_cost, 0.001)
    }
}
