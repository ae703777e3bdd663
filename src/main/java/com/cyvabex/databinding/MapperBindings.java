package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The view lookup the app mapper (com.cyvabex.DataBinderMapperImpl) calls for the bindings it builds
 * in place: ViewDataBinding's mapBindings without a binding component (it is protected there, so
 * it is reached through this subclass).
 */
public abstract class MapperBindings extends ViewDataBinding {
    /**
     * The constructor is private and the class abstract, so it is never instantiated; only its
     * static helpers are used.
     */
    private MapperBindings() {
        super(null, null, 0);
    }

    /**
     * For a layout with a single root. It passes no binding component.
     */
    public static Object[] mapBindings(View root, int numBindings, ViewDataBinding.IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, numBindings, includes, viewsWithIds);
    }

    /**
     * For a layout whose content has several roots. One lookup covers all of them.
     */
    public static Object[] mapBindings(View[] roots, int numBindings, ViewDataBinding.IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, roots, numBindings, includes, viewsWithIds);
    }
}
