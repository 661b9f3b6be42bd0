/*
 * Parses a dashboard response with Gson and checks how EditionDashboardCurator.buildDashboardItems
 * turns its bottom_list into adapter rows. Each entry's type picks the row model, and rows keep
 * the list's order. Of the six entries, the unknown type and the transaction with empty data give
 * no row, which leaves four.
 */
package com.zomato.library.edition.dashboard

import com.google.gson.Gson
import com.zomato.library.edition.dashboard.models.EditionDashboardResponse
import com.zomato.library.edition.dashboard.models.EditionSwitcherModel
import com.zomato.library.edition.misc.models.EditionTransactionModel
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditionDashboardCuratorTest {

    @Test
    fun bottomListEntriesBecomeRowsByTypeAndUnknownTypesAreDropped() {
        val json = """{"status":"success","data":{"bottom_list":[
            {"type":"month_switcher","data":{"month_switcher":{"title":{"text":"March"},"left_action":{"identifier":"2026-02"}}}},
            {"type":"text_snippet","data":{"title":{"text":"Transactions"}}},
            {"type":"no_such_type","data":{"title":{"text":"ignored"}}},
            {"type":"transaction","data":{"transaction":{"id":"food"}}},
            {"type":"category_list","data":{"categories":{"items":[{"id":"food"},{"id":"travel"}]}}},
            {"type":"transaction","data":{}}
        ]}}"""
        val response = Gson().fromJson(json, EditionDashboardResponse::class.java)

        // responseData and bottomList are both nullable, so the curator is handed whatever Gson
        // produced.
        val rows = EditionDashboardCurator.buildDashboardItems(response.responseData?.bottomList)

        assertEquals(4, rows.size)
        // The month switcher's left action keeps the JSON's identifier as its id.
        assertEquals("2026-02", (rows[0] as EditionSwitcherModel).leftAction?.id)
        assertEquals("Transactions", (rows[1] as ZTextViewItemRendererData).zTextViewItemData.text?.text.toString())
        val transaction = rows[2] as EditionTransactionModel
        assertEquals("food", transaction.id)
        // The left spacing of 16 comes from the curator; the JSON carries no spacing.
        assertEquals(16, transaction.spacingConfiguration?.leftSpacing)
        // The category entry becomes one horizontal list whose items keep the JSON's order.
        assertEquals(listOf("food", "travel"), (rows[3] as HorizontalRvData).horizontalListItems?.map { (it as com.zomato.library.edition.dashboard.models.EditionCategoryStateModel).id })
    }
}
