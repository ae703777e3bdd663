/*
 * Shows a fixed list of four promotion cards in a vertical RecyclerView and opens the tapped
 * card's page in WebViewActivity. initPromotionList builds PromotionItem values from string and
 * drawable resources. PromotionAdapter binds each item to a row and stores the item as that row's
 * tag, and the fragment itself is the click listener for every row. onClick reads the tag back and
 * picks the English or Chinese URL from the current locale, so the tag set during binding is the
 * only link between a tapped row and its data.
 */
package com.zenrimex.cyvabex.daily;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrimex.cyvabex.WebViewActivity;
import com.cyvabex.R;
import com.cyvabex.ui.LocaleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromotionDailyFragment extends BaseDailyFragment implements View.OnClickListener {

    protected static PromotionDailyFragment getInstance(Bundle args) {
        PromotionDailyFragment fragment = new PromotionDailyFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_promotion_daily;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is rebuilt on each onViewCreated, so a recreated view gets new items read from
        // resources again.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PromotionAdapter(getContext(), initPromotionList()));
        setUpMenu(4);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rows use this fragment as their listener, so the click arrives on the inflated row root.
        // A page opens only when that root's id is promotion_item, and clicks on any other view
        // are ignored.
        if (id == R.id.promotion_item) {
            Object o = v.getTag();
            if (o instanceof PromotionItem) {
                Locale l = LocaleUtil.getLocale(getContext());
                PromotionItem item = (PromotionItem) o;
                // Chinese locales open the Chinese page
                String url = l.toString().startsWith("zh_") ? item.url_cn : item.url_en;
                WebViewActivity.start(getContext(), url, "");
            }
        }
    }

    /**
     * Items 1 to 3 pass the same resource for both URLs, so only item 4 differs between English
     * and Chinese locales. The order of the adds is the display order.
     */
    private List<PromotionItem> initPromotionList() {
        List<PromotionItem> list = new ArrayList<>();
        list.add(new PromotionItem(getString(R.string.Promotion_title_1), getString(R.string.Promotion_summary_1), R.drawable.bg_promotion_1
                , getString(R.string.Promotion_url_1), getString(R.string.Promotion_url_1)));
        list.add(new PromotionItem(getString(R.string.Promotion_title_2), getString(R.string.Promotion_summary_2), R.drawable.bg_promotion_2
                , getString(R.string.Promotion_url_2), getString(R.string.Promotion_url_2)));
        list.add(new PromotionItem(getString(R.string.Promotion_title_3), getString(R.string.Promotion_summary_3), R.drawable.bg_promotion_3
                , getString(R.string.Promotion_url_3), getString(R.string.Promotion_url_3)));
        list.add(new PromotionItem(getString(R.string.Promotion_title_4), getString(R.string.Promotion_summary_4), R.drawable.bg_promotion_4
                , getString(R.string.Promotion_url_4), getString(R.string.Promotion_url_4_cn)));

        return list;
    }

    /**
     * Holds one card's title, summary, background drawable id and its two locale-specific URLs.
     */
    private class PromotionItem {
        String title;
        String summary;
        int backgroundRes;
        String url_en;
        String url_cn;

        public PromotionItem(String title, String summary, int backgroundRes, String url_en, String url_cn) {
            this.title = title;
            this.summary = summary;
            this.backgroundRes = backgroundRes;
            this.url_en = url_en;
            this.url_cn = url_cn;
        }
    }

    private class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {
        private Context context;
        private List<PromotionItem> list;

        public PromotionAdapter(Context context, List<PromotionItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_promotion_content, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            // The listener is attached once per holder rather than on each bind. What changes
            // between rows is the tag set in onBindViewHolder.
            viewHolder.itemView.setOnClickListener(PromotionDailyFragment.this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            PromotionItem item = list.get(i);
            // Resetting the tag on every bind keeps a recycled row pointing at the item it now
            // shows, not the one it held before.
            holder.itemView.setTag(item);
            holder.textViewTitle.setText(item.title);
            holder.textViewSummary.setText(item.summary);
            holder.imageViewBackground.setImageResource(item.backgroundRes);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewTitle;
            TextView textViewSummary;
            ImageView imageViewBackground;

            public ViewHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder, so binding only has to set text and image.
                textViewTitle = (TextView) itemView.findViewById(R.id.tv_title);
                textViewSummary = (TextView) itemView.findViewById(R.id.tv_summary);
                imageViewBackground = (ImageView) itemView.findViewById(R.id.iv_background);
            }
        }
    }
}
