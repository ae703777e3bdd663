package org.cyvabex.kotlin.stdlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Body lost; written from its site (com.cyvabex.DataBinderMapperImpl.getMappers): the data-binding
 * mapper of the app's Kotlin helper module (org.cyvabex.kotlin.stdlib). That module has no layouts
 * of its own (its classes are FragmentViewDataBindingProperty and the navigation helpers), so it
 * binds nothing and knows no layout id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The module has no layouts, so every lookup misses: a null binding, layout id 0 and no BR
     * name.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
