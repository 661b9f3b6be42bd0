package app.combos.base;

import android.content.Intent;
import android.os.Bundle;

import com.library.zomato.ordering.location.model.ZomatoLocation;

import app.combos.view.BaseCombosView;

/**
 * The presenter of a combos page: created with the page's extras, told the results of the pages it
 * opens, and reloaded (onLocationChanged) when the app's location changes.
 */
public abstract class BaseCombosPresenter {
    protected final BaseCombosView baseView;

    protected BaseCombosPresenter(BaseCombosView view) {
        this.baseView = view;
    }

    public void onCreate(Bundle bundle) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** refetch loads the page again; without, its state is only cleared. */
    public abstract void onLocationChanged(boolean refetch);

    /** A new location was stored: the page loads again for it. */
    public void onLocationChanged(ZomatoLocation zomatoLocation) {
        onLocationChanged(true);
    }

    public void onApiCallCancelled() {
    }

    /** Before a reload: the empty or error state of the last load goes. */
    public void resetState() {
        baseView.showEmptyState(false, null, false);
    }
}
