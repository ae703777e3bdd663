/*
 * Shows a searchable country list. initView creates the CountryListAdapter, attaches it to the
 * PinnedHeaderListView as both adapter and scroll listener, and registers this fragment as the
 * SearchView's query listener. Each query change rebuilds the adapter's filtered list from its
 * full list, switches the adapter's filtering flag, and allows fast scroll only for an empty
 * query. Back hides the keyboard before navigating up.
 */
package com.zenrimex.cyvabex.ui.account;

import com.cyvabex.databinding.FragmentNavCountryListBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.model.CountryManager$Country;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseNavFragment;
import unnamed.CountryListAdapter;
import unnamed.KeyboardUtils;
import unnamed.LocaleUtils;
import unnamed.PropertyRef;
import unnamed.ReceiverlessPropertyReference;
import unnamed.ViewBindingDelegate;

public final class CountryListNavFragment extends BaseNavFragment implements SearchView.OnQueryTextListener {

    public static final PropertyRef[] PROPERTIES;
    /**
     * Assigned in initView before the query listener is registered; onQueryTextChange reads it.
     */
    public CountryListAdapter countryListAdapter;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    static {
        ReceiverlessPropertyReference binding = new ReceiverlessPropertyReference("binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavCountryListBinding;",
                CountryListNavFragment.class);
        PROPERTIES = new PropertyRef[]{binding};
    }

    public CountryListNavFragment() {
        super(2131558549);
    }

    @Override
    public final String getClassName() {
        return "CountryListNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "countryList";
    }

    @Override
    public final boolean onBackPressed() {
        KeyboardUtils.hideKeyboard(getContext());
        return navigateUp();
    }

    @Override
    public final Toolbar getToolbar() {
        Toolbar toolbar = getBinding().t;
        return toolbar;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        CountryListAdapter adapter = this.countryListAdapter;
        ArrayList filtered = adapter.filteredCountries;
        // An empty query only turns filtering off and leaves the previous filtered list untouched.
        boolean empty = newText.isEmpty();
        adapter.filtering = !empty;
        if (!empty) {
            // Match the query against the country name or its search key
            Locale locale = LocaleUtils.getCurrentLocale();
            // Country names are lowercased with the same locale, so "Ger" becomes "ger" and
            // matches "germany". searchKey is compared as stored, without lowercasing.
            String query = newText.toLowerCase(locale);
            // The filtered list is rebuilt from scratch on each change, so results never pile up
            // across queries.
            filtered.clear();
            ArrayList countries = adapter.countries;
            int size = countries.size();
            for (int i = 0; i < size; i++) {
                CountryManager$Country country = (CountryManager$Country) countries.get(i);
                if (country.name.toLowerCase(locale).contains(query) || country.searchKey.contains(query)) {
                    filtered.add(country);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Fast scroll and its always-visible handle are on only for an empty query, that is, for
        // the full list.
        getBinding().r.setFastScrollEnabled(newText.length() == 0);
        getBinding().r.setFastScrollAlwaysVisible(newText.length() == 0);
        return true;
    }

    @Override
    public final void initView(View view, Bundle savedInstanceState) {
        CountryListAdapter adapter = new CountryListAdapter(getContext());
        adapter.navFragment = this;
        PinnedHeaderListView countryList = getBinding().r;
        countryList.setAdapter(adapter);
        countryList.setDividerHeight(0);
        countryList.setOnScrollListener(adapter);
        countryListAdapter = adapter;
        SearchView searchView = getBinding().s;
        // Setup SearchView
        searchView.setOnQueryTextListener(this);
        // Expanding the view shows the text field without a tap on the icon; clearFocus then drops
        // focus so it is not left focused on open.
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        // The view found under this id is cast to AutoCompleteTextView; a view of any other type
        // there would throw ClassCastException.
        TextView searchEditTxt = (AutoCompleteTextView) searchView.findViewById(2131363606);
        searchEditTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        searchEditTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public final FragmentNavCountryListBinding getBinding() {
        PropertyRef property = PROPERTIES[0];
        return (FragmentNavCountryListBinding) bindingDelegate.getValue(this, property);
    }

}
