package com.zomato.ui.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.order.ui.menu.databinding.RestaurantPhotosContainerBindingImpl;

/**
 * Resolves this module's layouts to their binding classes; the tree holds one of them,
 * restaurant_photos_container, which the order menu includes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.restaurant_photos_container) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/restaurant_photos_container_0".equals(tag)) {
      return new RestaurantPhotosContainerBindingImpl(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for restaurant_photos_container is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/restaurant_photos_container_0".equals(tag) ? R.layout.restaurant_photos_container : 0;
  }
}
