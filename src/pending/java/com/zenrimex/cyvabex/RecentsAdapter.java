/*
 * Adapter for the call history list. It reads grouped entries from LogsQuery, and each RecentItem
 * stands for one or more log ids. When LogsQuery reports more data, a final "continue" row is
 * added after the entries. Binding that row disables the list and, after 500 ms, calls
 * LogsQuery.queryContinue to load the next batch. The adapter also tracks selected log ids, with a
 * separate counter, for a selection mode that exitActionMode resets.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrimex.cyvabex.model.Logs;
import com.zenrimex.cyvabex.model.LogsQuery;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcLog;
import com.cyvabex.ui.MtcThemeColor;

import java.util.ArrayList;
import java.util.HashSet;

public class RecentsAdapter extends BaseAdapter {
    private static final String TAG = RecentsAdapter.class.getSimpleName();
    private static final int ITEM_TYPE_RECENT = 0;
    private static final int ITEM_TYPE_CONTINUE = 1;
    private Context mContext;
    private HashSet<Integer> mHashSetSelectedLogs;
    private String mStringCanceled;
    private String mStringMissed;
    private String mStringTalking;
    private int mMissedTextColor;
    private int mTextColor;
    private int mMissedIconColor;
    private int mNormalIconCOlor;
    /**
     * 60 dp converted to pixels with rounding; for example, a density of 2.0 gives (int)(120 +
     * 0.5) = 120.
     */
    private int mPxHeight;
    /**
     * Counts toggle operations, each adjusting it by one, rather than the size of
     * mHashSetSelectedLogs.
     */
    private int mSelectedCount;
    private Runnable mRunnableContinue;
    private ListView mListView;

    public RecentsAdapter(Context context, ListView listView) {
        mContext = context;
        mListView = listView;
        Resources res = context.getResources();
        mMissedTextColor = res.getColor(R.color.recent_item_name_missed_text_color);
        mTextColor = res.getColor(R.color.recent_item_name_text_color);
        mStringCanceled = res.getString(R.string.Canceled);
        mStringMissed = res.getString(R.string.Missed);
        mStringTalking = res.getString(R.string.Talking);
        mMissedIconColor = res.getColor(R.color.recent_item_name_missed_text_color);
        mNormalIconCOlor = res.getColor(R.color.base);
        mHashSetSelectedLogs = new HashSet<Integer>();
        float density = mContext.getResources().getDisplayMetrics().density;
        mPxHeight = (int) (60 * density + 0.5f);
        mRunnableContinue = new Runnable() {
            @Override
            public void run() {
                LogsQuery.queryContinue();
            }
        };
    }

    /**
     * Drops the context and list view references; getView and the continue row use both, so this
     * is meant for when the adapter is no longer shown.
     */
    public void clean() {
        mContext = null;
        mListView = null;
    }

    /**
     * Toggles every id in the group, then moves the counter by one: up if every id was newly
     * added, down if any was removed. For example, with ids {7, 8} and 8 already selected, 7 is
     * added, 8 is removed, and the count drops by one.
     */
    public void toggleChecked(ArrayList<Integer> arrayListlogId) {
        boolean isInsert = true;
        for (int logId : arrayListlogId) {
            if (mHashSetSelectedLogs.contains(logId)) {
                mHashSetSelectedLogs.remove(logId);
                isInsert = false;
            } else {
                mHashSetSelectedLogs.add(logId);
            }
        }
        if (isInsert) {
            mSelectedCount++;
        } else {
            mSelectedCount--;
        }
        notifyDataSetChanged();
    }

    public void exitActionMode() {
        mHashSetSelectedLogs.clear();
        mSelectedCount = 0;
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedCount;
    }

    public HashSet<Integer> getSelectedLogs() {
        return mHashSetSelectedLogs;
    }

    @Override
    public int getCount() {
        int count = LogsQuery.getCount();
        // The extra slot is the continue row; it appears only when at least one entry exists. For
        // example, 20 entries with more available gives 21, and position 20 is the continue row.
        if (count > 0 && LogsQuery.hasMore()) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The continue row has no item and returns null.
        return position >= LogsQuery.getCount() ? null : LogsQuery.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are used by the list's recycler, which hands back a recycled view only for a row
        // of the same type.
        return position >= LogsQuery.getCount() ? ITEM_TYPE_CONTINUE : ITEM_TYPE_RECENT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is attached only to a newly inflated recent row; a continue row gets no
        // tag, and bindRencetsView uses that missing tag to tell the two apart.
        MainActivity.ViewHolder holder = new MainActivity.ViewHolder();
        // A recycled view is kept only if it is a recent_item row; any other view is inflated anew
        // for its row type.
        if (convertView == null || convertView.getId() != R.id.recent_item) {
            int type = getItemViewType(position);
            if (type == ITEM_TYPE_RECENT) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.recent_item, null);
                holder.mTvName = (TextView) convertView.findViewById(R.id.recent_item_name);
                holder.mTvDate = (TextView) convertView.findViewById(R.id.recent_item_date);
                holder.mIvType = (ImageView) convertView.findViewById(R.id.recent_item_type);
                holder.mTvContent = (TextView) convertView.findViewById(R.id.recent_item_time);
                holder.mViewDivider = convertView.findViewById(R.id.list_divider);
                convertView.setTag(holder);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.continue_item, null);
            }
        }
        bindRencetsView(convertView, position);
        return convertView;
    }

    private void bindRencetsView(View convertView, int position) {
        MainActivity.ViewHolder holder = (MainActivity.ViewHolder) convertView.getTag();
        if (holder == null) {
            // A tagless view is the continue row. The list is disabled and the next batch is
            // requested after 500 ms.
            mListView.setEnabled(false);
            mListView.postDelayed(mRunnableContinue, 500l);
        } else {
            LogsQuery.RecentItem recentItem = (LogsQuery.RecentItem) getItem(position);
            if (recentItem != null) {
                holder.mIvType.setTag(recentItem);
                holder.mContactId = Logs.getContactId(recentItem.mArrayListLogId.get(0));
                holder.mPosition = position;
                holder.mArrayListLogId = recentItem.mArrayListLogId;
                holder.mContactId = recentItem.mContactId;
                holder.mNumber = recentItem.mPhone;
                holder.mName = recentItem.mName;
                holder.mViewDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
                holder.mTvName.setTextColor(recentItem.mIsMissed ? mMissedTextColor : mTextColor);
                int size = recentItem.mArrayListLogId.size();
                // Grouped entries show their count, for example " (3)" for three logs; a single
                // log adds nothing.
                String groupString = size == 1 ? "" : " (" + size + ")";
                if (MtcDelegate.isAnonymous(recentItem.mPhone)) {
                    // An anonymous number shows the Unverified_number text instead of a name, in
                    // italics over the whole string.
                    SpannableString ss = new SpannableString(mContext.getString(R.string.Unverified_number) + groupString);
                    ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTvName.setText(ss);
                } else {
                    if (TextUtils.isEmpty(recentItem.mName)) {
                        log("bindRencetsView recentItem mName:" + recentItem.mName + " logId:" + recentItem.mArrayListLogId.get(0) + " phone:" + recentItem.mPhone + " uri:" + recentItem.mUri);
                    }
                    holder.mTvName.setText(recentItem.mName + groupString);
                }

                // On Lollipop and later the type icon gets the theme's borderless selectable
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    TypedValue outValue = new TypedValue();
                    JApplication.instance.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                    holder.mIvType.setBackgroundResource(outValue.resourceId);
                }
                holder.mIvType.setImageDrawable(recentItem.mTypeDrawable);

                holder.mTvDate.setText(recentItem.mDate);
                holder.mTvContent.setText(Logs.getDuration(recentItem.mArrayListLogId.get(0)));
                holder.mType = 1;

                // A group counts as selected when its first log id is in the selection set.
                if (mHashSetSelectedLogs.contains(recentItem.mArrayListLogId.get(0))) {
                    convertView.setBackgroundColor(MtcThemeColor.getListItemPressedColor());
                } else {
                    convertView.setBackgroundDrawable(MtcThemeColor.getListItemBackground());
                }
                // The holder is tagged again so the next bind of this view finds it.
                convertView.setTag(holder);
            }
        }
    }

    /**
     * Sends text to MtcLog under this class's simple name.
     */
    private static void log(String text) {
        MtcLog.log(TAG, text);
    }
}
