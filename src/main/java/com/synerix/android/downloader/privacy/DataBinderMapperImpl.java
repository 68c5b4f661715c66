/*
 * Data-binding mapper for five layouts. The static layoutIds table turns a layout resource id into
 * an index 1 to 5; the single-view getDataBinder switches on that index, checks the root view's
 * tag and builds the binding class paired with that layout. getLayoutId runs the other way, from a
 * tag string back to the layout resource id. collectDependencies adds the base-adapters mapper so
 * the framework also consults it.
 */
package com.synerix.android.downloader.privacy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.DataOfficerAddressBindingImpl;
import app.databinding.DataOfficerBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.WebViewBindingImpl;
import app.databinding.WelcomeBindingImpl;

import facebook.video.downloader.savefrom.fb.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Index 0 never appears as a value, because SparseIntArray.get returns 0 for a missing key and
   * callers treat 0 as an unknown layout.
   */
  public static final SparseIntArray layoutIds;

  static {
    // Maps layout resource ids to the binding index used in getDataBinder
    SparseIntArray localSparseIntArray = new SparseIntArray(5);
    layoutIds = localSparseIntArray;
    // Each index here must match a case label in getDataBinder; an index with no case falls
    // through to return null.
    localSparseIntArray.put(R.layout.activity_data_officer, 1);
    localSparseIntArray.put(R.layout.activity_data_portability, 2);
    localSparseIntArray.put(R.layout.activity_privacy_manage, 3);
    localSparseIntArray.put(R.layout.activity_storage_permission, 4);
    localSparseIntArray.put(R.layout.activity_web_view, 5);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // e.g. R.layout.activity_web_view gives 5, the tag must be "layout/activity_web_view_0", and a
    // WebViewBindingImpl is returned; an unmapped id gives 0 and skips straight to null.
    int id = layoutIds.get(layoutId);
    if(id > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Binding classes are chosen by tag, so an untagged root view cannot be matched and is
        // rejected.
        throw new RuntimeException("view must have a tag");
      }
      switch(id) {
        case  1: {
          // A tag that differs, even only in its _0 suffix, throws rather than falling back to
          // null.
          if ("layout/activity_data_officer_0".equals(tag)) {
            return new DataOfficerAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_officer is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_data_portability_0".equals(tag)) {
            return new DataOfficerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_portability is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_privacy_manage_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_manage is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_storage_permission_0".equals(tag)) {
            return new WelcomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_storage_permission is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Guards views[0] below; with no views there is nothing to bind.
    if(views.length == 0) {
      return null;
    }
    int id = layoutIds.get(layoutId);
    if(id > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Checked first because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_data_officer_0": return R.layout.activity_data_officer;
      case "layout/activity_data_portability_0": return R.layout.activity_data_portability;
      case "layout/activity_privacy_manage_0": return R.layout.activity_privacy_manage;
      case "layout/activity_storage_permission_0": return R.layout.activity_storage_permission;
      case "layout/activity_web_view_0": return R.layout.activity_web_view;
      // Unknown tags map to 0, the same value layoutIds yields for an absent layout.
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are generated for this module.
    return null;
  }
}
