/*
 * Flattens an instructions fetch response into one ordered list of recycler rows. Each visible
 * item adds an optional top separator, then its snippet rows, then an optional bottom separator.
 * List snippets become a carousel gallery, loose grid rows, or a horizontal row with an optional
 * title above it. A bottom spacer is always appended, and an optional location header is put
 * first; each call builds a fresh list.
 */
package app.ordering.cart.ui.mapper

import android.text.TextUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.data.EmptySnippetData
import com.library.zomato.ordering.instructions.data.InstructionsFetchResponse
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.textfield.FormField
import com.zomato.ui.lib.data.textfield.FormFieldData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ImageTextSnippetDataType19
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ZCarouselGalleryRvData
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.utils.rv.data.HorizontalOverlayRvData
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import androidx.lifecycle.MutableLiveData
import lib.common.utils.helpers.ResourceUtils
import app.commons.ui.kit.snippets.core.items.carousel.CarouselGalleryItem as CarouselGalleryItemData
import com.zomato.ui.lib.data.interfaces.CartItemBgData
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder

class SnippetMapperImpl : SnippetMapper {

    /**
     * With null or empty items the result is only the spacer, plus the header when present; e.g.
     * no items with a footer gives [header?, EmptySnippetData(size_150)].
     */
    override fun map(response: InstructionsFetchResponse): List<UniversalRvData> {
        val dataList: MutableList<UniversalRvData> = mutableListOf()
        response.items?.forEach { obj ->
            if (obj.snippetConfig?.shouldHide != true) {
                obj.snippetConfig?.topSeparator?.snippetConfigSeparatorType?.let { dataList.add(it) }
                // List responses are expanded below; other non-null snippet data is added as a
                // single row, and null snippet data contributes only separators.
                if (obj.snippetData is SnippetItemListResponse<*>) {
                    // Gallery branch: only ImageTextSnippetDataType19 items are kept, so [type19,
                    // type12, type19] gives a gallery of two; title, background and listAction are
                    // not used here.
                    if (obj.layoutConfig?.snippetType == "image_text_snippet_type_19") {
                        val galleryItems = ArrayList<CarouselGalleryItemData>()
                        (obj.snippetData as SnippetItemListResponse<UniversalRvData>).itemList?.forEach { item ->
                            (item as? ImageTextSnippetDataType19)?.let {
                                galleryItems.add(CarouselGalleryItemData("type_19", it))
                            }
                        }
                        // shouldAutoScroll is passed through as is and may be null.
                        dataList.add(
                            ZCarouselGalleryRvData(
                                galleryItems,
                                obj.layoutConfig?.shouldAutoScroll
                            )
                        )
                    } else {
                        // Items are mutated in place before any row is built, so the span layout
                        // and background reach them in both the grid and the horizontal branch.
                        val layoutConfig = obj.layoutConfig
                        val bgColor: ColorData? =
                            (obj.snippetData as SnippetItemListResponse<UniversalRvData>).bgColor
                        (obj.snippetData as SnippetItemListResponse<UniversalRvData>).itemList?.forEach { item ->
                            layoutConfig?.let {
                                (item as? SpanLayoutConfigHolder)?.spanLayoutConfig =
                                    SpanLayoutConfig.fromLayoutData(it)
                            }
                            // Applied even when the colour type is white, unlike bgColorHelper,
                            // which drops white.
                            bgColor?.let {
                                (item as? CartItemBgData)?.bgColor = it
                            }
                        }
                        (obj.snippetData as SnippetItemListResponse<UniversalRvData>).itemList?.let { items ->
                            val isVisible: MutableLiveData<Boolean>? =
                                if ((obj.snippetData as SnippetItemListResponse<UniversalRvData>).listAction != null) MutableLiveData() else null

                            // A white background is left to the default styling
                            val bgColorHelper =
                                (if ("white".equals(bgColor?.type, true)) null
                                else (obj.snippetData as SnippetItemListResponse<UniversalRvData>).bgColor)

                            // TextUtils.isEmpty treats null as empty, so a title row is added only
                            // when the title text or the title image URL has content; letter
                            // spacing is 0 when letterSpacingDisabled is true.
                            if (!TextUtils.isEmpty((obj.snippetData as SnippetItemListResponse<UniversalRvData>).titleData?.text) ||
                                !TextUtils.isEmpty(
                                    (obj.snippetData as SnippetItemListResponse<UniversalRvData>).titleImage?.url
                                )
                            ) {
                                dataList.add(TitleRvData(
                                    (obj.snippetData as SnippetItemListResponse<UniversalRvData>).titleData,
                                    (obj.snippetData as SnippetItemListResponse<UniversalRvData>).subtitleData,
                                    bgColorHelper,
                                    (obj.snippetData as SnippetItemListResponse<UniversalRvData>).rightButton,
                                    (obj.snippetData as SnippetItemListResponse<UniversalRvData>).titleImage,
                                    false,
                                    null,
                                    if ((obj.snippetData as SnippetItemListResponse<UniversalRvData>).letterSpacingDisabled == true) 0f else
                                        ResourceUtils.getDimension(R.dimen.letter_spacing_2),
                                    isVisible
                                ))
                            }
                            // Grid items go straight into the flat list instead of being wrapped
                            // in a horizontal row; listAction and bgLayout are not used in this
                            // branch.
                            if (obj.layoutConfig?.layoutType == "grid") {
                                for (zRvData in items) {
                                    if (zRvData is ImageTextSnippetDataType12) {
                                        zRvData.setDataForCrystal(true)
                                        dataList.add(zRvData)
                                    } else if (zRvData is FormField && zRvData.formFieldData is FormFieldData) {
                                        // The is-check also rules out a null formFieldData, so
                                        // only a present FormFieldData replaces the FormField
                                        // wrapper.
                                        dataList.add(zRvData.formFieldData as FormFieldData)
                                    } else {
                                        dataList.add(zRvData)
                                    }
                                }
                            } else {
                                // A list starting with a type 12 snippet is shown in crystal style
                                if (items.isNotEmpty() && items.first() is ImageTextSnippetDataType12) {
                                    // Every type 12 item is marked, not only the first: [type12,
                                    // X, type12] marks both type 12 items, while [X, type12] marks
                                    // none.
                                    for (item in items) {
                                        (item as? ImageTextSnippetDataType12)?.setDataForCrystal(true)
                                    }
                                }

                                // Copying keeps the response's own itemList unchanged when the
                                // list action is appended.
                                val listCopy: MutableList<UniversalRvData> = ArrayList(items)

                                (obj.snippetData as SnippetItemListResponse<UniversalRvData>).listAction?.let {
                                    (obj.snippetData as SnippetItemListResponse<UniversalRvData>).listAction?.visibleLD = isVisible
                                    // The action becomes the last element of the row, and its
                                    // visibleLD is the same LiveData given to the title row, so
                                    // both share one visibility state.
                                    listCopy.add(it)
                                }
                                val bgLayout = (obj.snippetData as SnippetItemListResponse<UniversalRvData>).bgLayout
                                // A non-null bgLayout selects the overlay row; both row types get
                                // the same white-filtered background colour.
                                if (bgLayout != null) {
                                    dataList.add(
                                        HorizontalOverlayRvData(bgLayout,
                                            listCopy,
                                            bgColorHelper)
                                    )
                                } else {
                                    dataList.add(
                                        HorizontalRvData(listCopy,
                                            bgColorHelper)
                                    )
                                }
                            }
                        }
                    }
                } else if (obj.snippetData != null) {
                    // The cast requires any non-list snippet data to be a UniversalRvData.
                    dataList.add(obj.snippetData as UniversalRvData)
                }
                // Added after the item's rows, mirroring the top separator.
                obj.snippetConfig?.bottomSeparator?.snippetConfigSeparatorType?.let { dataList.add(it) }
            }
        }

        // The spacer is size_150 when the response has footer data, otherwise size_36.
        dataList.add(
            EmptySnippetData(
                if (response.footerData != null) ResourceUtils.getDimensionPixelSize(R.dimen.size_150)
                else ResourceUtils.getDimensionPixelSize(R.dimen.size_36)
            )
        )
        // Inserted at index 0 after all other rows, so it comes before even the first item's top
        // separator.
        response.locationHeaderData?.let { data -> dataList.add(0, data) }
        return dataList
    }
}
