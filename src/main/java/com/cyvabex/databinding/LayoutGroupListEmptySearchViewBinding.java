package com.cyvabex.databinding;

import android.view.View;

/**
 * Data binding of layout_group_list_empty_search_view, the group list's empty search result
 * (GroupListSupportFragment.updateEmptyView): no views with ids, no bindable variables.
 */
public abstract class LayoutGroupListEmptySearchViewBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Root only: with no views with ids or variables, nothing beyond the superclass state is kept.
     */
    public LayoutGroupListEmptySearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
