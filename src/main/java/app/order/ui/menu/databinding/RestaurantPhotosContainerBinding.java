/*
 * Abstract binding for the photo carousel layout. It holds the view model bridge the layout binds
 * to, and leaves how that value is set to a subclass.
 */
package app.order.ui.menu.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.order.ui.menu.viewmodel.MenuViewModelBridge;

/** Typed holder for restaurant_photos_container, the menu header's photo carousel. */
public abstract class RestaurantPhotosContainerBinding extends ViewDataBinding {
    public MenuViewModelBridge mViewmodel;

    public RestaurantPhotosContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the bridge in mViewmodel, and the getter reads it from there.
     */
    public abstract void setViewmodel(MenuViewModelBridge viewModelBridge);

    public MenuViewModelBridge getViewmodel() {
        return this.mViewmodel;
    }
}
