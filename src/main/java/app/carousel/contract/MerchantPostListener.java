/*
 * Callback invoked when a merchant post is clicked, receiving that post.
 */
package app.carousel.contract;

import com.zomato.zdatakit.restaurantModals.MerchantPost;

public interface MerchantPostListener {
    void onPostClicked(MerchantPost merchantPost);
}
