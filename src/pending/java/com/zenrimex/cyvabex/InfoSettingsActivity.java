/*
 * Shows a contact's name and phone number above a list of two call choices and reports the chosen
 * one. Callers open it through start, whose extra keys readIntentExtras reads back; onInit must
 * read those extras before setupViews puts them on screen. Tapping the regular-call row dials the
 * number directly, tapping the out-call row finishes with RESULT_OK and call_type 1, and the
 * iv_back view or footer text simply go back.
 */
package com.zenrimex.cyvabex;

import com.cyvabex.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.ui.CallUtils;

import drawable.ShapeUtils;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

import util.ResUtils;
import util.ViewUtils;

import color.ColorAlphaUtils;

@Deprecated
public class InfoSettingsActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Both come from the launching intent and are null when the matching extra is absent.
     */
    public String name;
    public String phoneNumber;

    /**
     * Uses startActivityForResult so the caller receives the out-call choice in its
     * onActivityResult under this requestCode.
     */
    public static void start(Activity activity, int requestCode, String name, String phoneNumber) {
        Intent intent = new Intent(activity, InfoSettingsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone_number", phoneNumber);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return res.LayoutIds.activity_info_settings;
    }

    @Override
    public String getPageName() {
        return "InfoSettingsActivity";
    }

    @Override
    public String getPageId() {
        return "infoSettings";
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        readIntentExtras();
        setupViews();
    }

    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    public final void setupViews() {
        TextView nameTextView = findViewById(R.id.tv_name);
        TextView phoneNumberTextView = findViewById(R.id.tv_phone_number);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.iv_back).setOnClickListener(this::goBack);

        List<InfoItem> infoItems = new ArrayList<>();
        infoItems.add(new InfoItem(R.string.cyvabex_out_call, R.string.out_call_subtitle));
        infoItems.add(new InfoItem(R.string.regular_call, R.string.regular_call_subtitle));
        InfoAdapter adapter = new InfoAdapter(infoItems);
        // A 12 dp blank space goes above the rows and the tappable footer text below them.
        adapter.addHeaderView(createHeaderView());
        adapter.addFooterView(createFooterView());
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(recyclerView);

        nameTextView.setText(name);
        // A null or empty number hides its label instead of showing a blank line.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumberTextView.setVisibility(View.GONE);
        } else {
            phoneNumberTextView.setText(phoneNumber);
        }
    }

    public final View createHeaderView() {
        Space space = new Space(this);
        space.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResUtils.dpToPx(this, 12f)
        ));
        return space;
    }

    public final View createFooterView() {
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.layout_info_settings_footer, null);
        TextView textView = view.findViewById(R.id.tv_footer);
        ViewUtils.applyStyle(textView);
        // This is the only place the activity is registered as an OnClickListener, so onClick
        // always means the footer was tapped and goes back.
        textView.setOnClickListener(this);
        return view;
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        phoneNumber = intent.getStringExtra("phone_number");
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InfoItem item = (InfoItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Rows are identified by their title string id, so the ids checked here must match those
        // passed to InfoItem in setupViews.
        int textResId = item.getTextResId();
        if (textResId == R.string.regular_call) {
            // Logs the choice, then dials straight from here without setting a result or closing
            // the screen.
            Analytics.trackEvent("callphone", "action", "regularcall");
            CallUtils.CallLauncher.callPhoneNumber(this, phoneNumber);
            return;
        }
        // Only matches when the out-call row's title id is R.string.cyvabex_out_call; any other
        // id makes that row do nothing on tap.
        if (textResId == R.string.cyvabex_out_call) {
            Analytics.trackEvent("callphone", "action", "justalkout");
            // Unlike the regular-call row, no call is placed here; the screen only returns
            // call_type 1 to its caller and closes.
            Intent intent = new Intent();
            intent.putExtra("call_type", 1);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * One list row: a title string id and a subtitle string id, where 0 stands for no subtitle.
     */
    public static class InfoItem {

        public final int textResId;
        public final int subtextResId;

        public InfoItem(int textResId, int subtextResId) {
            this.textResId = textResId;
            this.subtextResId = subtextResId;
        }

        public int getTextResId() {
            return textResId;
        }

        public int getSubtextResId() {
            return subtextResId;
        }
    }

    /**
     * Binds InfoItem rows into the item_info_settings layout, showing the title, an optional
     * subtitle and a circle, the last two colored from the themeColor attribute.
     */
    public static class InfoAdapter extends BaseQuickAdapter<InfoItem, BaseViewHolder> {

        public InfoAdapter(@Nullable List<InfoItem> data) {
            super(res.LayoutIds.item_info_settings, data);
        }

        @Override
        public void convert(BaseViewHolder helper, InfoItem item) {
            bindItem(helper, item);
        }

        public void bindItem(BaseViewHolder helper, InfoItem item) {
            helper.setText(R.id.tv_title, item.getTextResId());

            int themeColor = ResUtils.getAttrColor(mContext, R.attr.themeColor);

            // A subtext id of 0 hides the subtitle; otherwise it is shown in the theme color at
            // 80% alpha. Neither row built in setupViews uses 0.
            if (item.getSubtextResId() == 0) {
                helper.setGone(R.id.tv_subtitle, false);
            } else {
                helper.setVisible(R.id.tv_subtitle, true);
                helper.setText(R.id.tv_subtitle, item.getSubtextResId())
                        .setTextColor(R.id.tv_subtitle, ColorAlphaUtils.withAlpha(themeColor, 0.8f));
            }

            View circle = helper.getView(R.id.view_circle);
            // A fresh circle drawable in the theme color is set on every bind.
            circle.setBackground(ShapeUtils.createCircleBackground(mContext, themeColor));
        }
    }
}
