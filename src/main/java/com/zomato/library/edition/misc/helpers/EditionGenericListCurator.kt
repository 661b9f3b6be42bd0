/*
 * Turns a list of deserialized snippet entries into the flat, ordered list of recycler-view rows
 * that a screen renders. curate walks the entries in input order and picks a branch by the runtime
 * class of each entry's data. Each branch appends zero or more rows to one shared mutable list,
 * either directly or through the add* helpers, and the carousel, grid and view-pager helpers are
 * reused by several branches. Many branches set spacing, layout or span settings on the models
 * they receive, so those input objects keep the settings afterwards. Radio groups can pull in
 * child entries by id from a map passed to curate, and those rows are tagged with parent and group
 * ids. A non-null input always ends with one trailing space row.
 */
package com.zomato.library.edition.misc.helpers

import android.os.Bundle
import android.view.Gravity

import com.zomato.library.edition.R
import com.zomato.library.edition.form.models.EditionZInputTypeData
import com.zomato.library.edition.form.models.EditionZRadioButtonData
import com.zomato.library.edition.form.models.EditionZTextViewData
import com.zomato.library.edition.misc.models.EditionRvGridData
import com.zomato.library.edition.misc.models.EditionSpaceData
import com.zomato.library.edition.misc.models.ZEditionCardSnippetType1Data
import com.zomato.library.edition.misc.models.ZEditionCrystalSnippetType6Data
import com.zomato.ui.lib.data.cell.ZCellData
import com.zomato.ui.lib.data.checkbox.ZCheckBox2Data
import com.zomato.ui.lib.data.checkbox.ZCheckBox3Data
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.inputtext.ZInputType2Data
import com.zomato.ui.lib.data.inputtext.ZInputTypeData
import com.zomato.ui.lib.data.progress.ProgressCircleDataType1
import com.zomato.ui.lib.data.progress.ZProgressCircleDataType1
import com.zomato.ui.lib.data.radiobutton.ZRadioButton2Data
import com.zomato.ui.lib.data.slider.ZSliderSnippetType1Data
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTagData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.textbutton.ZTextButton1Data
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.organisms.snippets.animatedsnippets.type1.ZAnimatedSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.organisms.snippets.imagetext.type6.ImageTextSnippetDataType6
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type25.ZV2ImageTextSnippetDataType25
import com.zomato.ui.lib.organisms.snippets.models.LayoutData
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.organisms.snippets.textsnippet.type5.ZTextSnippetType5Data
import com.zomato.ui.lib.organisms.snippets.viewpager.base.BaseViewPagerSnippetData
import com.zomato.ui.lib.organisms.snippets.viewpager.generic.ViewPagerGenericSnippetData
import com.zomato.ui.lib.organisms.snippets.viewpager.generic.ViewPagerGenericSnippetItemData
import com.zomato.ui.lib.snippets.SnippetConfig
import com.zomato.ui.lib.utils.getGravityFromAlignment as getGravityForAlignment
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.helper.SpacingConfiguration

import app.common.library.helpers.form.GroupTitleHelper
import app.common.library.helpers.snippets.text.LocationAddressActions
import app.common.ui.base.data.cards.VisibleCardsHolder
import app.common.ui.base.utils.rv.span.CartItemBgData

/**
 * Has no fields, so nothing carries over between calls; each call builds its rows only from its
 * arguments, though it does change the models it is given.
 */
object EditionGenericListCurator {

    /**
     * Builds the rows in the same order as the entries, and one entry can produce several rows
     * (title, separators, items). The crystalItemHashmap argument is used only by radio-button
     * groups, to look up child entries by id.
     */
    fun curate(
        list: List<*>?,
        bundle: Bundle? = null,
        crystalItemHashmap: HashMap<String, EditionGenericListDeserializer.TypeData>? = null
    ): List<UniversalRvData> {
        // A null list gives an empty result with no trailing space row, unlike an empty list,
        // which still gets that row.
        if (list == null) return emptyList()

        val uniList = mutableListOf<UniversalRvData>()

        list.forEach {

            // Every element must be a TypeData. Any other element, or a null element, makes this
            // cast throw and stops the whole curation.
            val data = it as EditionGenericListDeserializer.TypeData

            // This when has no else branch, so an entry whose data is null or of a type not listed
            // here adds no rows and is skipped.
            when (data.data) {
                is EditionGenericListDeserializer.InputTextSnippetType2Data -> {
                    // When inputData is null the whole entry is skipped, including both
                    // separators, because they are added only inside the let below.
                    val inputTextData = (data.data as EditionGenericListDeserializer.InputTextSnippetType2Data).inputData
                    inputTextData?.let {

                        val snippetConfigData = (data.data as EditionGenericListDeserializer.InputTextSnippetType2Data).snippetConfig
                        // The top separator comes first so that it renders above the input field.
                        // It only gets side spacing, so it spans the same width as the field with
                        // no extra vertical gap.
                        snippetConfigData?.topSeparator?.snippetConfigSeparatorType?.let {
                            it.spacingConfiguration = object : SpacingConfiguration {
                                override fun addLeft(): Boolean = true
                                override fun addTop(): Boolean = false
                                override fun addRight(): Boolean = true
                                override fun addBottom(): Boolean = false
                            }
                            uniList.add(it)
                        }

                        // The input data is wrapped in a new row model here, so the spacing set
                        // below goes on that wrapper and not on the deserialized input object.
                        val spaceData = ZInputType2Data(it)
                        spaceData.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }
                        // This stores a dimension resource id, not a pixel value. The view that
                        // reads editTextWidth resolves it.
                        spaceData.editTextWidth = R.dimen.size_100
                        uniList.add(spaceData)

                        // This reads the same snippetConfig again, so the top and bottom
                        // separators come from one config object. The bottom one is appended after
                        // the input row so that it renders below it.
                        val bottomSnippetConfigData = (data.data as EditionGenericListDeserializer.InputTextSnippetType2Data).snippetConfig
                        bottomSnippetConfigData?.bottomSeparator?.snippetConfigSeparatorType?.let {
                            it.spacingConfiguration = object : SpacingConfiguration {
                                override fun addLeft(): Boolean = true
                                override fun addTop(): Boolean = false
                                override fun addRight(): Boolean = true
                                override fun addBottom(): Boolean = false
                            }
                            uniList.add(it)
                        }
                    }
                }

                is EditionGenericListDeserializer.InputTextType1Data -> {
                    // Always adds exactly one input row, even when the entry's inputTextData is
                    // null.
                    addInputTextSnippet(uniList, data.data as EditionGenericListDeserializer.InputTextType1Data)
                }

                is EditionGenericListDeserializer.CheckBoxSnippetType1Data -> {
                    // Always adds exactly one checkbox row, even when the entry's checkBoxData is
                    // null.
                    addCheckBox2Snippet(uniList, data.data as EditionGenericListDeserializer.CheckBoxSnippetType1Data)
                }

                is EditionGenericListDeserializer.EditionContainerSnippetModel -> {
                    val containerData = (data.data as EditionGenericListDeserializer.EditionContainerSnippetModel).containerData
                    // The container model itself is added as a row; a null containerData adds
                    // nothing.
                    containerData?.let {

                        // Each side calls shouldAddSpacing() when the layout asks for it, not once
                        // here. A change to the container after curation therefore changes its
                        // spacing the next time spacing is queried.
                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = it.shouldAddSpacing()
                            override fun addTop(): Boolean = it.shouldAddSpacing()
                            override fun addRight(): Boolean = it.shouldAddSpacing()
                            override fun addBottom(): Boolean = it.shouldAddSpacing()
                        }

                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.EditionImageTextSnippetData1 -> {
                    // Added as is, with no spacing or layout changes, so whatever spacing the
                    // model already carries is what renders.
                    val itemList = (data.data as EditionGenericListDeserializer.EditionImageTextSnippetData1).imageTextData
                    itemList?.let {
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.EditionImageTextSnippetData2 -> {
                    val imageTextType2Model =
                        (data.data as EditionGenericListDeserializer.EditionImageTextSnippetData2).imageTextType2Model
                    imageTextType2Model?.let {
                        // Goes through addFeedSnippet, so this entry also supports the
                        // multi_scroll_carousel layout besides carousel and grid.
                        addFeedSnippet(uniList, it,
                            (data.data as EditionGenericListDeserializer.EditionImageTextSnippetData2).layoutConfig)
                    }
                }

                is EditionGenericListDeserializer.EditionCardType1Data -> {
                    // Each card in the entry becomes its own row; a null or empty card list adds
                    // nothing.
                    addEditionCardType1(uniList, data.data as EditionGenericListDeserializer.EditionCardType1Data)
                }

                is EditionGenericListDeserializer.CrystalSnippetType6Data -> {
                    // The entry's own snippetConfig supplies the separators, so the crystal card
                    // is framed by separators only when both the card and its config have them.
                    addCrystalType6Snippet(uniList, data.data as EditionGenericListDeserializer.CrystalSnippetType6Data,
                        (data.data as EditionGenericListDeserializer.CrystalSnippetType6Data).snippetConfig)
                }

                is EditionGenericListDeserializer.RadioButtonSnippetType2Data -> {
                    // Rows come out in this order: title, top separator, each radio item, bottom
                    // separator. The title is placed above the top separator, and items are still
                    // added when there is no title.
                    val titleData = (data.data as EditionGenericListDeserializer.RadioButtonSnippetType2Data).radioButtonData?.titleData
                    titleData?.let {

                        // The title gets bottom spacing as well as side spacing, unlike the
                        // separators, which get side spacing only.
                        val spacingData = LocationAddressActions.createTitleRendererData(it)

                        spacingData.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = true
                        }
                        uniList.add(spacingData)
                    }

                    // The separators come from snippetConfig rather than from radioButtonData, so
                    // they are added even when radioButtonData is null.
                    val snippetConfigData = (data.data as EditionGenericListDeserializer.RadioButtonSnippetType2Data).snippetConfig
                    snippetConfigData?.topSeparator?.snippetConfigSeparatorType?.let {
                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }
                        uniList.add(it)
                    }

                    (data.data as EditionGenericListDeserializer.RadioButtonSnippetType2Data).radioButtonData?.itemList?.forEach {

                        // Each item is converted to its own row. The rows are added one after
                        // another rather than inside a grid, unlike the type-1 radio group handled
                        // further below.
                        val spacingData = ZRadioButton2Data.createFromRadioButton2Data(it)
                        spacingData.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = true
                        }
                        uniList.add(spacingData)
                    }

                    val bottomSnippetConfigData = (data.data as EditionGenericListDeserializer.RadioButtonSnippetType2Data).snippetConfig
                    bottomSnippetConfigData?.bottomSeparator?.snippetConfigSeparatorType?.let {
                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.EditionIconTextData -> {
                    val iconTextData = (data.data as EditionGenericListDeserializer.EditionIconTextData).iconTextData
                    // A null iconTextData adds nothing. Otherwise the model is given side-only
                    // spacing and added as is.
                    iconTextData?.let {

                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.SelectorSnippetData -> {
                    // Adds the selector model as is; a null selectorData adds nothing.
                    addSelectorSnippet(uniList, data.data as EditionGenericListDeserializer.SelectorSnippetData)
                }

                is EditionGenericListDeserializer.CheckBoxType2Data -> {
                    // Adds a title row (if any) and then one checkbox row per item, each with
                    // side-only spacing.
                    addCheckBoxSnippetType2(uniList, data.data as EditionGenericListDeserializer.CheckBoxType2Data)
                }

                is EditionGenericListDeserializer.EditionCreditLimitSnippetData -> {
                    val creditLimitData = (data.data as EditionGenericListDeserializer.EditionCreditLimitSnippetData).creditLimitData
                    creditLimitData?.let {

                        // This assignment replaces any layoutConfigData the model already had, so
                        // only the left and right spacing set here remain.
                        it.layoutConfigData = LayoutConfigData(
                            leftSpacing = R.dimen.sushi_spacing_extra,
                            rightSpacing = R.dimen.sushi_spacing_extra,
                        )
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.SliderType1Data -> {
                    // layoutConfig is passed in but the slider helper does not read it; only
                    // snippetConfig affects the separators.
                    addSliderSnippetType1(uniList, data.data as EditionGenericListDeserializer.SliderType1Data,
                        (data.data as EditionGenericListDeserializer.SliderType1Data).layoutConfig,
                        (data.data as EditionGenericListDeserializer.SliderType1Data).snippetConfig)
                }

                is EditionGenericListDeserializer.RadioButtonType1Data -> {
                    // The supplied map lets children named by a default-selected item be added
                    // after the group's title and its items grid.
                    addRadioButtonSnippet(uniList, data.data as EditionGenericListDeserializer.RadioButtonType1Data, crystalItemHashmap, false, null)
                }

                is EditionGenericListDeserializer.TimelineSnippetType1Data -> {
                    // A timeline is added with all four spacing sides off, so it sits flush
                    // against its neighbours.
                    addTimeLineSnippet(uniList, data.data as EditionGenericListDeserializer.TimelineSnippetType1Data)
                }

                is EditionGenericListDeserializer.CellSnippetType1Data -> {
                    // The cell list's own id is passed as parentGroupId, so in this path the title
                    // row's parent and group ids are the same value, and each grid cell is tagged
                    // with that id too. isChild is false because these rows are top level.
                    addCellSnippet(uniList, data.data as EditionGenericListDeserializer.CellSnippetType1Data,
                        (data.data as EditionGenericListDeserializer.CellSnippetType1Data).cellList?.id,
                        (data.data as EditionGenericListDeserializer.CellSnippetType1Data).layoutConfig, false)
                }

                is EditionGenericListDeserializer.AnimatedSnippetType1Data -> {
                    val animatedData = (data.data as EditionGenericListDeserializer.AnimatedSnippetType1Data).animatedData
                    animatedData?.let {
                        // The raw animated data is turned into a new row model here, and only that
                        // new model is added.
                        val animData = ZAnimatedSnippetDataType1.create(it)
                        uniList.add(animData)
                    }
                }

                is EditionGenericListDeserializer.ImageTextSnippetType6Data -> {
                    // Type 6, 7 and type-9 image-text entries follow the same layout switch:
                    // carousel and grid go to the shared helpers, and any other layout adds the
                    // items as plain rows.
                    addImageSnippetType6(uniList, data.data as EditionGenericListDeserializer.ImageTextSnippetType6Data,
                        (data.data as EditionGenericListDeserializer.ImageTextSnippetType6Data).layoutConfig)
                }

                is EditionGenericListDeserializer.ImageTextSnippetType7Data -> {
                    addImageSnippetType7(uniList, data.data as EditionGenericListDeserializer.ImageTextSnippetType7Data,
                        (data.data as EditionGenericListDeserializer.ImageTextSnippetType7Data).layoutConfig)
                }

                is EditionGenericListDeserializer.TextSnippetData -> {
                    // Reads the entry's title and builds one text row from it.
                    val titleData = (data.data as EditionGenericListDeserializer.TextSnippetData).titleData

                    // The alignment is mapped to a Gravity value, falling back to Gravity.START
                    // when the title, its text data or its alignment is missing. That one value
                    // sets both the row's gravity and its content gravity.
                    val gravity = titleData?.toTextData()?.alignment?.let { getGravityForAlignment(it) } ?: Gravity.START

                    // This row is added even when titleData is null; createWithDefaults then gets
                    // null text data, and the result is a text row with no title.
                    val textView = ZTextViewItemData(
                        ZTextData.createWithDefaults(25, titleData?.toTextData()),
                        textColorAttr = android.R.attr.textColorPrimary,
                        layoutConfigData = LayoutConfigData(
                            topSpacing = R.dimen.sushi_spacing_base,
                            leftSpacing = R.dimen.sushi_spacing_extra,
                            rightSpacing = R.dimen.sushi_spacing_extra,
                            gravity = gravity,
                            contentGravity = gravity
                        )
                    )

                    val txtData = ZTextViewItemRendererData(textView)
                    uniList.add(txtData)
                }

                is EditionGenericListDeserializer.TextButtonTypeData -> {
                    val textButtonData = (data.data as EditionGenericListDeserializer.TextButtonTypeData).textButtonData
                    textButtonData?.let {

                        // The button data is wrapped in a new row model, and the side-only spacing
                        // is set on that wrapper.
                        val buttonData = ZTextButton1Data(it)
                        buttonData.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }
                        uniList.add(buttonData)
                    }
                }

                is EditionGenericListDeserializer.ImageTextSnippeV2Type9Data -> {
                    // The type-9 entry uses the same carousel, grid or plain-row switch as the
                    // type-6 and type-7 entries.
                    addImageSnippetType9(uniList, data.data as EditionGenericListDeserializer.ImageTextSnippeV2Type9Data,
                        (data.data as EditionGenericListDeserializer.ImageTextSnippeV2Type9Data).layoutConfig)
                }

                is EditionGenericListDeserializer.ProgressCircleSnippetType1Data -> {
                    val progressCircleModel =
                        (data.data as EditionGenericListDeserializer.ProgressCircleSnippetType1Data).progressCircleModel
                    progressCircleModel?.let {
                        val layoutConfig = (data.data as EditionGenericListDeserializer.ProgressCircleSnippetType1Data).layoutConfig
                        // Only carousel and grid are handled here; any other layout type,
                        // including multi_scroll_carousel or a null layoutConfig, falls through to
                        // plain rows.
                        when (layoutConfig?.layoutType) {
                            "carousel" -> {
                                addCarouselSnippet(uniList, it, layoutConfig)
                            }
                            "grid" -> {
                                addGridSnippet(uniList, it, layoutConfig)
                            }
                            else -> {
                                // Each item is cast to UniversalRvData; an item of any other type
                                // throws. Unlike the carousel and grid helpers, no
                                // ProgressCircleDataType1 conversion happens on this path.
                                it.itemList?.forEach { item ->
                                    uniList.add(item as UniversalRvData)
                                }
                            }
                        }
                    }
                }

                is EditionGenericListDeserializer.EditionImageTextVerticalData -> {
                    val imageTextVerticalData =
                        (data.data as EditionGenericListDeserializer.EditionImageTextVerticalData).imageTextVerticalData
                    imageTextVerticalData?.let {

                        // Vertical image-text models get only bottom spacing, so they stack with
                        // gaps between them but sit flush with the sides.
                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = false
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = false
                            override fun addBottom(): Boolean = true
                        }
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.EditionImageTextVerticalType2Data -> {
                    val imageTextType2Data =
                        (data.data as EditionGenericListDeserializer.EditionImageTextVerticalType2Data).imageTextVerticalData
                    imageTextType2Data?.let {

                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = false
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = false
                            override fun addBottom(): Boolean = true
                        }
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.EditionBulletPointData -> {
                    val bulletTextData = (data.data as EditionGenericListDeserializer.EditionBulletPointData).bulletData
                    // Bullet data is added with no spacing changes.
                    bulletTextData?.let {
                        uniList.add(it)

                    }
                }

                is EditionGenericListDeserializer.EditionBoxedTextData -> {
                    val boxedData = (data.data as EditionGenericListDeserializer.EditionBoxedTextData).boxedData
                    boxedData?.let {

                        // Boxed text gets side-only spacing, like most single-model rows in this
                        // when.
                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.EditionButtonSnippetData -> {
                    val buttonData = (data.data as EditionGenericListDeserializer.EditionButtonSnippetData).editionButtonModel
                    buttonData?.let {

                        // Replaces any existing layoutConfigData with one that has top and side
                        // spacing but no bottom spacing.
                        it.layoutConfigData = LayoutConfigData(
                            topSpacing = R.dimen.sushi_spacing_extra,
                            leftSpacing = R.dimen.sushi_spacing_extra,
                            rightSpacing = R.dimen.sushi_spacing_extra,
                        )

                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.EditionCardDisplaySnippetData -> {
                    val cardsData = (data.data as EditionGenericListDeserializer.EditionCardDisplaySnippetData).cardData
                    cardsData?.let {

                        // The card display model is changed in place and added as is.
                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }

                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.ImageTextType25Data -> {
                    val data2 = (data.data as EditionGenericListDeserializer.ImageTextType25Data).imageTextData
                    data2?.let {

                        // A new type-25 row is created from the raw data. Unlike most rows here it
                        // gets top spacing as well as side spacing.
                        val spaceData = ZV2ImageTextSnippetDataType25.create(it)
                        spaceData.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = true
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }
                        uniList.add(spaceData)
                    }
                }

                is EditionGenericListDeserializer.EditionMonthSwitcherData -> {
                    val monthSwitcherModel = (data.data as EditionGenericListDeserializer.EditionMonthSwitcherData).monthSwitcherModel
                    // The month switcher is added without any spacing or layout changes.
                    monthSwitcherModel?.let {
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.EditionCategoryData -> {
                    // All category items are placed in one horizontal row, and nothing is added
                    // when there are none.
                    addCategories(uniList, data.data as EditionGenericListDeserializer.EditionCategoryData)
                }

                is EditionGenericListDeserializer.EditionDashboardTransactionData -> {
                    val transactionData = (data.data as EditionGenericListDeserializer.EditionDashboardTransactionData).transactionData
                    transactionData?.let {
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.TextSnippetType5Model -> {
                    val data2 = (data.data as EditionGenericListDeserializer.TextSnippetType5Model).textSnippetType5Data
                    data2?.let {

                        // The raw data is wrapped in a new type-5 text row, and the side-only
                        // spacing is set on that wrapper.
                        val spaceData = ZTextSnippetType5Data.create(it)
                        spaceData.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = false
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }
                        uniList.add(spaceData)
                    }
                }

                is EditionGenericListDeserializer.ImageTextSnippetType43Model -> {
                    val data2 = (data.data as EditionGenericListDeserializer.ImageTextSnippetType43Model).imageTextData
                    data2?.let {

                        // This model gets top spacing in addition to side spacing, like the
                        // type-25 row above.
                        it.spacingConfiguration = object : SpacingConfiguration {
                            override fun addLeft(): Boolean = true
                            override fun addTop(): Boolean = true
                            override fun addRight(): Boolean = true
                            override fun addBottom(): Boolean = false
                        }
                        uniList.add(it)
                    }
                }

                is EditionGenericListDeserializer.FeedSnippetType1Model -> {
                    val feedData = (data.data as EditionGenericListDeserializer.FeedSnippetType1Model).feedData
                    // feedData may be null here; addFeedSnippet then adds nothing.
                    addFeedSnippet(uniList, feedData, (data.data as EditionGenericListDeserializer.FeedSnippetType1Model).layoutConfig)
                }

                is EditionGenericListDeserializer.EditionImageTextType3Data -> {
                    val imageTextData = (data.data as EditionGenericListDeserializer.EditionImageTextType3Data).imageTextData
                    // Uses the same layout switch as the feed entry above, multi_scroll_carousel
                    // included.
                    addFeedSnippet(uniList, imageTextData, (data.data as EditionGenericListDeserializer.EditionImageTextType3Data).layoutConfig)
                }

            }
        }

        // Appended after every entry, so an empty input gives exactly one row, [EditionSpaceData],
        // while a null input gave [] above.
        uniList.add(EditionSpaceData())

        return uniList
    }


    /**
     * Dispatches on the layout type: carousel to one horizontal row, grid to one row per item with
     * span settings, multi_scroll_carousel to a view pager, and anything else, including a null
     * layout, to plain rows. A null feedData adds nothing.
     */
    fun addFeedSnippet(
        uniList: MutableList<UniversalRvData>,
        feedData: SnippetItemListResponse<*>?,
        layoutType: LayoutData?
    ) {
        feedData?.let {
            when (layoutType?.layoutType) {
                "carousel" -> {
                    addCarouselSnippet(uniList, it, layoutType)
                }
                "grid" -> {
                    addGridSnippet(uniList, it, layoutType)
                }
                "multi_scroll_carousel" -> {
                    addViewPagerSnippet(uniList, it)
                }
                else -> {
                    // An empty or null item list adds nothing. Each item must be a UniversalRvData
                    // or the cast throws.
                    if (it.itemList?.isNotEmpty() == true)
                        it.itemList?.forEach {
                            uniList.add(it as UniversalRvData)
                        }
                }
            }
        }
    }

    /**
     * Adds an optional title row tagged with group ids, then the cells as either one carousel row
     * or one row per grid cell. parentGroupId and isChild are written into the tags so grouped
     * rows can be matched to their parent later.
     */
    fun addCellSnippet(
        uniList: MutableList<UniversalRvData>,
        cellSnippetData: EditionGenericListDeserializer.CellSnippetType1Data,
        parentGroupId: String?,
        layoutConfig: LayoutData?,
        isChild: Boolean
    ) {

        // The title row is built only when the cell list has a title. Its groupID is the cell
        // list's own id, while parentGroupID is whatever the caller passed.
        cellSnippetData.cellList?.titleData?.let {

            val outerGroupId = cellSnippetData.cellList?.id

            val titleData =
                ZTextViewItemData(
                    ZTextData.createWithDefaults(25, it),
                    textColorAttr = android.R.attr.textColorPrimary,
                    layoutConfigData = LayoutConfigData(
                        topSpacing = R.dimen.sushi_spacing_loose,
                        leftSpacing = R.dimen.sushi_spacing_extra,
                        rightSpacing = R.dimen.sushi_spacing_extra
                    )
                )

            val txtData = EditionZTextViewData(titleData)
            txtData.isChild = isChild
            txtData.parentGroupID = parentGroupId
            txtData.groupID = outerGroupId
            uniList.add(txtData)
        }

        // Any layout other than grid, including a null layoutConfig, gets the same single carousel
        // row as carousel does.
        when (layoutConfig?.layoutType) {
            "carousel" -> {
                uniList.add(
                    LocationAddressActions.createCellCarouselData(
                        cellSnippetData.cellList?.itemList,
                        parentGroupId
                    )
                )
            }
            "grid" -> {
                // Each cell becomes its own row tagged with parentGroupId, with span settings from
                // the layout data and fixed top and side spacing.
                cellSnippetData.cellList?.itemList?.map {
                    val zcelldata = ZCellData(it, parentGroupId)
                    if (layoutConfig != null) {
                        zcelldata.setSpanLayoutConfig(SpanLayoutConfig.create(layoutConfig))
                    }
                    zcelldata.layoutConfigData = LayoutConfigData(
                        topSpacing = R.dimen.sushi_spacing_extra,
                        leftSpacing = R.dimen.sushi_spacing_extra,
                        rightSpacing = R.dimen.sushi_spacing_extra,
                    )
                    zcelldata
                }.let {
                    // A null item list makes the mapped result null, so an empty list is added and
                    // no cells appear.
                    uniList.addAll(it ?: listOf())
                }
            }
            else -> {
                // This is the same call as the carousel branch, so unknown layout types render as
                // a carousel. A null item list is passed through to createCellCarouselData
                // unchanged.
                uniList.add(
                    LocationAddressActions.createCellCarouselData(
                        cellSnippetData.cellList?.itemList,
                        parentGroupId
                    )
                )
            }
        }
    }

    /**
     * Adds a title row (if any), then one checkbox row per item. All of these rows get side-only
     * spacing.
     */
    private fun addCheckBoxSnippetType2(
        uniList: MutableList<UniversalRvData>,
        checkBoxSnippetData: EditionGenericListDeserializer.CheckBoxType2Data
    ) {
        checkBoxSnippetData.checkboxSnippet?.titleData?.let {

            // The title uses a fixed grey colour resource and the same 14 value that the slider
            // title uses.
            val spacingData =
                LocationAddressActions.createTitleRendererData(it, R.color.sushi_grey_600, 14)
            spacingData.spacingConfiguration = object : SpacingConfiguration {
                override fun addLeft(): Boolean = true
                override fun addTop(): Boolean = false
                override fun addRight(): Boolean = true
                override fun addBottom(): Boolean = false
            }
            uniList.add(spacingData)
        }

        checkBoxSnippetData.checkboxSnippet?.itemList?.forEach {
            // Missing isChecked, isMandatory or isDisabled values default to false, so every item
            // is unchecked, optional and enabled unless the data says otherwise. deselectIDs is
            // passed through unchanged.
            val model = ZCheckBox3Data(
                null,
                it.id,
                it.leftIcon,
                ZTextData.createWithDefaults(24, it.titleData, textColorResId = com.zomato.ui.lib.R.color.sushi_grey_900),
                ZTextData.createWithDefaults(14, it.subtitleData, textColorResId = com.zomato.ui.lib.R.color.sushi_grey_600),
                it.isChecked ?: false,
                it.isMandatory ?: false,
                it.isDisabled ?: false,
                ZTextData.createWithDefaults(14, it.errorText),
                it.deselectIDs
            )
            model.spacingConfiguration = object : SpacingConfiguration {
                override fun addLeft(): Boolean = true
                override fun addTop(): Boolean = false
                override fun addRight(): Boolean = true
                override fun addBottom(): Boolean = false
            }
            uniList.add(model)
        }
    }

    /**
     * Nothing is added, separators included, when crystalSnippet is null. Otherwise the rows come
     * out as top separator, crystal card, bottom separator.
     */
    fun addCrystalType6Snippet(
        uniList: MutableList<UniversalRvData>,
        crystalSnippetData: EditionGenericListDeserializer.CrystalSnippetType6Data,
        snippetConfig: SnippetConfig?,
    ) {

        // The top separator is added without changing its spacing, so it keeps whatever spacing it
        // already has. The bottom separator below is given spacing on all four sides.
        crystalSnippetData.crystalSnippet?.let { it ->

            snippetConfig?.topSeparator?.snippetConfigSeparatorType?.let {
                uniList.add(it)
            }

            // The image, texts and tag are each converted to their display models before building
            // the card.
            val crystalData = ZEditionCrystalSnippetType6Data(
                ZImageData.createFromImageData(it.leftImage),
                ZTextData.createWithDefaults(35, it.titleData),
                ZTextData.createWithDefaults(13, it.subtitleData),
                ZTagData.createFromTagData(it.rightTagData)
            )
            crystalData.spacingConfiguration = object : SpacingConfiguration {
                override fun addLeft(): Boolean = true
                override fun addTop(): Boolean = false
                override fun addRight(): Boolean = true
                override fun addBottom(): Boolean = false
            }

            uniList.add(crystalData)

            snippetConfig?.bottomSeparator?.snippetConfigSeparatorType?.let {
                it.spacingConfiguration = object : SpacingConfiguration {
                    override fun addLeft(): Boolean = true
                    override fun addTop(): Boolean = true
                    override fun addRight(): Boolean = true
                    override fun addBottom(): Boolean = true
                }
                uniList.add(it)
            }
        }
    }

    /**
     * A single checkbox row is built directly from checkBoxData with fixed top and side spacing.
     */
    private fun addCheckBox2Snippet(
        uniList: MutableList<UniversalRvData>,
        checkBoxSnippetData: EditionGenericListDeserializer.CheckBoxSnippetType1Data
    ) {
        val model = ZCheckBox2Data(checkBoxSnippetData.checkBoxData, null, null)
        model.layoutConfigData = LayoutConfigData(
            topSpacing = R.dimen.sushi_spacing_macro,
            leftSpacing = R.dimen.sushi_spacing_base,
            rightSpacing = R.dimen.sushi_spacing_base,
        )
        uniList.add(model)
    }

    /**
     * Collects the items into one horizontal row and adds a title row first when there is a title.
     * The title is added before the item check, so an empty or null item list leaves the title
     * with no carousel after it.
     */
    fun addCarouselSnippet(
        uniList: MutableList<UniversalRvData>,
        carouselSnippetData: SnippetItemListResponse<*>,
        layoutConfig: LayoutData?
    ) {
        carouselSnippetData.titleData?.let {
            uniList.add(LocationAddressActions.createTitleRendererData(it))
        }

        var itemList = mutableListOf<UniversalRvData>()

        carouselSnippetData.itemList?.let {

            // Items that hold a visible-card count get it from the layout data; a null
            // layoutConfig passes null.
            it.forEach {
                (it as? VisibleCardsHolder)?.setVisibleCards(layoutConfig?.visibleCards)

                // Progress circle items are converted to a display model and get the visible-card
                // count. The converted model is added in place of the original item.
                if (it is ProgressCircleDataType1) {
                    val circularProgress = ZProgressCircleDataType1.convert(it)
                    circularProgress.setVisibleCards(layoutConfig?.visibleCards)
                    itemList.add(circularProgress)
                    return@forEach
                }

                // Every other item must already be a UniversalRvData; anything else throws here.
                itemList.add(it as UniversalRvData)
            }
        }

        val rvData = HorizontalRvData(
            itemList
        )

        // The carousel itself gets top and bottom spacing but no side spacing.
        rvData.spacingConfiguration = object : SpacingConfiguration {
            override fun addLeft(): Boolean = false
            override fun addTop(): Boolean = true
            override fun addRight(): Boolean = false
            override fun addBottom(): Boolean = true
        }

        // The carousel row is added only when at least one item was collected.
        if (itemList.isNotEmpty()) {
            uniList.add(rvData)
        }
    }

    /**
     * Adds a title row and then each item as its own row, with span settings from the layout data
     * so the list can lay them out as a grid. A null item list adds nothing.
     */
    fun addGridSnippet(
        uniList: MutableList<UniversalRvData>,
        gridSnippetData: SnippetItemListResponse<*>,
        layoutConfig: LayoutData?
    ) {

        // An empty item list returns from the whole function before the title is added, unlike
        // addCarouselSnippet.
        gridSnippetData.itemList?.let { it ->
            if (it.isEmpty()) return

            gridSnippetData.titleData?.let {
                uniList.add(LocationAddressActions.createTitleRendererData(it))
            }

            it.forEach {
                // Span settings are set only on items that are CartItemBgData and only when layout
                // data exists; other items are added without them.
                layoutConfig?.let { layoutConfig1 ->
                    (it as? CartItemBgData)?.setSpanLayoutConfig(SpanLayoutConfig.create(layoutConfig1))
                }

                // Progress circle items are converted, given span settings and the visible-card
                // count, and added in place of the original item.
                if (it is ProgressCircleDataType1) {
                    val circularProgress = ZProgressCircleDataType1.convert(it)
                    layoutConfig?.let { layoutConfig1 ->
                        circularProgress.setSpanLayoutConfig(SpanLayoutConfig.create(layoutConfig1))
                    }
                    circularProgress.setVisibleCards(layoutConfig?.visibleCards)
                    uniList.add(circularProgress)
                    return@forEach
                }

                (it as? ImageTextSnippetDataType6)?.spacingConfiguration = object : SpacingConfiguration {
                        override fun addLeft(): Boolean = false
                        override fun addTop(): Boolean = false
                        override fun addRight(): Boolean = false
                        override fun addBottom(): Boolean = true
                }

                // ImageTextSnippetDataType6 items have just been given bottom-only spacing. Every
                // remaining item must be a UniversalRvData or the cast throws.
                uniList.add(it as UniversalRvData)
            }

        }

    }

    /**
     * Adds a title row and one view pager holding the view-pager items. A null response or an
     * empty item list adds nothing, not even the title.
     */
    fun addViewPagerSnippet(
        uniList: MutableList<UniversalRvData>,
        viewPagerSnippetData: SnippetItemListResponse<*>?
    ) {

        // This return leaves the whole function, because let is inline.
        viewPagerSnippetData?.let { it ->

            if (it.itemList.isNullOrEmpty())
                return
            else {

                it.titleData?.let { it1 ->
                    uniList.add(LocationAddressActions.createTitleRendererData(it1))
                }

                var itemList = mutableListOf<ViewPagerGenericSnippetItemData>()

                it.itemList?.forEach {

                    // Only ViewPagerGenericSnippetItemData items are kept and given side spacing;
                    // other item types are dropped without error.
                    if (it is ViewPagerGenericSnippetItemData) {

                        it.layoutConfigData = LayoutConfigData(
                            leftSpacing = R.dimen.sushi_spacing_base,
                            rightSpacing = R.dimen.sushi_spacing_base,
                        )

                        itemList.add(it)
                    }
                }

                // If no item was of the view-pager type, the title may already be added but no
                // pager follows it.
                if (itemList.isNotEmpty()) {
                    val viewPagerSnippetData: BaseViewPagerSnippetData<ViewPagerGenericSnippetItemData> =
                        ViewPagerGenericSnippetData()
                    // The items are added to the new pager's items list through a safe call, so if
                    // that list is null the pager is still added but holds no items.
                    viewPagerSnippetData.items?.addAll(itemList)

                    uniList.add(viewPagerSnippetData)
                }
            }
        }

    }

    /**
     * Same layout switch as addFeedSnippet but without multi_scroll_carousel. In the plain branch
     * the items are added without a cast.
     */
    private fun addImageSnippetType6(
        uniList: MutableList<UniversalRvData>,
        imageSnippetData: EditionGenericListDeserializer.ImageTextSnippetType6Data,
        layoutConfig: LayoutData?
    ) {
        imageSnippetData.imageTextData?.let {
            when (layoutConfig?.layoutType) {
                "carousel" -> {
                    addCarouselSnippet(uniList, it, layoutConfig)
                }
                "grid" -> {
                    addGridSnippet(uniList, it, layoutConfig)
                }
                else -> {
                    if (it.itemList?.isNotEmpty() == true)
                        it.itemList?.forEach {
                            uniList.add(it)
                        }
                }
            }
        }
    }

    private fun addImageSnippetType7(
        uniList: MutableList<UniversalRvData>,
        imageSnippetData: EditionGenericListDeserializer.ImageTextSnippetType7Data,
        layoutConfig: LayoutData?
    ) {
        imageSnippetData.imageTextData?.let {
            when (layoutConfig?.layoutType) {
                "carousel" -> {
                    addCarouselSnippet(uniList, it, layoutConfig)
                }
                "grid" -> {
                    addGridSnippet(uniList, it, layoutConfig)
                }
                else -> {
                    if (it.itemList?.isNotEmpty() == true)
                        it.itemList?.forEach {
                            uniList.add(it)
                        }
                }
            }
        }
    }

    private fun addImageSnippetType9(
        uniList: MutableList<UniversalRvData>,
        imageSnippetData: EditionGenericListDeserializer.ImageTextSnippeV2Type9Data,
        layoutConfig: LayoutData?
    ) {
        imageSnippetData.imageTextData?.let {
            when (layoutConfig?.layoutType) {
                "carousel" -> {
                    addCarouselSnippet(uniList, it, layoutConfig)
                }
                "grid" -> {
                    addGridSnippet(uniList, it, layoutConfig)
                }
                else -> {
                    if (it.itemList?.isNotEmpty() == true)
                        it.itemList?.forEach {
                            uniList.add(it)
                        }
                }
            }
        }
    }

    /**
     * Wraps the input data, even when it is null, in one row with side spacing.
     */
    private fun addInputTextSnippet(
        uniList: MutableList<UniversalRvData>,
        inputTextSnippetData: EditionGenericListDeserializer.InputTextType1Data
    ) {
        val spaceData = ZInputTypeData(inputTextSnippetData.inputTextData)
        spaceData.layoutConfigData = LayoutConfigData(
            leftSpacing = R.dimen.sushi_spacing_extra,
            rightSpacing = R.dimen.sushi_spacing_extra,
        )
        uniList.add(spaceData)
    }

    private fun addSelectorSnippet(
        uniList: MutableList<UniversalRvData>,
        selectorSnippetData: EditionGenericListDeserializer.SelectorSnippetData
    ) {
        // A null selectorData adds nothing.
        selectorSnippetData.selectorData?.let {
            uniList.add(it)
        }
    }

    /**
     * Rows come out as top separator, title, one row per slider item, bottom separator. The
     * layoutConfig parameter is not read.
     */
    private fun addSliderSnippetType1(
        uniList: MutableList<UniversalRvData>,
        sliderSnippetData: EditionGenericListDeserializer.SliderType1Data,
        layoutConfig: LayoutData?,
        snippetConfig: SnippetConfig?
    ) {

        snippetConfig?.topSeparator?.snippetConfigSeparatorType?.let {
            it.spacingConfiguration = object : SpacingConfiguration {
                override fun addLeft(): Boolean = true
                override fun addTop(): Boolean = false
                override fun addRight(): Boolean = true
                override fun addBottom(): Boolean = false
            }
            uniList.add(it)
        }


        // The title row uses a fixed grey colour resource and the 14 value, the same as the type-2
        // checkbox title.
        sliderSnippetData.sliderData?.titleData?.let {

            val rvData = LocationAddressActions.createTitleRendererData(
                it,
                R.color.sushi_grey_600,
                14
            )
            rvData.spacingConfiguration = object : SpacingConfiguration {
                override fun addLeft(): Boolean = true
                override fun addTop(): Boolean = false
                override fun addRight(): Boolean = true
                override fun addBottom(): Boolean = false
            }

            uniList.add(rvData)
        }

        // Each slider item becomes a row holding its id, title, icon, tag and value model. The tag
        // is limited to one line.
        sliderSnippetData.sliderData?.itemList?.forEach {
            val sliderData = ZSliderSnippetType1Data(
                it.id,
                ZTextData.createWithDefaults(24, it.titleData),
                it.leftIcon,
                ZTagData.createFromTagData(it.tagData, maxLines = 1),
                it.sliderValueModel
            )
            sliderData.spacingConfiguration = object : SpacingConfiguration {
                override fun addLeft(): Boolean = true
                override fun addTop(): Boolean = false
                override fun addRight(): Boolean = true
                override fun addBottom(): Boolean = false
            }
            uniList.add(sliderData)
        }

        snippetConfig?.bottomSeparator?.snippetConfigSeparatorType?.let {
            it.spacingConfiguration = object : SpacingConfiguration {
                override fun addLeft(): Boolean = true
                override fun addTop(): Boolean = false
                override fun addRight(): Boolean = true
                override fun addBottom(): Boolean = false
            }
            uniList.add(it)
        }
    }

    /**
     * A null timelineData adds nothing; otherwise the model gets no spacing on any side.
     */
    private fun addTimeLineSnippet(
        uniList: MutableList<UniversalRvData>,
        timelineSnippetData: EditionGenericListDeserializer.TimelineSnippetType1Data
    ) {
        timelineSnippetData.timelineData?.let {
            it.spacingConfiguration = object : SpacingConfiguration {
                override fun addLeft(): Boolean = false
                override fun addTop(): Boolean = false
                override fun addRight(): Boolean = false
                override fun addBottom(): Boolean = false
            }
            uniList.add(it)
        }
    }

    /**
     * Adds the group's title, then all its items in one grid row, then the rows for the children
     * named by a default-selected item. Child radio groups are added through this same function
     * with isChild true and this group's id as their parent.
     */
    fun addRadioButtonSnippet(
        uniList: MutableList<UniversalRvData>,
        radioButtonSnippetData: EditionGenericListDeserializer.RadioButtonType1Data,
        snippetTypeHashmap: HashMap<String, EditionGenericListDeserializer.TypeData>?,
        isChild: Boolean,
        parentGroupId: String?
    ) {
        // Collects the item rows here so that they are added as one grid row instead of one row
        // per item.
        val data = mutableListOf<EditionZRadioButtonData>()

        // A null radioButtonDataList returns at once, so nothing is added, not even the title.
        val radioButtonDataList = radioButtonSnippetData.radioButtonDataList ?: return

        var childIds: List<String>? = null
        val groupId = radioButtonDataList.id

        //adding title text
        radioButtonDataList.titleData?.let {
            // The title row carries the parent id, this group's id and the isChild flag so it can
            // be tied to its group.
            uniList.add(GroupTitleHelper.getGroupTitleData(it, parentGroupId, groupId, isChild))
        }

        radioButtonDataList.itemList?.forEach {
            val radioButtonData = EditionZRadioButtonData(it, groupId)
            // Span settings are set only when the entry has layout data. The fixed top and side
            // spacing below is applied to every item.
            radioButtonSnippetData.layoutConfigData?.let { layoutConfig ->
                radioButtonData.setSpanLayoutConfig(SpanLayoutConfig.create(layoutConfig))
            }
            radioButtonData.layoutConfigData = LayoutConfigData(
                topSpacing = R.dimen.sushi_spacing_macro,
                leftSpacing = R.dimen.sushi_spacing_extra,
                rightSpacing = R.dimen.sushi_spacing_extra
            )
            radioButtonData.isChild = isChild
            radioButtonData.groupID = groupId
            radioButtonData.parentGroupID = parentGroupId
            data.add(radioButtonData)

            // When several default-selected items have children, the last one wins, because each
            // match overwrites childIds. For example, if A is default-selected with children
            // ["c1"], B is not, and C is default-selected with children ["c2"], only "c2" is
            // added.
            if (radioButtonData.radioButtonData?.isDefaultSelected == true && !radioButtonData.radioButtonData?.snippetChildrenIDs.isNullOrEmpty())
                childIds = radioButtonData.radioButtonData?.snippetChildrenIDs
        }

        // The grid row is added even when there are no items, and then it holds an empty list.
        val gridData = EditionRvGridData(data)
        gridData.parentGroupID = parentGroupId
        gridData.groupID = groupId
        gridData.isChild = isChild

        // Children are appended after the grid, so they render below the whole group. For example,
        // group "g1" whose default item names ["g2"] comes out as title(g1), grid(g1), title(g2,
        // parent g1), grid(g2).
        uniList.add(gridData)

        //if child exist
        childIds?.forEach {
            // An id missing from the map, or a null map, skips only this child, and later child
            // ids are still handled.
            val typeData = snippetTypeHashmap?.get(it) ?: return@forEach
            when (typeData.data) {
                // A child entry with null data is skipped as well. Child types other than the two
                // below are skipped without adding anything.
                null -> {
                    return@forEach
                }
                is EditionGenericListDeserializer.RadioButtonType1Data -> {
                    // The recursive call passes a null map, so a child radio group adds its title
                    // and grid but none of its own children.
                    addRadioButtonSnippet(uniList, typeData.data as EditionGenericListDeserializer.RadioButtonType1Data, null, true, groupId)
                }
                is EditionGenericListDeserializer.InputTextType1Data -> {
                    // Input-text children are tagged with this group's id as their parent.
                    addInputTextChildSnippet(uniList, typeData.data as EditionGenericListDeserializer.InputTextType1Data,
                        groupId)
                }
            }
        }
    }

    /**
     * Adds one child input row with top and side spacing, or nothing when inputTextData is null.
     */
    private fun addInputTextChildSnippet(
        uniList: MutableList<UniversalRvData>,
        inputTextSnippetData: EditionGenericListDeserializer.InputTextType1Data,
        groupId: String?
    ) {
        inputTextSnippetData.inputTextData?.let {

            val zInputTypeData = EditionZInputTypeData(it, groupId)
            zInputTypeData.layoutConfigData = LayoutConfigData(
                topSpacing = R.dimen.sushi_spacing_macro,
                leftSpacing = R.dimen.sushi_spacing_extra,
                rightSpacing = R.dimen.sushi_spacing_extra,
            )
            zInputTypeData.parentGroupID = groupId
            // The row's own groupID is the input's id, while parentGroupID links it to the radio
            // group that pulled it in.
            zInputTypeData.groupID = it.id
            zInputTypeData.isChild = true

            uniList.add(zInputTypeData)
        }
    }

    /**
     * Copies the category items into a new list and adds them as one horizontal row. No row is
     * added when there are no items.
     */
    private fun addCategories(
        uniList: MutableList<UniversalRvData>,
        categoriesData: EditionGenericListDeserializer.EditionCategoryData
    ) {
        val list = mutableListOf<UniversalRvData>()
        categoriesData.categoryList?.itemList?.forEach {
            list.add(it)
        }

        if (list.isNotEmpty()) {
            uniList.add(
                HorizontalRvData(list)
            )
        }
    }

    /**
     * Each card item becomes its own row with left and right padding; a null or empty item list
     * adds nothing.
     */
    private fun addEditionCardType1(
        uniList: MutableList<UniversalRvData>,
        cardData: EditionGenericListDeserializer.EditionCardType1Data
    ) {

        cardData.editionCardData?.itemList?.forEach {
            val model = ZEditionCardSnippetType1Data(it)
            // This sets padding rather than spacing, and it replaces any layoutConfigData the new
            // model had.
            model.layoutConfigData = LayoutConfigData(
                leftPadding = R.dimen.sushi_spacing_loose,
                rightPadding = R.dimen.sushi_spacing_loose,
            )
            uniList.add(model)
        }
    }

}
