/*
 * Observable source of a feed header snippet's data and of the listener that handles its actions.
 */
package app.carousel.contract;

import com.zomato.ui.android.snippets.feed.FeedHeaderSnippet;

import androidx.databinding.Observable;

public interface FeedHeaderProvider extends Observable {
    FeedHeaderSnippet.FeedHeaderData getHeaderData();

    FeedHeaderSnippet.HeaderActionListener getHeaderActions();
}
