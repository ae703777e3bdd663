/*
 * Shows how many call minutes each top-up amount buys on a premium or normal plan for the country
 * passed in the launching intent, plus a rate list per carrier. onCreate reads the country,
 * derives four formatted rate strings from the first two carriers, builds the carrier adapter, and
 * then wires the amount and plan buttons. Each click changes one selected index and reruns
 * updatePrices, which refreshes button selection, the adapter's plan and the minute and rate
 * labels. Mobile figures come from the second carrier and landline figures from the first.
 */
package com.zenrimex.cyvabex.discover.out;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.t;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.model.CountryManager;
import com.cyvabex.R;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.ThemeUtils;

import java.util.ArrayList;

public class CountryPriceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The country goes in under the "country" key, which onCreate reads back.
     */
    public static void start(Context context, OutCountry country) {
        Intent intent = new Intent(context, CountryPriceActivity.class);
        intent.putExtra("country", country);
        context.startActivity(intent);
    }

    @BindView
    ImageView mIvFlag;
    @BindView
    TextView mTvWorldCredits;
    @BindView
    TextView mTvMobilePrice;
    @BindView
    TextView mTvLandlinePrice;
    @BindView
    TextView mTvMobile;
    @BindView
    TextView mTvMobileMinutes;
    @BindView
    TextView mTvLandlineMinutes;
    @BindView
    View mViewDivider;
    @BindView
    ViewGroup mParentLanline;

    private OutCountry country;
    private TextView[] dollarPriceViews = new TextView[3];
    /**
     * The three arrays are matched by index; dollarAmounts[i] is the amount for the button with
     * dollarAmountIds[i].
     */
    private int[] dollarAmountIds = new int[]{R.id.tv_doolar_five, R.id.tv_doolar_ten, R.id.tv_doolar_twenty_five};
    private float[] dollarAmounts = new float[]{5f, 10, 25f};
    /**
     * Index into dollarAmounts and dollarPriceViews; set by onClick and starting at 1 ($10) in
     * initViews.
     */
    private int selectedDollarIndex;
    private TextView[] planViews = new TextView[2];
    private int[] planIds = new int[]{R.id.tv_premium, R.id.tv_normal};
    /**
     * 0 means premium and 1 means normal, matching the planIds order; the rate choice and
     * adapter.setPremium both follow this mapping.
     */
    private int selectedPlanIndex;

    private String firstCarrierPremiumCode;
    private String secondCarrierPremiumCode;
    private String firstCarrierNormalCode;
    private String secondCarrierNormalCode;

    private CarrierAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_price;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if started without the extra; the code below then falls back to an empty name and
        // sets no flag.
        country = getIntent().getParcelableExtra("country");
        DeviceUtils.setupTitle(this, country != null ? country.name : "");
        // initCarriers must run first, because initViews calls updatePrices, which uses the
        // adapter built there.
        initCarriers();
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views leave both indexes unchanged but still refresh the prices.
        int i = v.getId();
        if (i == R.id.tv_doolar_five) {
            selectedDollarIndex = 0;
        } else if (i == R.id.tv_doolar_ten) {
            selectedDollarIndex = 1;
        } else if (i == R.id.tv_doolar_twenty_five) {
            selectedDollarIndex = 2;
        } else if (i == R.id.tv_premium) {
            selectedPlanIndex = 0;
        } else if (i == R.id.tv_normal) {
            selectedPlanIndex = 1;
        }
        updatePrices();
    }

    private void initViews() {
        mTvWorldCredits.setText(getString(R.string.World_Credits_to_format, country != null ? country.name : ""));
        if (country != null) {
            mIvFlag.setImageResource(CountryManager.getFlagResId(this, country.flagCode));
        }

        // init dollar
        for (int i = 0; i < dollarAmountIds.length; i++) {
            dollarPriceViews[i] = findViewById(dollarAmountIds[i]);
            dollarPriceViews[i].setTextColor(ThemeUtils.getTextColors(this));
            dollarPriceViews[i].setOnClickListener(this);
            t.a(dollarPriceViews[i], ThemeUtils.getAmountButtonBackground(this));
        }

        // init plan
        for (int i = 0; i < planIds.length; i++) {
            planViews[i] = findViewById(planIds[i]);
            planViews[i].setOnClickListener(this);
            t.a(planViews[i], ThemeUtils.getPlanButtonBackground(this));
        }
        // Only the second plan button (normal) gets the theme text color.
        planViews[1].setTextColor(ThemeUtils.getTextColors(this));

        selectedDollarIndex = 1;
        selectedPlanIndex = 0;
        updatePrices();
        // When both carriers' normal rates format to the same string, the landline group is hidden
        // and the mobile row is labelled as covering both; two null codes also compare equal, so a
        // country with fewer than two carriers hides it too.
        updateLandlineVisibility(TextUtils.equals(secondCarrierNormalCode, firstCarrierNormalCode));

        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private void initCarriers() {
        ArrayList<OutCountry.Carrier> data = country != null ? country.carriers : null;
        // With fewer than two carriers the four codes stay null, so updatePrices fails to parse
        // them and leaves the minute and rate labels unset.
        if (data != null && data.size() >= 2) {
            firstCarrierNormalCode = OutCallHelper.formatRate(data.get(0).normalRate);
            secondCarrierNormalCode = OutCallHelper.formatRate(data.get(1).normalRate);
            firstCarrierPremiumCode = OutCallHelper.formatRate(data.get(0).premiumRate);
            secondCarrierPremiumCode = OutCallHelper.formatRate(data.get(1).premiumRate);
        }
        // The adapter gets the whole list, which may be null or hold more than two carriers.
        adapter = new CarrierAdapter(data);
    }

    /**
     * Recalc minutes each click
     */
    private void updatePrices() {
        float amount = dollarAmounts[selectedDollarIndex];
        for (int i = 0; i < dollarPriceViews.length; i++) {
            dollarPriceViews[i].setSelected(i == selectedDollarIndex);
        }
        for (int i = 0; i < planViews.length; i++) {
            planViews[i].setSelected(i == selectedPlanIndex);
        }
        // Switches every row of the carrier list between premium and normal rates.
        adapter.setPremium(selectedPlanIndex == 0);

        try {
            String mobileRate = selectedPlanIndex == 0 ? secondCarrierPremiumCode : secondCarrierNormalCode;
            String landLineRate = selectedPlanIndex == 0 ? firstCarrierPremiumCode : firstCarrierNormalCode;
            // Minutes are rounded up: for $10 and a rate of "2.5", 100 * 10 / 2.5 = 400, while a
            // rate of "3" gives 333.33 and shows 334.
            int mobileMinutes = (int) (Math.ceil(100 * amount / Float.valueOf(mobileRate)));
            int landLineMinutes = (int) (Math.ceil(100 * amount / Float.valueOf(landLineRate)));

            // update views
            mTvMobileMinutes.setText(getString(R.string.Purchase_minute_format, String.valueOf(mobileMinutes)));
            mTvLandlineMinutes.setText(getString(R.string.Purchase_minute_format, String.valueOf(landLineMinutes)));
            mTvMobilePrice.setText(getString(R.string.Price_minute_format, mobileRate));
            mTvLandlinePrice.setText(getString(R.string.Price_minute_format, landLineRate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True means both carriers share one rate, so the divider and landline group are hidden.
     */
    private void updateLandlineVisibility(boolean visibility) {
        mTvMobile.setText(visibility ? R.string.Landline_and_mobile : R.string.Mobile);

        mViewDivider.setVisibility(visibility ? View.GONE : View.VISIBLE);
        mParentLanline.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return "CountryPriceActivity";
    }

    /**
     * Lists each carrier with its name and one formatted rate, premium or normal depending on the
     * flag the activity sets.
     */
    private static class CarrierAdapter extends BaseQuickAdapter<OutCountry.Carrier, BaseViewHolder> {
        private boolean premium;

        CarrierAdapter(ArrayList<OutCountry.Carrier> data) {
            super(R.layout.layout_carrier_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OutCountry.Carrier item) {
            bindCarrier(helper, item);
        }

        /**
         * Rebinds all rows because every shown price depends on this flag.
         */
        public void setPremium(boolean premium) {
            this.premium = premium;
            notifyDataSetChanged();
        }

        protected void bindCarrier(BaseViewHolder helper, OutCountry.Carrier item) {
            helper.setText(R.id.tv_carrier_name, item.carrierName)
                    .setText(R.id.tv_carrier_price, mContext.getString(R.string.Price_minute_format, OutCallHelper.formatRate(premium ? item.premiumRate : item.normalRate)));
        }

    }
}
