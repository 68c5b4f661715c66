/*
 * Maps between layout ids, layout tags and data-binding objects for the single layout
 * dialog_language. A static table turns the layout resource id into a local index, and
 * getDataBinder then checks the view's tag string before building a DialogLanguageBinding.
 * getLayoutId runs the reverse path, from tag string back to layout id. collectDependencies
 * returns the base-adapters mapper as this mapper's one dependency.
 */
package com.synerix.android.language;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import facebook.video.downloader.savefrom.fb.R;

import java.util.ArrayList;
import java.util.List;

import binding.DialogLanguageBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Filled once in the static block with a single entry mapping R.layout.dialog_language to
     * index 1; SparseIntArray.get yields 0 for absent keys, so 0 means the layout is not handled
     * here.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.dialog_language, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layout id gives 0, skips the block and ends in a null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must match this exact string; a non-null tag of any other value
                    // throws instead of returning null.
                    if ("layout/dialog_language_0".equals(tag)) {
                        return new DialogLanguageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_language is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // An empty array returns null before views[0] is read, avoiding an index exception.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for a null tag up front, because a switch on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/dialog_language_0": return R.layout.dialog_language;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids are generated for this module.
        return null;
    }
}
