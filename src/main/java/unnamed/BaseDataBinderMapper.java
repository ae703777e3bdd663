package unnamed;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

/**
 * Body lost; written from its sites (com.cyvabex.DataBinderMapperImpl's getDataBinder(View, int),
 * getDataBinderForViews(int, View[]), getMappers() and getLayoutId(String)): the data-binding
 * mapper's entry points handed on to the forms the app mapper writes. The binding component is
 * not passed on: every binding the app mapper builds is made with none.
 */
public abstract class BaseDataBinderMapper extends DataBinderMapper {
    /**
     * This form, without the component, is the one the app mapper implements.
     */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinderForViews(int layoutId, View[] views);

    public abstract List getMappers();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // bindingComponent is dropped here, so a component set through
        // DataBindingUtil.setDefaultComponent never reaches these bindings.
        return getDataBinder(view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return getDataBinderForViews(layoutId, views);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<DataBinderMapper> collectDependencies() {
        // The unchecked list must hold only DataBinderMappers; any other element fails when the
        // merged mapper uses it.
        return getMappers();
    }

    // Body lost; written from its sites: no site names a variable of the app's layouts by its BR
    // id, so there is no table to read; null lets the merged mapper ask the next one.
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
