/*
 * Works out which offer snackbar the menu cart shows, and in what state, from the cart totals held
 * by the repository. computeSnackbar is the entry point. When the subtotal has changed, it walks
 * repository.offerSnackBarData in order, builds each entry's snackbar through buildOfferSnackbar,
 * writes the new state back into that entry and picks one result to show. When the subtotal is
 * unchanged, it only rebuilds the entry kept in lastStates, through buildAndUpdateStates.
 * buildOfferSnackbar picks a state per offer class (pro, BxGy, flat rate, percentage or absolute,
 * freebie, voucher) and fills that state's template with resolveText. copySnackbarData then copies
 * the result into a new snippet. lastStates, totalItemQuantity, lastSubtotal and each voucher's
 * currentlyUnlockedOfferStep carry over between calls.
 */
package app.menu.viewmodel

import app.commons.utils.CoroutineUtils
import app.menu.curator.MenuCartHelper
import app.order.lib.core.menucart.helpers.CartHelper
import app.order.lib.core.menucart.helpers.MenuCartUIHelper
import app.order.lib.core.menucart.helpers.ProOfferHelper
import app.ordering.lib.core.menucart.repo.MenuSharedModel as CartPriceHelper
import com.library.zomato.ordering.data.AbsoluteOffer
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.BxgyOffer
import com.library.zomato.ordering.data.FlatRateOffer
import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.MaxAmountOffer
import com.library.zomato.ordering.data.MinOrderOffer
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.PercentageOffer
import com.library.zomato.ordering.data.SnackbarStates
import com.library.zomato.ordering.data.StateData
import com.library.zomato.ordering.data.VoucherOffer
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.tracking.MessageType
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.snackbar.BaseSnackbarData
import com.zomato.ui.lib.organisms.snippets.snackbar.type1.SnackbarSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.snackbar.type2.SnackbarSnippetDataType2

/**
 * The three fields below persist across computeSnackbar calls. A new instance starts with
 * lastSubtotal at 0.0, so its first call with a non-zero subtotal takes the full recompute path.
 */
class OfferSnackbarBuilder(val repository: CartPriceHelper) {
    /**
     * The entry last picked for display. The unchanged-subtotal path rebuilds only this entry, and
     * resetVoucherAnimations leaves the voucher whose id equals its offerId untouched.
     */
    var lastStates: SnackbarStates? = null
    /**
     * Sum of the discounted items' quantities at the end of the last full recompute. It is
     * compared with the current sum to see whether discounted items were added while a percentage
     * or absolute offer stayed unlocked.
     */
    var totalItemQuantity: Int = 0
    /**
     * The subtotalWithoutPlanItem seen by the last full recompute. An exact Double inequality with
     * the current value is what triggers a new walk over every entry.
     */
    var lastSubtotal = 0.0

    //region Voucher helpers
    fun buildMinOrderVoucherSnackbar(
        subtotal: Double,
        offer: VoucherOffer,
    ): OfferSnackBarData {
        // Single-threshold voucher. Example with minOrder 200: subtotal 0 gives INITIAL, 150 gives
        // INTERMEDIATE with amount_to_mov formatted from 50.0, and 250 gives UNLOCKED. A null
        // minOrder becomes 0, so any positive subtotal counts as unlocked.
        val movAmount = offer.minOrder ?: 0
        val currentState: String
        val snackbar: BaseSnackbarData?
        val isOfferUnlocked: Boolean

        // The empty-cart check comes first, so a cart at 0 stays INITIAL even when movAmount is 0
        // and the next branch would also match.
        when {
            subtotal <= 0 -> {
                currentState = OSTATE_INITIAL
                isOfferUnlocked = false
                snackbar =
                    getSnackbarData(KEY_DEFAULT, findStates(offer.snackbarStates, currentState))
            }
            subtotal >= movAmount -> {
                currentState = OSTATE_UNLOCKED
                isOfferUnlocked = true
                snackbar =
                    getSnackbarData(KEY_DEFAULT, findStates(offer.snackbarStates, currentState))
            }
            else -> {
                currentState = OSTATE_INTERMEDIATE
                isOfferUnlocked = false
                val baseData =
                    getSnackbarData(KEY_DEFAULT, findStates(offer.snackbarStates, currentState))
                // In this branch subtotal is below movAmount, so the difference is positive.
                val amountToMOV =
                    MenuCartHelper.formatPriceWithCurrency(movAmount - subtotal, "", false, false)
                val titleData =
                    resolveText(baseData?.titleData, hashMapOf(KEY_AMOUNT_TO_MOV to amountToMOV), false, null)
                // For a Type2 template, copySnackbarData keeps the original title and puts this
                // resolved text in the subtitle.
                snackbar = copySnackbarData(titleData, baseData)
            }
        }

        // The offer tag is passed in every state, and isOfferUnlockedAlready mirrors the UNLOCKED
        // branch only.
        return OfferSnackBarData(
            MessageType.TYPE_PROMO,
            currentState,
            snackbar,
            offer.offerTag,
            false,
            isOfferUnlockedAlready = isOfferUnlocked,
        )
    }

    /**
     * Stepped voucher. Example steps: minOrder 100 (value 10), 200 (value 20), 300 (value 30).
     * Subtotal 50 picks step 100 as the first step, giving INTERMEDIATE with amount 50. Subtotal
     * 150 picks step 200, giving UNLOCKED_NOT_MAXED_OUT with amount 50, offer_value 10 and
     * next_offer_value 20. Subtotal 200 matches step 200 exactly, giving UNLOCKED and 100 to reach
     * step 300. Subtotal 350 passes every step, so the last step is taken and the state is
     * UNLOCKED_MAXED_OUT.
     */
    fun buildVoucherStepSnackbar(
        subtotal: Double,
        offer: VoucherOffer,
    ): OfferSnackBarData {
        val snackBarData: BaseSnackbarData?
        var yoboUnlockedStep: String
        var amountToMOV = ""
        var isOfferUnlocked = false
        var currentOfferValue = 0
        var currentlyUnlockedOfferStep = offer.currentlyUnlockedOfferStep
        var nextOfferValue = 0
        var tagData: TagData? = null
        // 0 when offerSteps is null. buildOfferSnackbar only calls this method with a non-empty
        // step list.
        val totalSteps = offer.offerSteps?.let { it.size } ?: 0

        // First step whose minimum order is not yet passed, else the last step
        val currentStep =
            offer.offerSteps?.find { subtotal <= ((it as? MinOrderOffer)?.minOrder ?: 0) }
                ?: offer.offerSteps?.getOrNull(totalSteps - 1)

        // 0 when no step was found, which makes any positive subtotal fall into the unlocked
        // branch.
        val currentStepMin = currentStep?.minOrder ?: 0

        // The branches are tested in order, so an empty cart is INITIAL before any step
        // comparison.
        when (true) {
            (subtotal <= 0) -> {
                yoboUnlockedStep = OSTATE_INITIAL
                snackBarData = getSnackbarData(KEY_DEFAULT, findStates(offer.snackbarStates, yoboUnlockedStep))
                isOfferUnlocked = false
                tagData = offer.offerTag
            }
            (subtotal >= currentStepMin) -> {
                // The step after currentStep, or currentStep itself when it is the last one.
                val nextStep =
                    offer.offerSteps?.getOrNull((offer.offerSteps?.indexOf(currentStep) ?: 0) + 1) ?: currentStep
                currentOfferValue = currentStep?.value ?: 0
                currentlyUnlockedOfferStep = currentStep
                // UNLOCKED_MAXED_OUT needs the last of at least two steps. A one-step offer takes
                // the other path, with nextStep equal to currentStep.
                if (offer.offerSteps?.indexOf(currentStep) == totalSteps - 1 && totalSteps > 1) {
                    yoboUnlockedStep = OSTATE_UNLOCKED_MAXED_OUT
                    tagData = offer.offerMaxedOutTag ?: offer.offerTag
                } else {
                    // The amount still needed to reach the next step's minimum order.
                    amountToMOV =
                        MenuCartHelper.formatPriceWithCurrency(
                            (nextStep?.minOrder?.toDouble() ?: 0.0) - subtotal,
                            "",
                            false,
                            false,
                        )
                    yoboUnlockedStep = OSTATE_UNLOCKED
                    tagData = (nextStep?.offerTag ?: offer.offerTag)
                }
                nextOfferValue = nextStep?.value ?: 0
                snackBarData = getSnackbarData(KEY_DEFAULT, findStates(offer.snackbarStates, yoboUnlockedStep))
                isOfferUnlocked = true
            }
            else -> {
                // The step below currentStep. It is null when currentStep is the first step,
                // because getOrNull(-1) returns null.
                currentlyUnlockedOfferStep =
                    offer.offerSteps?.getOrNull((offer.offerSteps?.indexOf(currentStep) ?: 0) - 1)
                val isFirstStep = offer.offerSteps?.indexOf(currentStep) == 0
                yoboUnlockedStep =
                    if (isFirstStep) OSTATE_INTERMEDIATE else OSTATE_UNLOCKED_NOT_MAXED_OUT
                amountToMOV =
                    MenuCartHelper.formatPriceWithCurrency(currentStepMin.toDouble() - subtotal, "", false, false)
                nextOfferValue = currentStep?.value ?: 0
                // With no lower step, the current step's value is shown as the offer value.
                currentOfferValue = currentlyUnlockedOfferStep?.value ?: (currentStep?.value ?: 0)
                snackBarData = getSnackbarData(KEY_DEFAULT, findStates(offer.snackbarStates, yoboUnlockedStep))
                tagData = (currentStep?.offerTag ?: offer.offerTag)
                // When the recomputed lower step has the same value as the stored one, the stored
                // instance is kept, so the write-back at the end does not replace it.
                if ((currentlyUnlockedOfferStep?.value ?: 0) == (offer.currentlyUnlockedOfferStep?.value ?: 0)) {
                    currentlyUnlockedOfferStep = offer.currentlyUnlockedOfferStep
                }
            }
        }

        // amount_to_mov stays an empty string in the INITIAL and maxed-out states, where no amount
        // is computed.
        val placeholders = hashMapOf(
            KEY_AMOUNT_TO_MOV to amountToMOV,
            KEY_OFFER_VALUE to currentOfferValue.toString(),
            KEY_NEXT_OFFER_VALUE_STRING to nextOfferValue.toString()
        )
        val resolvedTitle = resolveText(snackBarData?.titleData, placeholders)
        // Only a Type1 template has its subtitle resolved. copySnackbarData ignores the subtitle
        // argument for Type2.
        val resolvedSubtitle = resolveText((snackBarData as? SnackbarSnippetDataType1)?.subtitleData, placeholders)
        val newData = copySnackbarData(resolvedTitle, snackBarData, resolvedSubtitle)

        // This changes the chosen tag object in place, filling a missing click action from the
        // offer's own tag.
        tagData?.apply { clickAction = (clickAction ?: offer.offerTag?.clickAction) }

        // Animate only when the unlocked step's value rose since the stored step, and the offer
        // opts in. Example: stored value 10, now 20. This has to run before the stored step is
        // overwritten below.
        val shouldShowAnimation =
            ((currentlyUnlockedOfferStep?.value ?: 0) > (offer.currentlyUnlockedOfferStep?.value ?: 0)) &&
                offer.shouldAnimateSnackBarOnTransition == true

        // Remember the unlocked step for the next transition
        offer.currentlyUnlockedOfferStep = if (subtotal != 0.0) currentlyUnlockedOfferStep else null

        return OfferSnackBarData(
            MessageType.TYPE_PROMO,
            yoboUnlockedStep,
            newData,
            tagData,
            false,
            isOfferUnlockedAlready = isOfferUnlocked,
            shouldAnimate = shouldShowAnimation,
        )
    }
    //endregion

    fun getSnackbarData(
        key: String,
        list: List<StateData>?
    ): BaseSnackbarData? {
        // The type is matched case-insensitively, falling back to the list's first entry. A
        // missing plural_text entry therefore yields the first entry instead of null. The result
        // is null when the list is null or empty, or when the snippet is not a BaseSnackbarData.
        return (list?.find { it.type.equals(key, ignoreCase = true) } ?: list?.getOrNull(0))?.data?.snippetData as? BaseSnackbarData
    }

    /**
     * Savings are truncated to a whole number before the comparison (57.8 becomes 57.0). A null
     * thresholdSavings compares against Double.MAX_VALUE, so the default entry is returned.
     */
    fun buildThresholdSnackbar(list: List<StateData>, offer: BaseOfferData) : BaseSnackbarData? {
        val orderSubtotal = repository.subtotalWithoutGoldPlan
        val savedAmount = ProOfferHelper.calculateProSavings(
            repository.selectedItems,
            orderSubtotal,
            offer
        ).toInt().toDouble()
        return if (savedAmount >= (offer.thresholdSavings ?: Double.MAX_VALUE)) {
            val thresholdData = getSnackbarData(KEY_THRESHOLD_SAVINGS, list)
            // A Type2 template carries its text in the subtitle, matching copySnackbarData, which
            // writes the resolved text back into the Type2 subtitle.
            val titleData = if (thresholdData is SnackbarSnippetDataType2) thresholdData.subtitleData else thresholdData?.titleData
            val finalText = CoroutineUtils.formatTemplate(
                titleData?.text,
                hashMapOf(KEY_SAVED_AMOUNT to MenuCartHelper.formatPriceWithCurrency(savedAmount, "", false, false))
            )
            // The formatted string is wrapped in a new TextData that keeps the template's font and
            // color.
            copySnackbarData(TextData(finalText).apply {
                font = titleData?.font
                color = titleData?.color
            }, thresholdData)
        } else {
            getSnackbarData(KEY_DEFAULT, list)
        }
    }

    /**
     * Looks up offerId in dishOffers and additionalOffers. Saved amounts are computed as
     * originalSubtotal - discount, and computeSnackbar passes subtotalWithoutPlanItem and
     * CoroutineUtils.getSubtotal(repository) into those two slots. newSubtotal is used only to
     * choose the freebie step. Returns null when nothing matches or a branch has nothing to show.
     */
    fun buildOfferSnackbar(
        bxgyItems: Pair<BxgyOffer, ArrayList<OrderItem>>?,
        discountItems: Pair<BaseOfferData, ArrayList<OrderItem>>?,
        freeItemsCount: Int,
        newSubtotal: Double,
        originalSubtotal: Double,
        discount: Double,
        offerId: String,
    ): OfferSnackBarData? {
        val dishOffer = repository.dishOffers?.find { (it.offerData as? BaseOfferData)?.id == offerId }
        val additionalOffer = repository.additionalOffers?.find { (it.offerData as? BaseOfferData)?.id == offerId }

        // Pro offer handling
        val proOffer = additionalOffer?.offerData
        // The pro check runs before the dish-offer dispatch, so a pro offer in additionalOffers
        // wins over a dish offer with the same id.
        if (proOffer is BaseOfferData && proOffer.offerCategory.equals("pro", ignoreCase = true)) {
            // Pro offers without snackbar states produce no snackbar.
            val snackbarStates = proOffer.snackbarStates ?: return null
            var newOfferState: String = ""
            val subtotalWithoutPlan = repository.subtotalWithoutGoldPlan
            val initialStates = findStates(snackbarStates, OSTATE_INITIAL)

            val offerSnackbar : BaseSnackbarData? = when {
                // The INITIAL family applies whenever INITIAL states exist and the user is neither
                // a pro member nor adding gold membership, whatever the subtotal.
                initialStates != null && !repository.isGoldMembershipAdded && !repository.isProMember -> {
                    newOfferState = OSTATE_INITIAL
                    // When two or more entries are tracked, the offer_unlocked variant is used if
                    // the entries in unlocked or manually changed states number exactly size minus
                    // one and the pro states allow skipping. Example: 3 entries, 2 of them
                    // unlocked.
                    if(repository.offerSnackBarData.size > 1) {
                        val offerResultsList = repository.offerSnackBarData.filter {
                            it.currentState == OSTATE_OFFER_MANUAL_CHANGED || it.currentState == OSTATE_UNLOCKED ||
                                it.currentState == OSTATE_UNLOCKED_MAXED_OUT
                        }

                        if(offerResultsList.size == repository.offerSnackBarData.size - 1 && snackbarStates.canSkip == true) {
                            getSnackbarData(KEY_OFFER_UNLOCKED, initialStates)
                        } else {
                            buildThresholdSnackbar(initialStates, proOffer)
                        }

                    } else {
                        buildThresholdSnackbar(initialStates, proOffer)
                    }
                }
                // This branch is reached for members, users adding gold membership, or offers
                // without INITIAL states, and only for a non-empty cart.
                subtotalWithoutPlan != 0.0 -> {
                    // Sums unit_cost times quantity over every selected item flagged
                    // isGoldApplicable.
                    val goldItemsTotal = repository.selectedItems.values.flatten()
                        .filter { it.isGoldApplicable }.sumOf { it.unit_cost * it.quantity.toDouble() }

                    val threshold = (proOffer as? MinOrderOffer)?.minOrder ?: 0

                    // Both conditions must hold. With a subtotal of 500 against a threshold of 300
                    // but no gold-applicable items, the intermediate branch shows the
                    // non_pro_items entry.
                    if (subtotalWithoutPlan >= threshold && goldItemsTotal > 0) {
                        newOfferState = OSTATE_UNLOCKED
                        val stateData = findStates(snackbarStates, newOfferState)
                        // No UNLOCKED states gives a null snackbar, but the state is still
                        // reported as UNLOCKED.
                        stateData?.let { buildThresholdSnackbar(it, proOffer) }
                    } else {
                        newOfferState = OSTATE_INTERMEDIATE
                        val intermediateStates = findStates(snackbarStates, newOfferState)
                        // True when the minimum order is not met. Example: minOrder 300 and
                        // subtotal 220 give amount_to_mov formatted from 80.0.
                        val isNotProMinOrderAddedToCart = ((proOffer as? MinOrderOffer)?.minOrder ?: 0) > subtotalWithoutPlan
                        if(isNotProMinOrderAddedToCart) {
                            val snippiidata = getSnackbarData(KEY_DEFAULT, intermediateStates)
                            val titleData = snippiidata?.titleData?.text
                            val finalText = CoroutineUtils.formatTemplate(
                                titleData,
                                hashMapOf(KEY_AMOUNT_TO_MOV to MenuCartHelper.formatPriceWithCurrency(((proOffer as? MinOrderOffer)?.minOrder ?: 0) - subtotalWithoutPlan, "", false, false))
                            )
                            copySnackbarData(TextData(finalText).apply {
                                font = snippiidata?.titleData?.font
                                color = snippiidata?.titleData?.color
                            }, snippiidata)
                        } else {
                            getSnackbarData(KEY_NON_PRO_ITEMS, intermediateStates)
                        }
                    }
                }
                else -> {
                    // Empty cart for a member or a user adding gold membership. Gold membership
                    // being added picks its own entry from the INITIAL states.
                    newOfferState = OSTATE_INITIAL
                    val data = findStates(snackbarStates, newOfferState)
                    if (repository.isGoldMembershipAdded) {
                        getSnackbarData(KEY_GOLD_MEMBERSHIP_ADDED, data)
                    } else {
                        getSnackbarData(KEY_DEFAULT, data)
                    }
                }
            }

            // For pro offers, only UNLOCKED counts as unlocked. Intermediate and initial do not.
            val isOfferUnlocked = newOfferState == OSTATE_UNLOCKED

            return OfferSnackBarData(
                MessageType.TYPE_PRO,
                newOfferState,
                offerSnackbar,
                if (offerSnackbar is SnackbarSnippetDataType1 && offerSnackbar.showOfferTag == true) {
                    proOffer.offerTag
                } else {
                    null
                },
                true,
                "pro",
                proOffer,
                isOfferUnlocked,
            )
        }

        // Dispatches on the dish offer's class. A missing dish offer falls to the else branch,
        // which checks additional vouchers.
        return when (val offer = dishOffer?.offerData) {
            is BxgyOffer -> {
                val bxgyItemList = bxgyItems?.second
                // The amount shown as saved_amount in every BxGy state.
                val savedAmount = originalSubtotal - discount
                var totalBxgyItemsSelected = bxgyItemList?.sumOf { it.quantity } ?: 0
                // An itemLimit of 0 or null means no cap. The limit is set to the current count,
                // so the clamp below never changes it.
                val bxgyItemLimit = if ((offer.itemLimit ?: 0) == 0) {
                    totalBxgyItemsSelected
                } else {
                    offer.itemLimit ?: 0
                }

                // Example used below: buy 2, get 1, so a full set is 3 items.
                val buy = offer.buyCount ?: 0
                val get = offer.getCount ?: 0

                // No BxGy items selected skips to the INITIAL snackbar at the end of this branch.
                if (totalBxgyItemsSelected != 0) {
                    // A missing or zero buy or get count ends with an empty OfferSnackBarData that
                    // has showOfferTag false.
                    if (buy != 0 && get != 0) {
                        // Clamp the counted items to the item limit
                        if (totalBxgyItemsSelected > bxgyItemLimit) {
                            totalBxgyItemsSelected = bxgyItemLimit
                        }
                        // Sums itemsFree from each item's own offer data. This count also selects
                        // the plural template when it exceeds 1.
                        val freebieCount = bxgyItemList?.sumOf { (it.offerData as? BxgyOffer)?.itemsFree ?: 0 } ?: 0

                        val minQtyForFreebie = get + buy
                        // The position inside the current set. With buy 2 and get 1, 6 items give
                        // 0, 4 give 1 and 2 give 2.
                        val remainder = totalBxgyItemsSelected % minQtyForFreebie
                        if (remainder == 0) {
                            val itemLimit = offer.itemLimit
                            // UNLOCKED_MAXED_OUT needs a positive itemLimit equal to the clamped
                            // count. Example: limit 6 and 8 selected clamp to 6, and 6 % 3 = 0
                            // gives maxed out.
                            val newOfferState = if (itemLimit == null || totalBxgyItemsSelected != itemLimit || itemLimit <= 0) {
                                OSTATE_UNLOCKED
                            } else {
                                OSTATE_UNLOCKED_MAXED_OUT
                            }
                            val snippiidata = findStates(offer.snackbarStates, newOfferState)
                            val defaultData = getSnackbarData(KEY_DEFAULT, snippiidata)
                            // At a full set, to_get_free_item_count shows buy + 1, the size of the
                            // buy part plus one.
                            val newTitleData = resolveText(
                                defaultData?.titleData,
                                hashMapOf(
                                    KEY_SAVED_AMOUNT to MenuCartHelper.formatPriceWithCurrency(savedAmount, "", false, false),
                                    KEY_TO_GET_FREE_ITEM_COUNT to (buy + 1).toString(),
                                    KEY_FREE_ITEM_ADDED_COUNT to freebieCount.toString()
                                ),
                                freebieCount > 1,
                                getSnackbarData(KEY_PLURAL_TEXT, snippiidata)?.titleData
                            )
                            return OfferSnackBarData(
                                MessageType.TYPE_BXGY,
                                newOfferState,
                                copySnackbarData(newTitleData, defaultData),
                                offer.offerTag,
                                true,
                                isOfferUnlockedAlready = true,
                            )
                        }
                        // remainder is now between 1 and buy, so the free item is not earned yet.
                        if (remainder <= buy) {
                            // Example with buy 2: remainder 1 needs 2 more items and remainder 2
                            // needs 1 more.
                            val toGetFreeItemCount = buy - remainder + 1
                            // Below one full set the INTERMEDIATE texts are used. Past a completed
                            // set the UNLOCKED_NOT_MAXED_OUT texts are used, though the state
                            // reported is INTERMEDIATE either way.
                            val snippiidata = if (totalBxgyItemsSelected < minQtyForFreebie) {
                                findStates(offer.snackbarStates, OSTATE_INTERMEDIATE)
                            } else {
                                findStates(offer.snackbarStates, OSTATE_UNLOCKED_NOT_MAXED_OUT)
                            }
                            val defaultData = getSnackbarData(KEY_DEFAULT, snippiidata)
                            val newTitleData = resolveText(
                                defaultData?.titleData,
                                hashMapOf(
                                    KEY_SAVED_AMOUNT to MenuCartHelper.formatPriceWithCurrency(savedAmount, "", false, false),
                                    KEY_FREE_ITEM_ADDED_COUNT to freebieCount.toString(),
                                    KEY_TO_GET_FREE_ITEM_COUNT to toGetFreeItemCount.toString()
                                ),
                                freebieCount > 1,
                                getSnackbarData(KEY_PLURAL_TEXT, snippiidata)?.titleData
                            )
                            // The fifth argument turns true once more than buy items are in the
                            // cart.
                            return OfferSnackBarData(
                                MessageType.TYPE_BXGY,
                                OSTATE_INTERMEDIATE,
                                copySnackbarData(newTitleData, defaultData),
                                offer.offerTag,
                                totalBxgyItemsSelected > buy,
                                isOfferUnlockedAlready = false,
                            )
                        }
                        // Possible only when get is above 1. Example: buy 1, get 2, with 2 items
                        // selected gives remainder 2, past the buy part.
                        if (remainder > buy) {
                            val snippiidata = findStates(offer.snackbarStates, OSTATE_UNLOCKED)
                            val defaultData = getSnackbarData(KEY_DEFAULT, snippiidata)
                            val newTitleData = resolveText(
                                defaultData?.titleData,
                                hashMapOf(
                                    KEY_SAVED_AMOUNT to MenuCartHelper.formatPriceWithCurrency(savedAmount, "", false, false),
                                    KEY_TO_GET_FREE_ITEM_COUNT to (buy + 1).toString(),
                                    KEY_FREE_ITEM_ADDED_COUNT to freebieCount.toString()
                                ),
                                freebieCount > 1,
                                getSnackbarData(KEY_PLURAL_TEXT, snippiidata)?.titleData
                            )
                            return OfferSnackBarData(
                                MessageType.TYPE_BXGY,
                                OSTATE_UNLOCKED,
                                copySnackbarData(newTitleData, defaultData),
                                offer.offerTag,
                                true,
                                isOfferUnlockedAlready = true,
                            )
                        }
                    }
                    return OfferSnackBarData(showOfferTag = false)
                }

                // Reached only when no BxGy item is in the cart.
                val snippiidata = findStates(offer.snackbarStates, OSTATE_INITIAL)
                OfferSnackBarData(
                    MessageType.TYPE_BXGY,
                    OSTATE_INITIAL,
                    getSnackbarData(KEY_DEFAULT, snippiidata),
                    offer.offerTag,
                    true,
                    isOfferUnlockedAlready = false,
                )
            }

            is FlatRateOffer -> {
                // The amount shown as saved_amount once the offer is unlocked.
                val savedAmount = originalSubtotal - discount
                val flatRateItems = discountItems?.second

                val snackbarStates = offer.snackbarStates
                // No flat-rate items in the cart gives INITIAL, with no placeholders filled.
                if (flatRateItems.isNullOrEmpty()) {
                    val newOfferState = OSTATE_INITIAL
                    OfferSnackBarData(
                        MessageType.TYPE_FLATRATE,
                        newOfferState,
                        getSnackbarData(KEY_DEFAULT, findStates(snackbarStates, newOfferState)),
                        offer.offerTag,
                        true,
                        isOfferUnlockedAlready = false
                    )
                } else {
                    // Sums each item's discountQuantity. Zero returns null, which computeSnackbar
                    // reads as a null state.
                    val freeItemCount = flatRateItems.sumOf { (it.offerData as? FlatRateOffer)?.discountQuantity ?: 0 }

                    if(freeItemCount > 0) {
                        val newOfferState = OSTATE_UNLOCKED
                        val data = findStates(snackbarStates, newOfferState)
                        val defaultData = getSnackbarData(KEY_DEFAULT, data)

                        val snippiiData = getSnackbarData(
                            KEY_PLURAL_TEXT,
                            data
                        )

                        // More than one discounted item switches to the plural_text template.
                        val pluralTitleData = resolveText(
                            defaultData?.titleData,
                            hashMapOf(
                                KEY_FREE_ITEM_ADDED_COUNT to freeItemCount.toString(),
                                KEY_SAVED_AMOUNT to MenuCartHelper.formatPriceWithCurrency(savedAmount, "", false, false)
                            ),
                            freeItemCount > 1,
                            snippiiData?.titleData
                        )

                        OfferSnackBarData(
                            MessageType.TYPE_FLATRATE,
                            newOfferState,
                            copySnackbarData(pluralTitleData, defaultData),
                            offer.offerTag,
                            true,
                            isOfferUnlockedAlready = true
                        )
                    } else {
                        null
                    }
                }
            }

            is PercentageOffer -> buildDiscountSnackbar(
                offerData = offer,
                newSubtotal = repository.subtotalWithoutGoldPlan,
                items = discountItems,
                discount = originalSubtotal - discount,
                messageType = MessageType.TYPE_PERCENTAGE
            )

            is AbsoluteOffer -> buildDiscountSnackbar(
                offerData = offer,
                newSubtotal = repository.subtotalWithoutGoldPlan,
                items = discountItems,
                discount = originalSubtotal - discount,
                messageType = MessageType.TYPE_ABSOLUTE
            )

            is FreebieOffer -> {
                // Freebie offer. The subtotal excluding free items decides the state, and the step
                // comes from CartHelper.getCurrentFreebieStep, falling back to the first step.
                // Example with step minOrder 400 and quantityLimit 2: subtotal 300 gives
                // INTERMEDIATE with 100 to go. Subtotal 450 with no free item gives
                // OFFER_MANUAL_CHANGED with items_count 2. With a final step, 2 free items give
                // the maxed-out text with saved_amount.
                val totalFreebieItemDiscount = repository.totalFreebieItemDiscount
                val subtotalExclFreebieFreeItems = repository.subTotalForFreebieOffer
                var snackbarData : BaseSnackbarData? = null
                var newOfferState: String? = null
                val steps = offer.offerSteps
                // The first item of the first freebie item group, used to pick the step.
                val firstItemGroup = CartHelper.getFreebieItems(repository.selectedItems)?.getOrNull(0)
                val currentFreebie = CartHelper.getCurrentFreebieStep(offer, newSubtotal, firstItemGroup?.getOrNull(0))
                val selectedOfferStep = currentFreebie ?: steps?.getOrNull(0)
                // 0.0 when there is no step. Then neither of the two following branches matches
                // for a positive subtotal, and state and snackbar stay null.
                val requiredMinOrderValue = selectedOfferStep?.minOrder?.toDouble() ?: 0.0
                when {
                    subtotalExclFreebieFreeItems <= 0 -> {
                        val data = findStates(offer.snackbarStates, OSTATE_INITIAL)
                        snackbarData = getSnackbarData(KEY_DEFAULT, data)
                        newOfferState = OSTATE_INITIAL
                    }

                    // A non-zero minimum is required, so a step-less offer is never treated as
                    // unlocked.
                    subtotalExclFreebieFreeItems >= requiredMinOrderValue && requiredMinOrderValue != 0.0 -> {
                        val quantityLimit = selectedOfferStep?.quantityLimit ?: 0

                        // This inner when has no else, so more free items than quantityLimit
                        // leaves state and snackbar null.
                        when {
                            // Unlocked but no free item picked yet. items_count shows how many may
                            // be picked, and the plural template is used unless the limit is 1.
                            freeItemsCount == 0 -> {
                                val data = findStates(offer.snackbarStates, OSTATE_OFFER_MANUAL_CHANGED)
                                val defaultData = getSnackbarData(KEY_DEFAULT, data)
                                val titleData = resolveText(
                                    defaultData?.titleData,
                                    hashMapOf(KEY_ITEMS_COUNT to quantityLimit.toString()),
                                    quantityLimit != 1,
                                    getSnackbarData(KEY_PLURAL_TEXT, data)?.titleData
                                )
                                snackbarData = copySnackbarData(titleData, defaultData)
                                newOfferState = OSTATE_OFFER_MANUAL_CHANGED
                            }

                            freeItemsCount <= quantityLimit -> {
                                // The non-null assertion holds here, since a null step gives a
                                // required minimum of 0.0 and this branch needs it non-zero.
                                val getNextStep = MenuCartUIHelper.getNextOfferStep(offer, selectedOfferStep!!)
                                if (getNextStep == null) {
                                    val savedAmount = MenuCartHelper.formatPriceWithCurrency(totalFreebieItemDiscount, "", false, false)
                                    // No further step is left to unlock
                                    val filter = when {
                                        freeItemsCount == quantityLimit -> {
                                            var unlockedState = OSTATE_UNLOCKED_MAXED_OUT
                                            // Falls back to the UNLOCKED states and state name
                                            // when no maxed-out states are configured.
                                            var data = findStates(offer.snackbarStates, OSTATE_UNLOCKED_MAXED_OUT)
                                            if(data == null) {
                                                data = findStates(offer.snackbarStates, OSTATE_UNLOCKED)
                                                unlockedState = OSTATE_UNLOCKED
                                            }

                                            val unlockedTitleData = resolveText(
                                                getSnackbarData(KEY_DEFAULT, data)?.titleData,
                                                hashMapOf(KEY_SAVED_AMOUNT to savedAmount), false, null)
                                            Triple(unlockedState, unlockedTitleData, data)
                                        }
                                        freeItemsCount < quantityLimit -> {
                                            // diff only chooses between singular and plural. The
                                            // map is empty, so no placeholder is filled. Example:
                                            // limit 3 with 1 free item gives diff 2, which is
                                            // plural.
                                            val diff = quantityLimit - freeItemsCount

                                            val data: List<StateData>? =
                                                findStates(offer.snackbarStates, OSTATE_OFFER_MANUAL_CHANGED)

                                            val titleData = resolveText(
                                                getSnackbarData(KEY_DEFAULT, data)?.titleData, hashMapOf(),
                                                diff != 1,
                                                getSnackbarData(KEY_PLURAL_TEXT, data)?.titleData)
                                            Triple(OSTATE_OFFER_MANUAL_CHANGED, titleData, data)
                                        }
                                        else -> null
                                    }
                                    newOfferState = filter?.first
                                    snackbarData = filter?.second?.let {
                                        copySnackbarData(
                                            it,
                                            getSnackbarData(KEY_DEFAULT, filter.third))
                                    }
                                } else {

                                    // The amount still needed for the next step. Example: next
                                    // minOrder 600 and subtotal 450 give 150.
                                    val extraAmount = MenuCartHelper.formatPriceWithCurrency(
                                        (getNextStep.minOrder?.toDouble() ?: 0.0) - subtotalExclFreebieFreeItems,
                                        "",
                                        false,
                                        false
                                    )
                                    // All free items picked shows the UNLOCKED text pointing at
                                    // the next step. Otherwise the manual-change text counts the
                                    // items picked.
                                    val keysToValues = if (freeItemsCount == quantityLimit) {
                                        val data = findStates(offer.snackbarStates, OSTATE_UNLOCKED)
                                        val titleData = resolveText(
                                            getSnackbarData(KEY_DEFAULT, data)?.titleData, hashMapOf(
                                                KEY_EXTRA_AMOUNT to extraAmount
                                            ), false, null)
                                        Triple(OSTATE_UNLOCKED, titleData, data)
                                    } else {
                                        val data = findStates(offer.snackbarStates, OSTATE_OFFER_MANUAL_CHANGED)
                                        val titleData = resolveText(
                                            getSnackbarData(KEY_DEFAULT, data)?.titleData, hashMapOf(
                                                KEY_ITEMS_COUNT to freeItemsCount.toString()
                                            ),
                                            freeItemsCount != 1,
                                            getSnackbarData(KEY_PLURAL_TEXT, data)?.titleData
                                        )
                                        Triple(OSTATE_OFFER_MANUAL_CHANGED, titleData, data)
                                    }
                                    newOfferState = keysToValues.first
                                    snackbarData = copySnackbarData(
                                        keysToValues.second,
                                        getSnackbarData(KEY_DEFAULT, keysToValues.third))
                                }
                            }
                        }
                    }

                    // Below the step's minimum. The gap is always positive here.
                    subtotalExclFreebieFreeItems < requiredMinOrderValue -> {
                        val amountToMOV = MenuCartHelper.formatPriceWithCurrency(
                            requiredMinOrderValue - subtotalExclFreebieFreeItems,
                            "",
                            false,
                            false
                        )

                        val data = findStates(offer.snackbarStates, OSTATE_INTERMEDIATE)
                        val defaultData = getSnackbarData(KEY_DEFAULT, data)
                        val titleData = resolveText(
                            defaultData?.titleData,
                            hashMapOf(KEY_AMOUNT_TO_MOV to amountToMOV), false, null
                        )

                        snackbarData = copySnackbarData(
                            titleData,
                            defaultData
                        )
                        newOfferState = OSTATE_INTERMEDIATE
                    }
                }

                // isOfferUnlockedAlready comes from the repository's free item count, not from the
                // state chosen above. newOfferState can be null.
                OfferSnackBarData(
                    MessageType.TYPE_FREEBIE,
                    newOfferState,
                    snackbarData,
                    offer.offerTag,
                    false,
                    isOfferUnlockedAlready = repository.freeFreebieOfferItemCount > 0
                )
            }

            is VoucherOffer -> {
                // A voucher among the dish offers. Vouchers without steps take the
                // single-threshold builder.
                val subtotal = repository.subtotalWithoutGoldPlan
                return if (offer.offerSteps.isNullOrEmpty()) buildMinOrderVoucherSnackbar(subtotal, offer) else buildVoucherStepSnackbar(subtotal, offer)
            }

            else -> {
                // Check additional offers for Promo (Voucher) type
                val additionalPromoOffer = additionalOffer?.offerData
                // Only vouchers are handled among the non-pro additional offers. Every other case
                // returns null.
                if (additionalPromoOffer is VoucherOffer) {
                    val subtotal = repository.subtotalWithoutGoldPlan
                    return if (additionalPromoOffer.offerSteps.isNullOrEmpty()) {
                        buildMinOrderVoucherSnackbar(subtotal, additionalPromoOffer)
                    } else {
                        buildVoucherStepSnackbar(subtotal, additionalPromoOffer)
                    }
                }
                null
            }
        }
    }

    /**
     * With isPlural, the text, font and color all come from pluralText. Otherwise they come from
     * data. A new TextData is returned each time, even when both inputs are null.
     */
    fun resolveText(data: TextData?, map: HashMap<String, String>, isPlural: Boolean = false, pluralText: TextData? = null): TextData {
        return TextData(
            CoroutineUtils.formatTemplate(
                if (isPlural) pluralText?.text else data?.text,
                map
            )
        ).apply {
            font = if (isPlural) pluralText?.font else data?.font
            color =
                if (isPlural) pluralText?.color else data?.color
        }
    }

    /**
     * A minimum-order gate runs first. When items exist, the offer is a MinOrderOffer and the
     * subtotal is below MenuCartHelper.getMinOrderAmount(items), the result is INTERMEDIATE with
     * the text from getMovMessage. After that only MaxAmountOffer is handled, and other classes
     * return null. The discount argument is the amount shown as saved_amount.
     */
    fun buildDiscountSnackbar(
        offerData: BaseOfferData,
        newSubtotal: Double,
        items: Pair<BaseOfferData, ArrayList<OrderItem>>?,
        discount: Double,
        messageType: MessageType
    ): OfferSnackBarData? {
        if (items != null && offerData is MinOrderOffer && newSubtotal < MenuCartHelper.getMinOrderAmount(items)) {
            val data = findStates(offerData.snackbarStates, OSTATE_INTERMEDIATE)
            return OfferSnackBarData(
                messageType,
                OSTATE_INTERMEDIATE,
                copySnackbarData(TextData(MenuCartHelper.getMovMessage(newSubtotal, items)), getSnackbarData(KEY_DEFAULT, data)),
                offerData.offerTag,
                true,
                isOfferUnlockedAlready = false
            )
        }

        return when (offerData) {
            is MaxAmountOffer -> {
                // Sums discountApplied over the items' own MaxAmountOffer data. Items of other
                // classes add 0.
                val offerSavedAmount = items?.second?.sumOf { (it.offerData as? MaxAmountOffer)?.discountApplied ?: 0.0 } ?: 0.0
                // A null maxAmount gives 0, so any positive saving counts as maxed out.
                val maxAmount = offerData.maxAmount?.toDouble() ?: 0.0

                when {
                    // Example with maxAmount 100: saving 0 gives INITIAL, 60 gives UNLOCKED, and
                    // 100 or 120 gives UNLOCKED_MAXED_OUT.
                    offerSavedAmount <= 0.0 -> {
                        val initialData = getSnackbarData(KEY_DEFAULT, findStates(offerData.snackbarStates, OSTATE_INITIAL))
                        OfferSnackBarData(
                            messageType,
                            OSTATE_INITIAL,
                            initialData,
                            if (initialData is SnackbarSnippetDataType1 && initialData.showOfferTag == true) offerData.offerTag else null,
                            true,
                            isOfferUnlockedAlready = false
                        )
                    }

                    offerSavedAmount >= maxAmount && offerSavedAmount > 0.0 -> {
                        val data = findStates(offerData.snackbarStates, OSTATE_UNLOCKED_MAXED_OUT)
                        var offerstate = OSTATE_UNLOCKED_MAXED_OUT
                        // Without maxed-out states, the UNLOCKED states and state name are used
                        // instead.
                        val stateData = if(data == null) {
                            offerstate = OSTATE_UNLOCKED
                            findStates(offerData.snackbarStates, OSTATE_UNLOCKED)
                        } else {
                            data
                        }
                        val defaultData = getSnackbarData(KEY_DEFAULT, stateData)
                        val titleData = resolveText(defaultData?.titleData, hashMapOf(KEY_SAVED_AMOUNT to MenuCartHelper.formatPriceWithCurrency(discount, "", false, false)), false, null)
                        val newTitleData = copySnackbarData(titleData, defaultData)
                        OfferSnackBarData(
                            messageType,
                            offerstate,
                            newTitleData,
                            if (newTitleData is SnackbarSnippetDataType1 && newTitleData.showOfferTag == true) offerData.offerTag else null,
                            true,
                            isOfferUnlockedAlready = true
                        )
                    }

                    else -> {
                        val data: List<StateData>? = findStates(offerData.snackbarStates, OSTATE_UNLOCKED)
                        val defaultData = getSnackbarData(KEY_DEFAULT, data)
                        val titleData = resolveText(
                            defaultData?.titleData, hashMapOf(KEY_SAVED_AMOUNT to MenuCartHelper.formatPriceWithCurrency(discount, "", false, false)),
                            false,
                            null
                        )

                        val copytitleData = copySnackbarData(titleData, defaultData)

                        OfferSnackBarData(
                            messageType,
                            OSTATE_UNLOCKED,
                            copytitleData,
                            if (copytitleData is SnackbarSnippetDataType1 && copytitleData.showOfferTag == true) offerData.offerTag else null,
                            true,
                            isOfferUnlockedAlready = true
                        )
                    }
                }
            }

            else -> null
        }
    }

    /**
     * Full path: every entry is rebuilt in list order, each gets its state written back, and one
     * result is picked. An earlier entry wins unless it took one of the continue paths. Unchanged
     * subtotal: only lastStates is rebuilt. A null result for an unpicked entry reports a null
     * state, which counts as pre-unlock, so it can be picked. The fallback after the loop then
     * rebuilds lastStates.
     */
    fun computeSnackbar(): OfferSnackBarData? {
        // Drives change detection. The same value is passed as originalSubtotal below.
        val currentSubtotal = repository.subtotalWithoutPlanItem
        if (lastSubtotal != currentSubtotal) {
            lastSubtotal = currentSubtotal

            val bxgyItems = repository.bxGyItems
            val discountedItems = repository.discountItems
            val freeItemsCount = repository.freeFreebieOfferItemCount
            // Positional mapping into buildOfferSnackbar: mainSubtotal becomes newSubtotal,
            // subtotal becomes originalSubtotal, and originalSubtotal becomes discount.
            val mainSubtotal = repository.subTotalForFreebieOffer
            val subtotal = repository.subtotalWithoutPlanItem
            val originalSubtotal = CoroutineUtils.getSubtotal(repository)

            var offerSnackBarDatas: OfferSnackBarData? = null
            // isSnackbarFound is set once an entry is picked. Later entries are still rebuilt and
            // updated, but not picked.
            var isSnackbarFound = false
            var isProAccurateDataAvailable = false

            // Every entry is rebuilt even after a pick, so the stored states stay current for the
            // next call.
            for (states in repository.offerSnackBarData) {
                val offerSnackData = buildOfferSnackbar(
                    bxgyItems, discountedItems, freeItemsCount,
                    mainSubtotal, subtotal, originalSubtotal, states.offerId ?: ""
                )

                if (!isSnackbarFound) {
                    val offerId = states.offerId
                    // A skippable pro offer whose minimum order is met is recorded as a tentative
                    // result. It does not mark a pick, so a later entry can replace it.
                    if (offerId != null && offerId == repository.proOfferData?.id) {
                        val subtotalWithoutGoldPlan = repository.subtotalWithoutGoldPlan
                        val proMovCriteria = (repository.proOfferData as? MinOrderOffer)?.minOrder ?: 0
                        val canSkipProOffer = !repository.isProMember &&
                            !repository.isGoldMembershipAdded &&
                            states.offerId == repository.proOfferData?.id &&
                            states.canSkip == true && subtotalWithoutGoldPlan >= proMovCriteria
                        if (canSkipProOffer) {
                            // True only when the pro entry was unlocked both before and now. Later
                            // entries then skip the added-items check and cannot be picked through
                            // the already-unlocked path.
                            isProAccurateDataAvailable = states.isOfferUnlockedAlready && offerSnackData?.isOfferUnlockedAlready == true

                            states.currentState = offerSnackData?.newSnackbarState
                            states.isOfferUnlockedAlready = offerSnackData?.isOfferUnlockedAlready ?: false
                            lastStates = states
                            offerSnackBarDatas = offerSnackData
                            continue
                        }
                    }
                }

                // First choice: an entry still before unlock (null, INITIAL, INTERMEDIATE or
                // UNLOCKED_NOT_MAXED_OUT) is picked, and it counts as shown only if its result is
                // unlocked.
                if (!isSnackbarFound && isPreUnlockState(offerSnackData?.newSnackbarState)) {
                    states.currentState = offerSnackData?.newSnackbarState
                    states.isOfferUnlockedAlready = offerSnackData?.isOfferUnlockedAlready ?: false
                    states.isShownToUserAtLeastOnce = offerSnackData != null && offerSnackData.isOfferUnlockedAlready
                    lastStates = states
                } else if (isSnackbarFound || !isPreUnlockState(states.currentState) ||
                    !isUnlockedState(offerSnackData?.newSnackbarState)
                ) {
                    // Stays unlocked, but more discounted items were added since the last run
                    var hasMoreDiscountedItems = false
                    if (!isSnackbarFound && !isProAccurateDataAvailable &&
                        (offerSnackData?.offerType == MessageType.TYPE_PERCENTAGE ||
                            offerSnackData?.offerType == MessageType.TYPE_ABSOLUTE)
                    ) {
                        // Example: the last run saw 2 discounted items and now there are 3 while
                        // the entry stays UNLOCKED, so it is picked again.
                        hasMoreDiscountedItems = states.currentState == OSTATE_UNLOCKED &&
                            (offerSnackData?.newSnackbarState == OSTATE_UNLOCKED ||
                                offerSnackData?.newSnackbarState == OSTATE_UNLOCKED_MAXED_OUT) &&
                            totalItemQuantity < (discountedItems?.second?.sumOf { it.quantity } ?: 0)
                    }

                    if (hasMoreDiscountedItems) {
                        states.currentState = offerSnackData?.newSnackbarState
                        states.isOfferUnlockedAlready = offerSnackData?.isOfferUnlockedAlready ?: false
                        lastStates = states
                    } else {
                        // After a pick, or with accurate pro data, the entry is updated but not
                        // shown. Its shown flag is cleared if the result is now locked.
                        if (isSnackbarFound || isProAccurateDataAvailable) {
                            states.currentState = offerSnackData?.newSnackbarState
                            states.isOfferUnlockedAlready = offerSnackData?.isOfferUnlockedAlready ?: false
                            states.isShownToUserAtLeastOnce =
                                if (offerSnackData != null && !offerSnackData.isOfferUnlockedAlready) false else states.isShownToUserAtLeastOnce
                            continue
                        }

                        // The entry picked earlier in this loop, or the one kept from the previous
                        // call.
                        val previousStates = lastStates
                        val offerType = offerSnackData?.offerType
                        // Only BxGy results, or entries with no result, can be re-picked here.
                        // They need the previous entry to be UNLOCKED and this result unlocked. A
                        // BxGy entry already maxed out is excluded.
                        val isUnlockedAfterPrevious = if (offerType == null || offerType == MessageType.TYPE_BXGY) {
                            if (offerType == MessageType.TYPE_BXGY && states.currentState == OSTATE_UNLOCKED_MAXED_OUT) {
                                false
                            } else {
                                previousStates?.currentState == OSTATE_UNLOCKED &&
                                    isUnlockedState(offerSnackData?.newSnackbarState)
                            }
                        } else {
                            false
                        }

                        if (!isUnlockedAfterPrevious) {
                            states.currentState = offerSnackData?.newSnackbarState
                            states.isOfferUnlockedAlready = offerSnackData?.isOfferUnlockedAlready ?: false
                            states.isShownToUserAtLeastOnce =
                                if (offerSnackData != null && !offerSnackData.isOfferUnlockedAlready) false else states.isShownToUserAtLeastOnce
                            continue
                        }
                        // Picked: state is written back and lastStates moves to this entry.
                        states.currentState = offerSnackData?.newSnackbarState
                        states.isOfferUnlockedAlready = offerSnackData?.isOfferUnlockedAlready ?: false
                        lastStates = states
                    }
                } else {
                    // A pre-unlock entry that just unlocked is picked and marked as shown.
                    states.currentState = offerSnackData?.newSnackbarState
                    states.isOfferUnlockedAlready = offerSnackData?.isOfferUnlockedAlready ?: false
                    states.isShownToUserAtLeastOnce = offerSnackData != null && offerSnackData.isOfferUnlockedAlready
                    lastStates = states
                }
                offerSnackBarDatas = offerSnackData
                isSnackbarFound = true
            }

            // With no pick or a null result, the previously kept entry is rebuilt and shown
            // instead.
            if (!isSnackbarFound || offerSnackBarDatas == null) {
                offerSnackBarDatas = buildAndUpdateStates(
                    lastStates, bxgyItems, discountedItems, freeItemsCount,
                    mainSubtotal, subtotal, originalSubtotal
                )
            }
            // Stores the discounted quantity for the next call's added-items comparison.
            totalItemQuantity = discountedItems?.second?.sumOf { it.quantity } ?: 0
            if (repository.offerSnackBarData.indexOf(lastStates) == 0
                && offerSnackBarDatas?.newSnackbarState != OSTATE_INITIAL) {
                offerSnackBarDatas?.newSnackbarState == OSTATE_INTERMEDIATE
            }
            // Runs only on the full path, after lastStates is final for this call.
            resetVoucherAnimations()
            return offerSnackBarDatas
        } else {
            // Subtotal unchanged: only the kept entry is refreshed. With no kept entry, no stored
            // state is updated.
            return  buildAndUpdateStates(
                lastStates, repository.bxGyItems, repository.discountItems,
                repository.freeFreebieOfferItemCount,
                repository.subTotalForFreebieOffer,
                repository.subtotalWithoutPlanItem, CoroutineUtils.getSubtotal(repository)
            )
        }
    }

    /**
     * Type1 gets the new title and takes its subtitle only from the argument, so callers that omit
     * it drop the template's subtitle. Type2 keeps its original title and gets the new text as
     * subtitle, ignoring the subtitle argument. Other fields are assigned from the template as the
     * same references. Any other snippet class gives null.
     */
    fun copySnackbarData(title: TextData?, data: BaseSnackbarData?, subtitle: TextData? = null): BaseSnackbarData? {
        return when (data) {
            is SnackbarSnippetDataType1 -> {
                SnackbarSnippetDataType1().apply {
                    titleData = title
                    button = data.button
                    bgColor = data.bgColor
                    tagData = data.tagData
                    showOfferTag = data.showOfferTag
                    iconData = data.iconData
                    subtitleData = subtitle
                    menuDependentVisibility = data.menuDependentVisibility
                }
            }
            is SnackbarSnippetDataType2 -> {
                SnackbarSnippetDataType2().apply {
                    titleData = data.titleData
                    subtitleData = title
                    button = data.button
                    rightButtonData = data.rightButtonData
                    bgColor = data.bgColor
                    iconData = data.iconData
                    rightIconData = data.rightIconData
                    menuDependentVisibility = data.menuDependentVisibility
                }
            }
            else -> null
        }
    }

    /**
     * Rebuilds the snackbar for one entry and looks that entry up in repository.offerSnackBarData.
     * If found, it writes back the state and unlock flag, marks the entry as shown and makes it
     * lastStates. A null or absent entry leaves every stored state unchanged.
     */
    fun buildAndUpdateStates(
        states: SnackbarStates?,
        bxgyItems: Pair<BxgyOffer, ArrayList<OrderItem>>?,
        discountedItems: Pair<BaseOfferData, ArrayList<OrderItem>>?,
        freeItemsCount: Int, mainSubtotal: Double,
        subtotal: Double,
        originalSubtotal: Double
    ) : OfferSnackBarData? {
        val offerSnackbarData = buildOfferSnackbar(bxgyItems, discountedItems, freeItemsCount, mainSubtotal, subtotal, originalSubtotal, states?.offerId ?: "")
        val localState = repository.offerSnackBarData.indexOf(states)
        val localModifiableState = repository.offerSnackBarData.getOrNull(localState)
        if(localModifiableState != null) {
            localModifiableState.currentState = offerSnackbarData?.newSnackbarState
            localModifiableState.isOfferUnlockedAlready = offerSnackbarData?.isOfferUnlockedAlready ?: false
            localModifiableState.isShownToUserAtLeastOnce = true
            lastStates = localModifiableState
        }
        return offerSnackbarData
    }

    /**
     * Matched case-insensitively. UNLOCKED_NOT_MAXED_OUT is not included here and counts as
     * pre-unlock below. Null is false here but true below.
     */
    fun isUnlockedState(state: String?): Boolean {
        return state != null && (state.equals(OSTATE_UNLOCKED, true)
                || state.equals(OSTATE_UNLOCKED_MAXED_OUT, true)
                || state.equals(OSTATE_OFFER_MANUAL_CHANGED, true))
    }

    fun isPreUnlockState(state: String?): Boolean {
        return state == null
                || state.equals(OSTATE_INITIAL, true)
                || state.equals(OSTATE_INTERMEDIATE, true)
                || state.equals(OSTATE_UNLOCKED_NOT_MAXED_OUT, true)
    }

    /**
     * For promo-category additional vouchers that animate and are not the current lastStates
     * entry, clears the stored unlocked step unless their states are maxed out. Their next unlock
     * is then compared against 0 and can animate.
     */
    fun resetVoucherAnimations() {
        // Reset animation for VoucherOfferSteps
        val promoOffers = repository.additionalOffers?.filter {
            (it.offerData as? BaseOfferData)?.offerCategory.equals(OOFCAT_PROMO, true)
        }
        promoOffers?.forEach {
            val promoOffer = it.offerData as? VoucherOffer
            if (promoOffer != null && promoOffer.shouldAnimateSnackBarOnTransition == true && lastStates?.offerId != promoOffer.id) {
                if (promoOffer.snackbarStates?.currentState != OSTATE_UNLOCKED_MAXED_OUT) {
                    promoOffer.currentlyUnlockedOfferStep = null
                }
            }
        }
    }

    /**
     * The KEY_ values are StateData types matched case-insensitively by getSnackbarData, or
     * template placeholders. The OSTATE_ values are state names.
     */
    companion object {
        private const val KEY_DEFAULT = "default"
        private const val KEY_OFFER_UNLOCKED = "offer_unlocked"
        private const val KEY_NON_PRO_ITEMS = "non_pro_items"
        private const val KEY_GOLD_MEMBERSHIP_ADDED = "membership_added"
        private const val KEY_THRESHOLD_SAVINGS = "threshold_savings"
        private const val KEY_PLURAL_TEXT = "plural_text"
        /**
         * From here to the end of this group, the values are placeholder names filled in by
         * formatTemplate, not StateData types.
         */
        private const val KEY_AMOUNT_TO_MOV = "amount_to_mov"
        private const val KEY_SAVED_AMOUNT = "saved_amount"
        private const val KEY_FREE_ITEM_ADDED_COUNT = "free_item_added_count"
        private const val KEY_TO_GET_FREE_ITEM_COUNT = "to_get_free_item_count"
        private const val KEY_ITEMS_COUNT = "items_count"
        private const val KEY_EXTRA_AMOUNT = "extra_amount"
        private const val KEY_OFFER_VALUE = "offer_value"
        private const val KEY_NEXT_OFFER_VALUE_STRING = "next_offer_value"

        /**
         * findStates matches these exactly, while isUnlockedState and isPreUnlockState ignore
         * case.
         */
        private const val OSTATE_INITIAL = "INITIAL"
        private const val OSTATE_INTERMEDIATE = "INTERMEDIATE"
        private const val OSTATE_UNLOCKED = "UNLOCKED"
        private const val OSTATE_UNLOCKED_MAXED_OUT = "UNLOCKED_MAXED_OUT"
        private const val OSTATE_UNLOCKED_NOT_MAXED_OUT = "UNLOCKED_NOT_MAXED_OUT"
        private const val OSTATE_OFFER_MANUAL_CHANGED = "OFFER_MANUAL_CHANGED"

        /**
         * Compared case-insensitively with offerCategory in resetVoucherAnimations.
         */
        private const val OOFCAT_PROMO = "promo"

        /**
         * Returns the state data of the first entry whose state equals requiredState, matched with
         * case. Returns null when states are null or nothing matches.
         */
        fun findStates(
            states: SnackbarStates?,
            requiredState: String,
        ): List<StateData>? = states?.states?.find { it.state == requiredState }?.stateData
    }
}
