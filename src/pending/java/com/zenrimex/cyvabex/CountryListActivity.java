/*
 * Shows a searchable list of countries and returns the one the user picks to the caller as an
 * activity result. onCreate builds the toolbar with a search box, then attaches one adapter as
 * both the list's adapter and its scroll listener. Each query change goes from the SearchView
 * through onQueryTextChange into the adapter's filter. onSelected reads a CountryManager.Country
 * from the given view's tag; a non-empty code finishes the activity with RESULT_OK and two extras.
 */
package com.zenrimex.cyvabex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.util.LocaleUtils;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;

public class CountryListActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    @BindView(R.id.lst_countrycode)
    PinnedHeaderListView mListView;
    /**
     * Stays null until onCreate assigns it, which is why onQueryTextChange checks it before use.
     */
    private CountryListAdapter adapter;

    @Override
    public String getPageName() {
        return "CountryListActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.countrycode;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar, and with it the query listener, is set up before the adapter exists, so an
        // early query callback would see a null adapter and return false.
        setupToolbar();

        adapter = new CountryListAdapter(this);
        mListView.setAdapter(adapter);
        // The same adapter object also receives the list's scroll callbacks, so it must stay the
        // one instance set in both calls.
        mListView.setOnScrollListener(adapter);
        mListView.setDividerHeight(0);
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onQueryTextChange(String s) {
        // Returning true marks the change as handled; for example, typing "fr" filters the list
        // and turns fast scroll off, while clearing it to "" turns fast scroll back on.
        if (adapter != null) {
            adapter.setStringFilter(s);

            // Fast scroll is only offered over the full, unfiltered list.
            mListView.setFastScrollEnabled(s.isEmpty());
            mListView.setFastScrollAlwaysVisible(s.isEmpty());

            return true;
        }

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already runs on every change.
        return false;
    }

    public void onSelected(View v) {
        // A tag that is not a Country throws ClassCastException here, and a null tag fails on the
        // next line.
        CountryManager.Country country = (CountryManager.Country) v.getTag();
        // Rows with an empty code are ignored and the activity stays open.
        String countryCode = country.d;
        if (!TextUtils.isEmpty(countryCode)) {
            Intent intent = new Intent();
            intent.putExtra("extra_country_code", countryCode);
            // The caller gets both the code string and the whole Country object, so Country must
            // be a type that putExtra accepts.
            intent.putExtra("extra_country", country);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Removes the extra start inset that would otherwise sit between the navigation icon and
        // the custom search view.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // The search view is created and set up even when there is no action bar, but only then is
        // it left off screen.
        SearchView searchView = new SearchView(this);
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.c(false);
            actionBar.a(true);
            actionBar.d(true);
            actionBar.a(getString(R.string.Country_Region));
            actionBar.setCustomView(searchView);
        }

        //设置搜索框
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint(getString(R.string.Find_country_region));
        //hide search view bg
        View view = searchView.findViewById(R.id.search_plate);
        // A null background removes the underline drawable of the query plate.
        ViewCompat.setBackground(view, null);
        // Walks a fixed child chain of the SearchView to reach its text field; a change in the
        // SearchView layout would break these casts.
        LinearLayout ll = (LinearLayout) searchView.getChildAt(0);
        ll = (LinearLayout) ll.getChildAt(2);
        ll = (LinearLayout) ll.getChildAt(1);
        AutoCompleteTextView textView = (AutoCompleteTextView) ll.getChildAt(0);
        textView.setHintTextColor(ContextCompat.c(this, R.color.search_hint_text_color));
        textView.setTextColor(ContextCompat.c(this, R.color.search_text_color));
        textView.setHint(R.string.Find_country_region);

        if (LocaleUtils.isRtl()) {
            // Aligning to view start makes the query text follow the right-to-left layout
            // direction.
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }

        // Expands the search box at once, then clears focus so the keyboard does not pop up on
        // entry.
        searchView.setIconified(false);
        searchView.a();
        searchView.clearFocus();
    }
}
