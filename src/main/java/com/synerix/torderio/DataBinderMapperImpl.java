/*
 * Lets data binding find the binding class for the module's one layout. getLayoutId turns the root
 * view's tag into the layout id, getDataBinder checks the id and tag and builds CardAdBinding, and
 * collectDependencies adds the base adapters mapper.
 */
package com.synerix.torderio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.CardAdBinding;

import facebook.video.downloader.savefrom.fb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-house ad module's mapper: its full-screen ad layout (layout_direct_open_ad) binds to
 * CardAdBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    // SparseIntArray.get gives 0 for absent keys, so any other layout reads as 0 and is not
    // handled here.
    layoutIds.put(R.layout.layout_direct_open_ad, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutIds.get(layoutId) != 1) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Only this exact tag is accepted; any other tag on this layout throws instead of returning
    // null.
    if ("layout/layout_direct_open_ad_0".equals(tag)) {
      return new CardAdBinding(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for layout_direct_open_ad is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Layouts with a merge root arrive as several views; none of this module's layouts are handled
    // that way, so after the tag check it returns null.
    if (views.length == 0 || layoutIds.get(layoutId) <= 0) {
      return null;
    }
    if (views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Unknown tags give 0, meaning no layout from this mapper.
    return "layout/layout_direct_open_ad_0".equals(tag) ? R.layout.layout_direct_open_ad : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are generated for this module.
    return null;
  }
}
