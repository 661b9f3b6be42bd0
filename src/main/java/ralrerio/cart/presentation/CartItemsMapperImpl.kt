/*
 * Turns one cart page-data object into recycler rows in a fixed order: donation-option title and
 * cards, a separator, a donation-details title with input rows, the citizenship checkbox, then
 * donation-information rows. Each section is built in a scratch list and then appended, so a null
 * section adds nothing while the separator always appears. addTitleRow supplies each section's
 * heading. No state is kept between calls.
 */
package ralrerio.cart.presentation

import com.application.zomato.R
import com.application.zomato.feedingindia.cartPage.data.model.DonationOptionsData
import com.application.zomato.feedingindia.cartPage.data.model.FeedingIndiaCartPageData
import com.application.zomato.feedingindia.cartPage.data.model.InputTextDataWithPostKey
import com.application.zomato.feedingindia.cartPage.view.ZDonationOptionsData
import com.application.zomato.feedingindia.cartPage.view.ZInputTypeFIData
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.common.utils.helpers.ResourceUtils

class CartItemsMapperImpl : CartItemsMapper {
    override fun mapToRvData(pageData: FeedingIndiaCartPageData): List<UniversalRvData> {

        val rv = mutableListOf<UniversalRvData>()

        // 1. Donation options
        rv.addAll(
            mutableListOf<UniversalRvData>().apply {
                // A null donationOptions skips both the title and the cards; only this title row
                // gets the action button.
                pageData.donationOptions?.let { options ->
                    addTitleRow(
                        this,
                        options.titleData,
                        options.subtitleData,
                        true
                    )

                    val itemList = options.itemList
                    // Entries that are not DonationOptionsData are dropped but still count toward
                    // the index and the size. For [A, B, X] with X of another type, neither A nor
                    // B gets isLastItem.
                    itemList?.mapIndexedNotNull { index, item ->
                        if (item is DonationOptionsData) {
                            ZDonationOptionsData(
                                titleData = ZTextData.create(24, item.titleData, textColorRes = 2131100327),
                                subtitleData = ZTextData.create(13, item.subtitleData, textColorRes = 2131100414),
                                bgImage = ZImageData.createFromImageData(item.imageData),
                                cardClickAction = item,
                                tickerData = item,
                                isLastItem = index == itemList.size - 1
                            ).apply {
                                // The same item also serves as click action and ticker data, and
                                // is passed here as the tracking source.
                                extractAndSaveBaseTrackingData(item as BaseTrackingData)
                            }
                        } else null
                    }?.let(this::addAll)
                }
            }
        )

        // Added unconditionally, even when both neighbouring sections are empty.
        rv.add(
            SeparatorItemData().apply {
                separatorType = 5
                sidePadding = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)
            }
        )

        // 2. Donation Details
        rv.addAll(
            mutableListOf<UniversalRvData>().apply {
                pageData.donationDetailsContainer?.let {
                    addTitleRow(
                        this,
                        it.title,
                        subtitle = null,
                        showViewEventsButton = false
                    )

                    // Each entry becomes an input row that pairs its inputTextData with its
                    // postKey.
                    it.itemsList?.map {
                        ZInputTypeFIData(
                            InputTextDataWithPostKey(
                                inputTextData = it.inputTextData,
                                postKey = it.postKey
                            )
                        )
                    }?.let(this::addAll)
                }
            }
        )

        // 3. Checkbox for citizenship
        pageData.citizenShipCheckbox?.let {
            // The checkbox object is added as it is, without wrapping.
            rv.add(it)
        }

        // 4. Donation information
        rv.addAll(
            mutableListOf<UniversalRvData>().apply {
                // These items are changed in place: textData and layoutConfigData are overwritten
                // on the page data's own objects. textData is rebuilt from titleData, replacing
                // whatever it held before.
                pageData.donationInformation?.itemsList?.let {
                    it.forEach {
                        it.textData = ZTextData.create(22, it.titleData, textColorRes = R.color.sushi_grey_600)
                        it.layoutConfigData = LayoutConfigData(0, 0, 0, 0, 2131166861, 2131166860)
                    }
                    addAll(it)
                }
            }
        )

        return rv
    }

    /**
     * A null list makes this a no-op. The row is appended, so callers invoke it before adding the
     * section's items.
     */
    fun addTitleRow(
        list: MutableList<UniversalRvData>?,
        title: TextData?,
        subtitle: TextData?,
        showViewEventsButton: Boolean
    ) {
        // Example: a title "Donate" with a null subtitle still adds a row. If both are null, empty
        // or whitespace-only, nothing is added.
        if (title?.text.isNullOrBlank() && subtitle?.text.isNullOrBlank()) return

        list?.add(
            TitleRvData(
                titleData = title,
                subtitleData = subtitle,
                actionCtaData = if (showViewEventsButton) ButtonData().apply {
                    suffixIcon = IconData("e8a4")
                    bgColor = ColorData("black", null)
                } else null,
                titleSize = ZTextData.create(26, title)
            ).apply {
                layoutConfigData = LayoutConfigData(0, 0, 0, 2131166869)
            }
        )
    }

    companion object
}
