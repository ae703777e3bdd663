package com.zenrimex.cyvabex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A BaseFragment on a data-binding layout: the binding lives from onCreateView to onDestroyView.
 * A page with an action bar (isActionBarEnabled) fills the options menu; getTrackName names it
 * for tracking.
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding> extends BaseFragment {

    private B binding;

    public BaseBindingFragment(@LayoutRes int layoutId) {
        super(layoutId);
    }

    public B getBinding() {
        return binding;
    }

    protected boolean hasToolbar() {
        return false;
    }

    public boolean isActionBarEnabled() {
        return hasToolbar();
    }

    public String getTrackName() {
        return getPageName();
    }

    @Override
    public String getTrackFrom() {
        return getTrackName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is asked for only on pages with an action bar.
        setHasOptionsMenu(isActionBarEnabled());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the root to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The view's lifecycle is used, not the fragment's, so observed data stops updating once
        // the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
            // Nulled after unbinding, so getBinding returns null between onDestroyView and the
            // next onCreateView.
            binding = null;
        }
    }
}
