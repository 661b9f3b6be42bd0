/*
 * Static helpers for the ordering flow: converting a customised menu item into an order item,
 * sharing text or a downloaded image through a chooser, reading city and place data from the
 * location store, checking stored session state, and formatting URLs, numbers and labels. For an
 * order item, buildOrderItem first gives fresh object ids to the whole group and item tree, then
 * copies fields, then calls copySelectedGroups (which can clear the source selections) and finally
 * buildChoiceText over the copied groups. State is shared with other code through these public
 * static fields, ApiClient.accessToken, Prefs and LocationStore.locationPromptManager.
 */
package app.ordering.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2;
import com.library.zomato.ordering.data.BaseOfferData;
import com.library.zomato.ordering.data.FoodTag;
import com.library.zomato.ordering.data.MakeOnlineOrderResponse;
import com.library.zomato.ordering.data.OrderGroup;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.ZMenuGroup;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.loginless.UserLoggedInAction;
import com.library.zomato.ordering.menucart.models.OrderType;
import com.library.zomato.ordering.utils.ZUtilKT;
import com.zomato.commons.logging.ZCrashLogger;
import com.zomato.ui.lib.data.image.ImageData;

import app.base.commons.application.LocationProvider;
import lib.common.utils.helpers.Prefs;
import lib.common.utils.helpers.ResourceUtils;
import app.base.commons.image.GlideRequest;
import app.base.commons.image.GlideRequests;
import app.network.api.ApiClient;
import app.ordering.cart.checkout.views.OrderPlacingView;
import lib.order.core.ordering.location.LocationStore;
import app.ordering.menu.cart.MenuDishHelper;
import app.menu.curator.MenuCartHelper;
import app.ordering.menu.ids.ObjectIdUtils;
import app.ordering.sdk.CrystalLBActivityLifeCircleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import okhttp3.FormBody;

public class OrderUtils {

    /**
     * Drops trailing zeros, up to two decimals: 12.0 gives "12" and 12.5 gives "12.5";
     * formatNumberWithText uses it for whole numbers.
     */
    public static final NumberFormat wholeNumberFormat = new DecimalFormat("0.##");
    /**
     * Always two decimals: 2.5 gives "2.50". Both formats use the default locale's symbols, so the
     * separator may be a comma.
     */
    public static final NumberFormat twoDecimalFormat = new DecimalFormat("0.00");
    public static int requestCode = 978;

    public static String queryParamsKey = "queryParams";
    public static String queryParamKey = "query_param";
    public static String contextualMenuItemKey = "contextual_menu_item";

    /**
     * Treats the given string as the new access token and pushes it to the SDK lifecycle listener,
     * to ApiClient.accessToken (which isGuest reads) and to the crash logger. Unlike
     * handleActivityCreate, it does not check the listener for null.
     */
    public static void logAndStoreError(String errorText) {
        OrderSDK.getInstance().lifecycleListener.onAccessTokenChanged(errorText);
        ApiClient.accessToken = errorText;
        ZCrashLogger.setAccessToken(errorText);
    }

    /**
     * Sends an in-process broadcast with the tab id as the "tab_id" extra; only receivers
     * registered with the same LocalBroadcastManager see it. A null or empty id sends nothing.
     */
    public static void sendTabBroadcast(Context context, String tabId) {
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        Intent intent = new Intent("gcm-push-tab-notification");
        intent.putExtra("tab_id", tabId);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * With an image URL and a context, the chooser opens only after Glide has loaded the bitmap,
     * written it as a PNG and exposed it through the FileProvider, so it appears after this method
     * returns. If the load fails, nothing is shown. Without an image, a text-only chooser opens at
     * once. On API 22 and above the sender is told which target the user picked.
     */
    public static void shareTextOrImage(final Context context, final String text,
                                        final String imageUrl, IntentSender sender) {

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);

        if (!TextUtils.isEmpty(text)) {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }

        if (!TextUtils.isEmpty(imageUrl) && context != null) {
            try {
                final String dirPath = context.getFilesDir() + File.separator + "images";
                final File imagesDir = new File(dirPath);
                // Starts true so that a directory that already exists counts as ready.
                boolean mkdirs = true;
                if (!imagesDir.exists()) {
                    mkdirs = imagesDir.mkdirs();
                }
                if (mkdirs) {
                    // Remove images left over from earlier shares
                    try {
                        final FilenameFilter filter = new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                return name.endsWith(".png");
                            }
                        };
                        // listFiles returns null if the path is not a directory or cannot be read,
                        // hence the check. Deletion failures are logged and do not stop the share.
                        final File[] filesToDelete = imagesDir.listFiles(filter);
                        if (filesToDelete != null) {
                            for (File png : filesToDelete) {
                                if (png != null && png.isFile()) {
                                    new File(png.toString()).delete();
                                }
                            }
                        }
                    } catch (Exception e) {
                        ZCrashLogger.logException(e);
                    }
                    // The cast relies on the app's generated Glide API; asBitmap makes the
                    // listener receive a decoded Bitmap.
                    GlideRequest<Bitmap> imageRequest = ((GlideRequests) Glide.with(context)).asBitmap();
                    imageRequest.load(imageUrl);
                    imageRequest.listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // createTempFile makes a unique name in the images directory
                                // ending in ".png", so the filter above deletes it on the next
                                // share.
                                File file = File.createTempFile("images", ".png", imagesDir);
                                FileOutputStream fos = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                                fos.close();
                                // The authority must match a FileProvider declared for this
                                // package whose paths cover files/images; otherwise getUriForFile
                                // throws and the error is logged.
                                Uri result = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                                result = result.buildUpon().appendQueryParameter("displayName", "Image").build();
                                shareIntent.putExtra(Intent.EXTRA_STREAM, result);
                                shareIntent.setType("image/*");
                                if (context != null && (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(text))) {
                                    // The three-argument createChooser that takes an IntentSender
                                    // exists only from API 22 (LOLLIPOP_MR1).
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        context.startActivity(Intent.createChooser(shareIntent, ResourceUtils.getString(R.string.toast_share_longpress), sender));
                                    } else {
                                        context.startActivity(Intent.createChooser(shareIntent, ResourceUtils.getString(R.string.toast_share_longpress)));
                                    }
                                }
                            } catch (Exception e) {
                                ZCrashLogger.logException(e);
                            }
                            // Returning false leaves the resource to Glide's own target; the share
                            // has already been started above.
                            return false;
                        }


                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure, no chooser opens and nothing is logged.
                            return false;
                        }

                    });
                    // submit starts the load asynchronously, so the share sheet appears later from
                    // onResourceReady.
                    imageRequest.submit();
                } else {
                    ZCrashLogger.logMessage("Mkdirs() returned false");
                }
            } catch (Exception ex) {
                ZCrashLogger.logException(ex);
            }
        } else {
            // Text-only path. When the text is empty or the context is null, nothing happens, even
            // if an image URL was given.
            if (context != null && !TextUtils.isEmpty(text)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    context.startActivity(Intent.createChooser(shareIntent, ResourceUtils.getString(R.string.toast_share_longpress), sender));
                } else {
                    context.startActivity(Intent.createChooser(shareIntent, ResourceUtils.getString(R.string.toast_share_longpress)));
                }
            }
        }
    }

    /**
     * Walks the menu item's groups recursively and copies only selected children. Each group
     * becomes an OrderGroup appended to newOrderItem, and a selected child's own groups are
     * appended to the same top-level list rather than nested. Example: Size with Large selected,
     * where Large has Crust with Thin selected, gives groups [Size(Large), Crust(Thin)]. Group and
     * child item lists are read without null checks.
     */
    public static void copySelectedGroups(ZMenuItem zMenuItem, OrderItem newOrderItem, boolean deslect) {
        if (zMenuItem.getGroups() != null && !zMenuItem.getGroups().isEmpty()) {
            for (ZMenuGroup zMenuGroup : zMenuItem.getGroups()) {
                OrderGroup group = new OrderGroup();
                group.id = zMenuGroup.getId();
                group.name = zMenuGroup.getName();
                group.label = zMenuGroup.getLabel();
                group.group_metadata = zMenuGroup.getGroup_metadata();
                group.setItems(new ArrayList<>());
                group.setParent_obj_id(zMenuGroup.getParentID());
                group.setObj_id(zMenuGroup.getObjectId());
                newOrderItem.getGroups().add(group);
                // The recursion below runs only for selected children, so a group that ends up
                // empty never had groups added after it and is still the last entry when removed
                // at the bottom.
                for (ZMenuItem zmenuItemChild : zMenuGroup.getItems()) {
                    if (zmenuItemChild.getIsSelected()) {
                        OrderItem orderItem = new OrderItem();
                        orderItem.item_id = zmenuItemChild.getId();
                        orderItem.item_name = zmenuItemChild.getName();
                        orderItem.tax_id = zmenuItemChild.getTaxId();
                        orderItem.itemTagImageUrl = zmenuItemChild.getItemTagImageUrl();
                        orderItem.setItem_metadata(zmenuItemChild.getItem_metadata());
                        orderItem.setQuantity(zmenuItemChild.getQuantity());
                        orderItem.setParent_obj_id(zmenuItemChild.getParentId());
                        orderItem.setObj_id(zmenuItemChild.getObjectId());
                        // Checks the immediate parent (the child at deeper levels), so child
                        // prices are copied only under combo items.
                        if (MenuCartHelper.isComboItem(zMenuItem)) {
                            orderItem.unit_cost = zmenuItemChild.getPrice();
                        }
                        group.getItems().add(orderItem);
                        copySelectedGroups(zmenuItemChild, newOrderItem, deslect);
                        // Quantity was already copied above, so clearing the selection and zeroing
                        // the quantity here does not change the order item.
                        if (deslect) {
                            zmenuItemChild.setIsSelected(false);
                            zmenuItemChild.setQuantity(0);
                        }
                    }
                }

                if (group.getItems().size() <= 0) {
                    newOrderItem.getGroups().remove(newOrderItem.getGroups().size() - 1);
                }

            }

        }
    }

    /**
     * Passes deselect as true, so the source menu item's selected children are cleared while their
     * copies are built.
     */
    public static OrderItem createOrderItem(ZMenuItem zMenuItem, boolean useSingleUnit, List<FoodTag> tags) {
        return buildOrderItem(zMenuItem, useSingleUnit, true, tags);

    }

    public static OrderItem buildOrderItem(ZMenuItem zMenuItem, boolean useSingleUnit, boolean deselect, List<FoodTag> tags) {
        // Give the item and every nested group and item a fresh object id, linking each to its parent's id
        if (zMenuItem != null) {
            // Changes the passed menu item in place: ids are "item_" or "group_" followed by a
            // random number from 0 to 99999.
            zMenuItem.setObjectId("item_" + ObjectIdUtils.random.nextInt(100000));
            ArrayList<ZMenuGroup> groups = zMenuItem.getGroups();
            List<ZMenuGroup> groupList = CollectionsKt.filterNotNull(groups);
            ArrayList<Pair<ZMenuGroup, String>> rootPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groupList, 10));
            for (ZMenuGroup group : groupList) {
                rootPairs.add(new Pair<>(group, zMenuItem.getObjectId()));
            }
            // Used as a stack through removeLast, so the tree is walked depth-first without
            // recursion. Each pair holds a group and the object id of the item that owns it, which
            // becomes that group's parent id.
            ArrayDeque<Pair<ZMenuGroup, String>> pending = new ArrayDeque<>(rootPairs);
            while (!pending.isEmpty()) {
                Pair<ZMenuGroup, String> pair = pending.removeLast();
                ZMenuGroup group = pair.getFirst();
                group.setParentID(pair.getSecond());
                group.setObjectId("group_" + ObjectIdUtils.random.nextInt(100000));
                ArrayList<ZMenuItem> items = group.getItems();
                List<ZMenuItem> itemList = CollectionsKt.filterNotNull(items);
                for (ZMenuItem child : itemList) {
                    child.setParentId(group.getObjectId());
                    String childObjectId = "item_" + ObjectIdUtils.random.nextInt(100000);
                    child.setObjectId(childObjectId);
                    ArrayList<ZMenuGroup> childGroups = child.getGroups();
                    List<ZMenuGroup> childGroupList = CollectionsKt.filterNotNull(childGroups);
                    ArrayList<Pair<ZMenuGroup, String>> childPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(childGroupList, 10));
                    for (ZMenuGroup childGroup : childGroupList) {
                        childPairs.add(new Pair<>(childGroup, childObjectId));
                    }
                    pending.addAll(childPairs);
                }
            }
        }
        OrderItem orderItem = new OrderItem();
        orderItem.item_id = zMenuItem.getId();
        orderItem.item_name = zMenuItem.getName();
        // useSingleUnit ignores the menu quantity and forces 1.
        if (!useSingleUnit) {
            orderItem.quantity = zMenuItem.getQuantity();
        } else {
            orderItem.quantity = 1;
        }
        orderItem.unit_cost = zMenuItem.getTotalPrice();
        // Total is quantity times unit price, for example 2 × 150.0 = 300.0, where the unit price
        // is the item's total price including customisation.
        orderItem.setTotal_cost(orderItem.quantity * orderItem.unit_cost);
        orderItem.type = "dish";
        orderItem.tax_id = zMenuItem.taxId;
        orderItem.is_mrp_item = zMenuItem.isMrpItem();
        orderItem.is_tax_inclusive = zMenuItem.isTaxInclusive();
        orderItem.tagIds = zMenuItem.tagIds;
        orderItem.contents = zMenuItem.getContents();
        orderItem.checkoutTags = zMenuItem.getCheckoutTags();
        orderItem.serves = zMenuItem.getServes();
        orderItem.always_show_on_checkout = zMenuItem.isAlwaysShowOnCheckout();
        orderItem.itemTagImageUrl = zMenuItem.getItemTagImageUrl();
        orderItem.setImageUrl(zMenuItem.getImageUrl());
        orderItem.setGoldApplicable(zMenuItem.isGoldApplicable());
        orderItem.addedBottomText = zMenuItem.getAddedBottomText();
        orderItem.notAddedBottomText = zMenuItem.getNotAddedBottomText();
        orderItem.setIsTreatsFreeDish(zMenuItem.isTreatsFreeDish());
        orderItem.duration_id = zMenuItem.getDurationId();
        orderItem.is_plan = zMenuItem.isPlan();
        orderItem.removePopupTitle = zMenuItem.getRemovePopupTitle();
        orderItem.removePopupText = zMenuItem.getRemovePopupText();
        orderItem.itemAutoAddToastMessage = zMenuItem.getItemAutoAddToastMessage();
        orderItem.desc = zMenuItem.getDesc();
        orderItem.plan_not_added_cart_bottom_text = zMenuItem.getPlanNotAddedCartBottomText();
        orderItem.item_auto_already_added_toast_message = zMenuItem.getItemAutoAlreadyAddedToastMessage();
        orderItem.sub_desc = zMenuItem.getSubDesc();
        orderItem.price_display_text = zMenuItem.getPriceDisplayText();
        orderItem.setCartItemBackground(zMenuItem.getCartItemBackground());
        orderItem.setSuperAddOnTag(zMenuItem.getSuperAddonTag());
        orderItem.setSuperAddOnSource(zMenuItem.getSuperAddOnSource());
        orderItem.setSubText(zMenuItem.getSubText());
        orderItem.setSecondaryCustomisationMessageTitle(zMenuItem.getSecondaryCustomisationMessageTitle());
        orderItem.setAllowDefaultSelectionOverriding(zMenuItem.isAllowDefaultSelectionOverriding());
        orderItem.setInstructions(zMenuItem.getCustomisationMessageInfoList());
        orderItem.setInstruction(zMenuItem.getInstruction());
        orderItem.setCustomisationMessageIdentifier(zMenuItem.getCustomisationMessageIdentifier());
        orderItem.setFreedishQuantity(zMenuItem.getFreedishQuantity());
        orderItem.setItemType(zMenuItem.getItemType());
        orderItem.setMaxQuantity(zMenuItem.getMaxQuantity());
        orderItem.setTopTag(zMenuItem.getTopTag());
        orderItem.setDesc(zMenuItem.getDesc());
        orderItem.setFbSlug(zMenuItem.getFbSlug());
        orderItem.setAutoAdd(zMenuItem.isAutoAdd());
        orderItem.setAutoAddQuantity(zMenuItem.getAutoAddQuantity());
        orderItem.setCategoryId(zMenuItem.getCategoryId());
        orderItem.setCategoryName(zMenuItem.getMenuName());
        orderItem.setRecommendedItem(zMenuItem.isRecommendedItem());
        orderItem.setVeg(zMenuItem.isVeg());
        orderItem.setDishCategoryRank(zMenuItem.getDishCategoryRank());
        orderItem.setItem_metadata(zMenuItem.getItem_metadata());
        MenuDishHelper.Companion menuDishHelper = MenuDishHelper.Companion;
        orderItem.setPrimarySlug(menuDishHelper.getPrimarySlug(zMenuItem));
        String slug = menuDishHelper.getPrimarySlug(zMenuItem);
        String dietaryImageUrl = null;
        // Uses the first tag whose slug equals the primary slug; Objects.equals lets two null
        // slugs match. The URL stays null when tags is null, nothing matches or the tag has no
        // image.
        if (tags != null) {
            FoodTag foodTag = null;
            for (FoodTag tag : tags) {
                if (Objects.equals(tag.getSlug(), slug)) {
                    foodTag = tag;
                    break;
                }
            }
            if (foodTag != null) {
                ImageData imageData = foodTag.getImage();
                if (imageData != null) {
                    dietaryImageUrl = imageData.getUrl();
                }
            }
        }
        orderItem.setResultantDietaryTagImageUrl(dietaryImageUrl);
        BaseOfferData offerData = menuDishHelper.getOfferData(zMenuItem);
        if (offerData != null) {
            // A clone, so later changes to the order item's offer do not reach the menu item's
            // offer data.
            orderItem.setOfferData((BaseOfferData) offerData.clone());
        }

        // Must run before the choice text below, which reads only the groups copied here. It also
        // relies on the object ids assigned at the top of this method.
        copySelectedGroups(zMenuItem, orderItem, deselect);
        orderItem.setParentCatgoryId(zMenuItem.getParentMenuId());
        orderItem.setSecondarySlugs(zMenuItem.getSecondarySlugs());
        orderItem.setInitialSource(zMenuItem.getInitialSource());
        orderItem.setCurrentSource(zMenuItem.getCurrentSource());

        if(zMenuItem.getzMenuDishRating() != null){
            orderItem.setRating(zMenuItem.getzMenuDishRating().getValue());
        }

        // Choice text is set only when at least one group kept a selected item.
        if (orderItem.getGroups() != null && !orderItem.getGroups().isEmpty()) {
            String choiceText = OrderUtils.buildChoiceText(orderItem);
            orderItem.setChoice_text(choiceText);
        }

        orderItem.setAutoAdd(zMenuItem.isAutoAdd());
        orderItem.setTrackingDishType(zMenuItem.getTrackingDishType());
        orderItem.setComboType(zMenuItem.getComboType());
        orderItem.setWeight(zMenuItem.getTotalWeight());
        orderItem.setVolume(zMenuItem.getTotalVolume());
        orderItem.setTagSlugs(zMenuItem.getTagSlugs());
        orderItem.setParentMenuName(zMenuItem.getParentMenuName());
        orderItem.setCartDescription(zMenuItem.getCartDescription());
        orderItem.setItemState(zMenuItem.getItemState());
        orderItem.setParent_obj_id(zMenuItem.getParentId());
        // Links the order item to the id assigned at the top of this method, which the copied
        // child groups and items use as their parent id.
        orderItem.setObj_id(zMenuItem.getObjectId());
        orderItem.setRepeatCustWithPartialSelection(zMenuItem.isRepeatCustWithPartialSelection());
        orderItem.setEnableCustomisationOnCart(zMenuItem.isEnableCustomisationOnCart());
        // True whenever the menu item has cake data.
        orderItem.setIsCakeItem(menuDishHelper.getCakeData(zMenuItem) != null);
        return orderItem;
    }

    /**
     * Calls each element's public clone() through reflection. getMethod finds only public methods,
     * so an element without a public clone throws, is logged and is left out of the result. Null
     * elements are skipped, and null input returns null.
     */
    public static <T> ArrayList<T> cloneList(ArrayList<T> alist) {
        ArrayList<T> clonedList = new ArrayList<T>();
        if (null != alist) {
            for (T object : alist) {
                if (null == object) {
                    continue;
                }
                try {
                    Method method = object.getClass().getMethod("clone");
                    T clone = (T) method.invoke(object);
                    clonedList.add(clone);
                } catch (Exception ex) {
                    ZCrashLogger.logException(ex);
                }
            }
            alist = clonedList;
        }
        return alist;
    }

    /**
     * Returns an ArrayList of String typed as Object: digit runs whose length is exactly the given
     * one. \d+ matches maximal runs, so with length 5, "98765 or 123456" gives only ["98765"]; a
     * six-digit run is never split.
     */
    public static Object findDigitSequences(String text, int length) {

        final Pattern DIGIT_SEQUENCE_PATTERN = Pattern.compile("\\d+");
        Matcher matcher = DIGIT_SEQUENCE_PATTERN.matcher(text);
        ArrayList<String> digitSequences = new ArrayList<String>();

        while (matcher.find()) {

            if (matcher.group().trim().length() == length) {
                digitSequences.add(matcher.group());
            }
        }
        return digitSequences;
    }

    /**
     * Builds one "label : name, name" line per group and joins the lines with newlines. For
     * example, Size[Large] and Toppings[Olive, Corn] give "Size : Large\nToppings : Olive, Corn".
     */
    public static String buildChoiceText(OrderItem parentItem) {
        StringBuilder strBuilderOuterBody = new StringBuilder();
        for (OrderGroup group : parentItem.getGroups()) {
            String itemName = "";
            String groupName = "";
            if (group.getItems() != null && !group.getItems().isEmpty()) {
                groupName = group.getLabel() + " : ";
                StringBuilder innerLoopSb = new StringBuilder();
                for (OrderItem item : group.getItems()) {

                    // Items with null or blank names are skipped, and a comma is added only once
                    // the line already has content.
                    if (item.getItem_name() != null && item.getItem_name().trim().length() > 0) {
                        if (innerLoopSb.toString().trim().length() > 0) {
                            innerLoopSb.append(", ").append(item.getItem_name());
                        } else {
                            innerLoopSb.append(item.getItem_name());
                        }
                    }
                }

                itemName = innerLoopSb.toString();
            }
            String choiceText = groupName + itemName;
            if (strBuilderOuterBody.toString().trim().length() > 0) {
                try {
                    strBuilderOuterBody.append('\n').append(choiceText);
                } catch (Exception e) {
                    ZCrashLogger.logException(e);
                    strBuilderOuterBody.append(", ").append(choiceText);
                }
            } else {
                // The builder is replaced while it is still blank, so a leading group with no
                // items adds no empty line.
                strBuilderOuterBody = new StringBuilder(choiceText);
            }
        }

        return strBuilderOuterBody.toString();
    }

    /**
     * Records a placed order's tab as the user's last order (first in the list, once).
     */
    public static void updateLastOrderTab(List<String> orderTabs, String tabId) {
        if (orderTabs == null || TextUtils.isEmpty(tabId)) return;
        // Removing before inserting keeps a single copy at the front: ["a","b","c"] with "b" gives
        // ["b","a","c"]. The list must be mutable.
        orderTabs.remove(tabId);
        orderTabs.add(0, tabId);
    }

    /**
     * Returns the current city's id, or -1 when no city is set.
     */
    public static int getUserId() {
        if(LocationStore.locationPromptManager.getCity()!=null)
            return LocationStore.locationPromptManager.getCity().getId();
        else
            return -1;
    }

    /**
     * Returns the city's country id, or 0 when no city is set.
     */
    public static int getCountryId2() {
        if (LocationStore.locationPromptManager.getCity() != null) {
            return LocationStore.locationPromptManager.getCity().getCountryId();
        }
        else return 0;
    }

    /**
     * Returns the country name only when both a place and a city are set; otherwise returns an
     * empty string.
     */
    public static String getCountryName2() {
        if (LocationStore.locationPromptManager.getPlace() != null && LocationStore.locationPromptManager.getCity() != null) {
            return LocationStore.locationPromptManager.getCity().getCountryName();
        }
        else return "";
    }

    /**
     * Reads a stored query template and fills in its {image_width} and {image_height}
     * placeholders. Note that height is the first argument. Template
     * "w={image_width}&h={image_height}" with height 400 and width 1080 gives "?w=1080&h=400".
     * With no stored template it returns "".
     */
    public static String getDynamicImageParams(int heightPixels, int deviceWidthPixels) {
        String dynamicImageParams = "";
        String planmetadataJsonString = Prefs.getString("dynamic_image_params", null);

        if (!TextUtils.isEmpty(planmetadataJsonString)) {
            dynamicImageParams = "?";
            dynamicImageParams += planmetadataJsonString.replaceAll("\\{image_width\\}", String.valueOf(deviceWidthPixels)).replaceAll("\\{image_height\\}", String.valueOf(heightPixels));
        }
        return dynamicImageParams;
    }

    /**
     * Adds each map entry as a form field; a null or empty map gives an empty builder.
     */
    public static FormBody.Builder buildFormBody(Map<String, String> map) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (map != null && map.size() > 0) {
            Iterator imageIterator = map.keySet().iterator();
            while (imageIterator.hasNext()) {
                String key = (String) imageIterator.next();
                formBuilder.add(key, (String) map.get(key));
            }
        }
        return formBuilder;
    }

    /**
     * Drops any query after the first "?" and appends the dynamic parameters: "img.jpg?w=10"
     * becomes "img.jpg?w=1080&h=400". With no stored template, the URL loses its query entirely.
     */
    public static String addImageParams(String imageUrl, int deviceHeightPixels, int deviceWidthPixels) {
        if (TextUtils.isEmpty(imageUrl)) return imageUrl;
        if (imageUrl.contains("?")) {
            String[] params = imageUrl.split("\\?");
            return params[0] + getDynamicImageParams(deviceHeightPixels, deviceWidthPixels);
        } else {
            return imageUrl + getDynamicImageParams(deviceHeightPixels, deviceWidthPixels);
        }
    }

    public static Uri createWalkingDirectionsUri(double lat, double lon) {

        // Locale.ENGLISH keeps '.' as the decimal separator so the coordinates parse; %f prints
        // six decimals, so 12.9716 becomes "12.971600".
        String uri = String.format(Locale.ENGLISH, "https://www.google.com/maps/dir/?api=1&destination=%f,%f&travelmode=walking", lat, lon);

        return Uri.parse(uri);
    }

    /**
     * Matches without regard to case against each OrderType's delivery-mode string; "takeaway"
     * also maps to PICKUP. Null, empty or unknown input returns null, which callers must handle.
     */
    public static OrderType parseOrderType(String orderTypeString) {

        if (orderTypeString != null && !orderTypeString.isEmpty()) {

            if (OrderType.PICKUP.getDeliveryModePickup().equalsIgnoreCase(orderTypeString) ||
                    "takeaway".equalsIgnoreCase(orderTypeString)) {
                return OrderType.PICKUP;

            } else if (OrderType.DELIVERY.getDeliveryModePickup().equalsIgnoreCase(orderTypeString)) {
                return OrderType.DELIVERY;

            } else if (OrderType.DINEOUT.getDeliveryModePickup().equalsIgnoreCase(orderTypeString)) {
                return OrderType.DINEOUT;
            }

        }

        return null;
    }

    /**
     * Returns the current place's id, or null when no place is set.
     */
    public static String getPlaceId2(){
        if(LocationStore.locationPromptManager.getPlace()!=null)
            return LocationStore.locationPromptManager.getPlace().getPlaceId();
        else
            return null;
    }

    /**
     * Returns the current place's name, or null when no place is set.
     */
    public static String getPlaceName2(){
        if(LocationStore.locationPromptManager.getPlace()!=null)
            return LocationStore.locationPromptManager.getPlace().getPlaceName();
        else
            return null;
    }

    /**
     * isTrailing true puts the number first: ("km", 5, true) gives "5km" and false gives "km5".
     * Blank text is dropped, so ("  ", 5, true) gives "5".
     */
    public static String joinWithNumber(String text, int number, boolean isTrailing) {

        String tmp = Integer.toString(number);
        text = (text == null || text.trim().length() < 1) ? "" : text;

        return isTrailing ? tmp + text
                : text + tmp;
    }

    public static String formatNumberWithText(String text, Double number, boolean isTrailing) {

        // Whole values use the no-trailing-zero format (3.0 gives "3"); others use two decimals
        // (2.5 gives "2.50"). A null number throws here, outside the try.
        NumberFormat numberFormat = number % 1 == 0 ? OrderUtils.wholeNumberFormat : OrderUtils.twoDecimalFormat;

        String tmp;
        try {
            tmp = numberFormat.format(number);
        } catch (Exception e) {
            ZCrashLogger.logException(e);
            // Fallback rounding to two places: 2.456 becomes Math.round(245.6) = 246, divided by
            // 100.0, giving 2.46.
            tmp = number % 1 == 0 ? String.valueOf(number.intValue()) : "" + Math.round(number * 100.0) / 100.0;
        }

        text = (text == null || text.trim().length() < 1) ? "" : text;

        return isTrailing ? tmp + text
                : text + tmp;
    }

    /**
     * A focused view is needed for its window token; with none, nothing happens. Any failure is
     * logged.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            ZCrashLogger.logException(e);
        }
    }

    public static boolean isGuest() {
        String oldApiKey = ApiClient.accessToken;
        CharSequence oldAccessToken = Prefs.getString("access_token", "");
        // When the stored token is empty or the stored uid is 0, the user is a guest only if the
        // in-memory ApiClient token is also empty. With both a token and a uid stored, the result
        // is false.
        return oldAccessToken.length() <= 0 || Prefs.getInt("uid", 0) == 0 ? (oldApiKey == null || oldApiKey.isEmpty()) : false;
    }

    /**
     * True only when a non-empty access_token and a non-zero uid are stored; the in-memory token
     * is not consulted, and any exception gives false.
     */
    public static boolean hasValidSession() {
        try {
            CharSequence oldAccessToken = Prefs.getString("access_token", "");
            return oldAccessToken.length() <= 0 || Prefs.getInt("uid", 0) == 0 ? false : true;
        } catch (Exception e) {
            ZCrashLogger.logException(e);
        }
        return false;
    }

    /**
     * The application context must implement LocationProvider, or the cast throws. The action is
     * passed both serialized under "loginforaction" and as its toString, so a null action throws.
     */
    public static void startLoginForAction(Context context, UserLoggedInAction action) {

        Bundle data = new Bundle();
        data.putSerializable("loginforaction", action);
        ((LocationProvider) context.getApplicationContext()).openLoginForAction(context, data, action.toString());
    }

    /**
     * The view must be an Activity, since it is cast for navigation. Any throwable from opening
     * the order screen is logged, and the plan-purchase broadcast below still runs.
     */
    public static void handleOrderPlaced(OrderPlacingView view, MakeOnlineOrderResponse response) {
        ZUtilKT.onOrderPlaced();
        try {
            view.setLoading(true);
            Bundle intentExtras = new Bundle();
            try {
                intentExtras.putSerializable("tab", response.getTab());
            } catch (OutOfMemoryError e) {
                // Ignored: the bundle is not used further
            }
            // A response with no tab throws here; the throwable is caught and logged, and the null
            // checks below skip the later steps.
            CrystalActivityV2.Companion.start((Activity) view, response.getTab().getId(), null, (String) null);
            ((Activity) view).overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            view.setLoading(false);
            // Clears the stored timestamp now that the order has been placed.
            if(Prefs.contains("initiated_order_make_call_timestamp"))
                Prefs.remove("initiated_order_make_call_timestamp");
        } catch (Throwable e) {
            ZCrashLogger.logException(e);
        }
        OrderSDK.getInstance();
        if (response.getTab() != null && !TextUtils.isEmpty(response.getTab().getDeliveryMode())) {
            boolean pickup = "preorder".equalsIgnoreCase(response.getTab().getDeliveryMode());
        }
        // When the tab says a plan was bought, broadcasts on the SDK context's local manager so
        // listeners can refresh plan state.
        if (response.getTab() != null && response.getTab().isPlanPurchased()) {
            Intent broadCastEvent = new Intent("LOCAL_BROADCAST_PLAN_PURCHASE_STATUS_CHANGED");
            LocalBroadcastManager.getInstance(OrderSDK.getInstance().context).sendBroadcast(broadCastEvent);
        }
    }

    /**
     * Forwards onActivityCreated to the SDK lifecycle listener when one is set; otherwise does
     * nothing.
     */
    public static void handleActivityCreate(Activity activity, Bundle bundle) {
        CrystalLBActivityLifeCircleListener crystalLBActivityLifeCircleListener =
                OrderSDK.getInstance().lifecycleListener;
        if (crystalLBActivityLifeCircleListener != null) {
            crystalLBActivityLifeCircleListener.onActivityCreated(activity, bundle);
        }
    }

    public static void logBundle(Bundle bundle) {

        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String str = "key : " + key + ", value : " + bundle.get(key);
            }
        }
    }

    /**
     * Returns itemCost minus the threshold, truncated toward zero, but a positive gap below 1
     * becomes 1. Examples with threshold 100: 150.7 gives 50, 100.4 gives 1, 100 gives 0, and 80.5
     * gives -19.
     */
    public static int getRoundedDistance(double storePromotionDistance, double itemCost) {

        if (itemCost > storePromotionDistance) {
            // keep a positive difference at least 1
            if (itemCost - storePromotionDistance >= 1) {
                return (int) (itemCost - storePromotionDistance);
            } else {
                return 1;
            }
        } else {
            return (int) (itemCost - storePromotionDistance);
        }
    }

}
