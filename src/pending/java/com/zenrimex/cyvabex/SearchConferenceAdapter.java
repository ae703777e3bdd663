/*
 * Searches contacts for RCS phone numbers matching a filter string and shows them as selectable
 * rows for a conference invite. A native query is started for each filter change. Its
 * notifications arrive through an MtcNotify callback cookie, and a successful result replaces the
 * previous one. Two query ids are kept: mQryId for the query still running and mQryIdDisp for the
 * one whose results fill mArrayListPhones. Checked rows are tracked by formatted phone number.
 * Rows for numbers already in a call get the disabled background.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcContacts;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.MtcThemeColor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchConferenceAdapter extends BaseAdapter implements MtcNotify.Callback {

    /**
     * One list row: a single flagged phone number of a contact, with the contact's name, the
     * phone's type label, and whether the contact has exactly one RCS number.
     */
    private static class Phone {
        int mContactId;
        boolean mSingle;
        String mName;
        String mLabel;
        String mNumber;
    }

    private Context mContext;
    private ListView mListView;
    /**
     * Selected numbers. A set, so checking the same number twice keeps one entry.
     */
    private HashSet<String> mCheckedPhones;
    private List<Phone> mArrayListPhones;
    /**
     * Id of the query still waiting for its result, or -1 when none is pending.
     */
    private int mQryId = -1;
    /**
     * Id of the query whose results are shown, or -1 before the first result. It is kept open
     * because getView and loadSearchResult read its data.
     */
    private int mQryIdDisp = -1;
    private String mFilterString;

    public SearchConferenceAdapter(Context context, ListView listView) {
        mContext = context;
        mListView = listView;
        mArrayListPhones = new ArrayList<>();
        mCheckedPhones = new HashSet<>();
    }

    @Override
    public int getCount() {
        return mArrayListPhones.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position, so getView uses the position as the index into
        // mArrayListPhones.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView only when it is an invite-select row; otherwise a new row and holder are
     * built. Background priority runs from numbers already in a call, to checked numbers, to the
     * normal color.
     */
    @SuppressWarnings("ResourceType")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainActivity.ViewHolder holder;
        if (convertView == null || convertView.getId() != R.id.invite_select_item) {
            holder = new MainActivity.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_select_item, null);
            holder.mTvName = (TextView) convertView.findViewById(R.id.invite_select_item_name);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.invite_select_item_content);
            holder.mViewHeader = convertView.findViewById(R.id.header);
            holder.mViewDivider = convertView.findViewById(R.id.list_divider);
        } else {
            holder = (MainActivity.ViewHolder) convertView.getTag();
        }
        holder.mLogId = (int) getItem(position);
        holder.mNumber = mArrayListPhones.get(holder.mLogId).mNumber;
        holder.mTvName.setText(mArrayListPhones.get(holder.mLogId).mName);
        holder.mTvContent.setText(getContent(holder.mLogId));
        if (MtcCallDelegate.isExisting(holder.mNumber)) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.call_conference_item_bg_disabled_color));
        } else if (mCheckedPhones.contains(holder.mNumber)) {
            convertView.setBackgroundColor(MtcThemeColor.getListItemPressedColor());
        } else {
            convertView.setBackgroundColor(MtcThemeColor.getListItemColor());
        }
        convertView.setTag(holder);
        hideSectionHeader(holder);
        return convertView;
    }

    private void hideSectionHeader(MainActivity.ViewHolder holder) {
        holder.mViewHeader.setVisibility(View.GONE);
        holder.mViewDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the secondary line. A contact with one RCS number gets an empty line. A missing label
     * shows just the number. Otherwise the label and number are joined, for example label "Mobile"
     * with number "123" gives "Mobile 123".
     */
    public String getContent(int index) {
        Phone phone = mArrayListPhones.get(index);
        String promptName = phone.mLabel;
        String promptCont = phone.mNumber;
        if (phone.mSingle) {
            promptName = "";
        } else if (TextUtils.isEmpty(promptName)) {
            promptName = promptCont;
        } else {
            promptName = promptName + " " + promptCont;
        }
        return promptName;
    }

    /**
     * Disables the list and discards any still-pending query together with its notification
     * callback. It then starts a new query with a fresh cookie. The displayed query stays until
     * the new one succeeds.
     */
    public void requery() {
        querying(true);
        if (-1 != mQryId) {
            MtcNotify.removeCallback(MtcContact.Mtc_ContactsQryGetCookie(mQryId), this);
            MtcContact.Mtc_ContactsQryDelete(mQryId);
        }
        mQryId = MtcContact.Mtc_ContactsQryCreate(0);
        int cookie = MtcNotify.addCallback(this);
        MtcContact.Mtc_ContactsQrySetCookie(mQryId, cookie);
        MtcContact.Mtc_ContactsQryContactLstByRcsAndKey(mQryId, mFilterString);
    }

    /**
     * Parses the notification payload as JSON and ignores it if parsing fails. Only a success for
     * the pending query swaps it in. The old displayed query and its callback are deleted first,
     * then the rows are reloaded and the list scrolls back to the top.
     */
    @Override
    public void mtcNotified(String name, int cookie, String val) {
        if ("MtcContactQueryOkNotification".equals(name)) {
            JSONObject object;
            try {
                object = (JSONObject) new JSONTokener(val).nextValue();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            int dwQueryId = object.optInt("MtcContactQueryIdKey", -1);
            if (dwQueryId == mQryId) {
                if (-1 != mQryIdDisp) {
                    MtcNotify.removeCallback(MtcContact.Mtc_ContactsQryGetCookie(mQryIdDisp), this);
                    MtcContact.Mtc_ContactsQryDelete(mQryIdDisp);
                }
                mQryIdDisp = mQryId;
                mQryId = -1;
                querying(false);
                loadSearchResult();
                notifyDataSetChanged();
                mListView.setSelectionAfterHeaderView();
            }
        } else if ("MtcContactQueryDidFailNotification".equals(name)) {
            // Any failure re-enables the list. The previously displayed results stay in place.
            querying(false);
        } else if ("MtcContactQueryObjectAddedNotification".equals(name)
                || "MtcContactQueryObjectRemovedNotification".equals(name)
                || "MtcContactQueryObjectChangedNotification".equals(name)
                || "MtcContactQueryObjectMovedNotification".equals(name)) {
            // Object-level changes only redraw the current rows; mArrayListPhones is not rebuilt
            // here.
            notifyDataSetChanged();
        }
    }

    public void querying(boolean querying) {
        mListView.setEnabled(!querying);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so setting the same filter again starts no
     * query.
     */
    public void setFilterString(String filterString) {
        if (!TextUtils.equals(filterString, mFilterString)) {
            mFilterString = filterString;
            requery();
        }
    }

    public void toggleChecked(String number) {
        if (mCheckedPhones.contains(number)) {
            mCheckedPhones.remove(number);
        } else {
            mCheckedPhones.add(number);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds without redrawing the list, so the row colors update on the next redraw.
     */
    public void setChecked(String number) {
        mCheckedPhones.add(number);
    }

    /**
     * Rebuilds mArrayListPhones from the displayed query, section by section and row by row. Only
     * RCS contacts are taken, and each of their phone values with the RCS flag becomes its own
     * row. A contact with two flagged numbers therefore appears twice.
     */
    private void loadSearchResult() {
        int iNumSection = MtcContact.Mtc_ContactsQryGetSectSize(mQryIdDisp);
        int iSize, iId, valueId;
        mArrayListPhones.clear();
        for (int section = 0; section < iNumSection; ++section) {
            iSize = MtcContact.Mtc_ContactsQrySectGetSize(mQryIdDisp, section);
            for (int indexSect = 0; indexSect < iSize; ++indexSect) {
                iId = MtcContact.Mtc_ContactsQrySectGetId(mQryIdDisp, section, indexSect);
                if (MtcContact.Mtc_ContactGetRcsUser(iId)) {
                    // 9: phone property, 5: RCS flag, 0: full name, 1: number, 2: label, 3: type
                    for (int index = 0; index < MtcContact.Mtc_ContactMultiValGetValSize(iId, 9); ++index) {
                        valueId = MtcContact.Mtc_ContactMultiValGetValId(iId, 9, index);
                        if (MtcContact.Mtc_ContactMultiValGetValBool(iId, 9, valueId, 5)) {
                            final Phone phone = new Phone();
                            phone.mContactId = iId;
                            phone.mName = MtcContact.Mtc_ContactGetValue(iId, 0);
                            phone.mNumber = MtcContact.Mtc_ContactMultiValGetValStr(iId, 9, valueId, 1);
                            phone.mNumber = MtcContacts.formatNumber(phone.mNumber);
                            String label = MtcContact.Mtc_ContactMultiValGetValStr(iId, 9, valueId, 2);
                            // Android's getTypeLabel maps the numeric type to its localized name
                            // and uses the stored custom label for the custom type.
                            phone.mLabel = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(), MtcContact.Mtc_ContactMultiValGetValInt(iId, 9, valueId, 3), label);
                            phone.mSingle = MtcContacts.contactRcsCount(iId) == 1;
                            mArrayListPhones.add(phone);
                        }
                    }
                }
            }
        }
    }
}
