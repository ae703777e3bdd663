/*
 * Shows a scrolling list of countries, each row with its name, dial code and flag, and hands the
 * tapped country to CountryPriceActivity.start. onCreate first builds the adapter, filling it from
 * OutCountryManager and registering the activity as its item-click listener, then attaches that
 * adapter to the recycler view. Row backgrounds are themed once, when a holder is created, while
 * text and flag are set on every bind. The chosen OutCountry reaches the detail page as an intent
 * extra.
 */
package com.zenrimex.cyvabex.discover.out;

import android.os.Bundle;
import android.support.v4.view.t;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.model.CountryManager;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

import java.util.ArrayList;

/**
 * Lists countries from OutCountryManager; tapping one opens its price page.
 */
public class PricingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private CountryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pricing;
    }

    @Override
    protected String getTitleText() {
        // The title text comes from a string resource even though isTitleBarVisible returns false.
        return getString(R.string.Pricing);
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter must run before initRecyclerView, which passes the adapter field to
        // setAdapter; in the reverse order the list would get a null adapter.
        initAdapter();
        initRecyclerView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapterBase, View view, int position) {
        // A position with no item is ignored rather than starting the detail page with null.
        OutCountry c = (OutCountry) adapterBase.getItem(position);
        if (c == null) {
            return;
        }

        CountryPriceActivity.start(this, c);
    }

    private void initAdapter() {
        // The list is loaded once when the adapter is built; later changes show only after
        // recreation.
        adapter = new CountryAdapter(OutCountryManager.getInstance().getCountries(this));
        adapter.setOnItemClickListener(this);
    }

    private void initRecyclerView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler_view);
        // A LinearLayoutManager built from just a context lays rows out vertically.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    public String getPageName() {
        return "PricingActivity";
    }

    private static class CountryAdapter extends BaseQuickAdapter<OutCountry, BaseViewHolder> {

        CountryAdapter(ArrayList<OutCountry> data) {
            super(R.layout.item_price_country, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OutCountry item) {
            bindCountry(helper, item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The base class inflates item_price_country and creates the holder. The background is
            // applied here, once per created holder rather than on each bind, so recycled rows
            // keep it.
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            t.a(holder.itemView, ThemeUtils.getItemBackground(parent.getContext()));
            return holder;
        }

        /**
         * The row shows the name, dial code and flag resource for flagCode.
         */
        protected void bindCountry(BaseViewHolder helper, OutCountry item) {
            // The flag resource id is looked up again on every bind, using the row view's context.
            helper.setText(R.id.tv_country_name, item.name)
                    .setText(R.id.tv_country_code, item.dialCode)
                    .setImageResource(R.id.iv_flag, CountryManager.getFlagResId(helper.itemView.getContext(), item.flagCode));
        }

    }
}
