package app.carousel.contract;

import com.zomato.ui.android.snippets.feed.FeedHeaderSnippet;

import g7.m.i;

/**
 * Pairs the header's display data with the actions it triggers.
 */
public interface FeedHeaderProvider extends i {
    FeedHeaderSnippet.HeaderData getHeaderData();

    FeedHeaderSnippet.HeaderActions getHeaderActions();
}
