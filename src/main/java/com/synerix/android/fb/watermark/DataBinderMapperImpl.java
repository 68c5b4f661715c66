/*
 * Data binding mapper for a module with no bound layouts: its layout table is empty, it lists no
 * dependency mappers, and every lookup reports no match.
 */
package com.synerix.android.fb.watermark;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;
    
    static {
        // Capacity 0 and no entries, so SparseIntArray.get returns 0 for every layout id.
        final SparseIntArray layoutIds2 = new SparseIntArray(0);
        layoutIds = layoutIds2;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(0);
        return list;
    }
    
    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int n) {
        // With the table empty the first test always holds, so this returns null without reading
        // the view's tag.
        if (DataBinderMapperImpl.layoutIds.get(n) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
    
    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] array, final int n) {
        // Multi-root views get the same outcome: an empty array or any layout id yields null.
        if (array.length == 0) {
            return null;
        }
        if (DataBinderMapperImpl.layoutIds.get(n) <= 0 || array[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // No tag strings are known here, so every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids are generated for this module.
        return null;
    }
}
