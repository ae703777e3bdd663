/*
 * Binds CountryListActivity's required country list view when the activity is created. unbind
 * clears the stored target first, then nulls the list field on a local copy of it.
 */
package com.zenrimex.cyvabex;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;

public class CountryListActivity_ViewBinding implements Unbinder {

    private CountryListActivity target;

    public CountryListActivity_ViewBinding(CountryListActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.lst_countrycode, "field 'mListView'",
                PinnedHeaderListView.class);
    }

    @Override
    public void unbind() {
        CountryListActivity target = this.target;
        this.target = null;

        target.mListView = null;
    }
}
