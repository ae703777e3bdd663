package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of the layout fragment_conf_calling_dialog: the sheet's content, its toolbar row (icon, title), the participants' list and the action text (ConfCallingDialogFragment's reads).
 */
public abstract class FragmentConfCallingDialogBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout content;

    /**
     * This Toolbar is the nested class below, not the appcompat widget. It wraps the included
     * toolbar's root view.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView actionText;

    /** The sheet's toolbar row (the included toolbar's views the fragment reads: its icon and title). */
    public static final class Toolbar {
        @NonNull
        public final View root;

        @NonNull
        public final androidx.appcompat.widget.AppCompatImageView icon;

        @NonNull
        public final android.widget.TextView title;

        /**
         * icon and title are looked up under root with findViewById, so both ids must sit inside
         * the included layout. The lookup runs only once, here.
         */
        public Toolbar(@NonNull View root) {
            this.root = root;
            this.icon = root.findViewById(com.cyvabex.R.id.icon);
            this.title = root.findViewById(com.cyvabex.R.id.title);
        }
    }


    public FragmentConfCallingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout content
        , Toolbar toolbar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatTextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
    }
}
