package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of header_relation_group_details_member, the group page's member-grid header: the
 * member count (RelationGroupDetailsFragment.refreshHeader), with no bindable variables.
 */
public abstract class HeaderRelationGroupDetailsMemberBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView countText;

    public HeaderRelationGroupDetailsMemberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
    }
}
