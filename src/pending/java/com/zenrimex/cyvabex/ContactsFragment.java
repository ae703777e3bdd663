/*
 * Shows the device's contacts in a pinned-header list, switching between the ALL and CYVABEX query
 * kinds and swapping in a search adapter whenever a filter string is set. The fragment registers
 * with ContactsQuery and MtcContactsPrivacy while its view exists. Their callbacks re-run queries,
 * redraw the adapter and refresh the empty view. updateEmptyView is the one place that decides
 * what the empty view shows: the unauthorized prompt, the loading indicator, the invite prompt, or
 * both panels hidden. That choice depends on search mode, privacy authorization, and the sync,
 * query and discovery state. A static Handler message, when one is queued, shows the invite
 * prompt, and entering search mode or showing the invite prompt removes any such pending message.
 */
package com.zenrimex.cyvabex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrimex.cyvabex.model.ContactsQuery;
import com.zenrimex.cyvabex.model.SnsUtils;
import com.zenrimex.cyvabex.model.UMMobclickAgent;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.ui.MtcContacts;
import com.cyvabex.ui.MtcContactsPrivacy;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcLog;
import com.cyvabex.ui.MtcThemeColor;
import com.cyvabex.ui.MtcUtils;

public class ContactsFragment extends Fragment implements
        ContactsQuery.Callback, MtcContactsPrivacy.Callback {
    private static final String TAG = ContactsFragment.class.getSimpleName();

    private static final int MSG_UPDATE_EMPTY_VIEW = 0;
    /**
     * The handler is static and gets the fragment through msg.obj, so it checks isAdded before
     * touching views. A message that arrives after the fragment is detached does nothing.
     */
    private static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_EMPTY_VIEW) {
                ContactsFragment f = (ContactsFragment) msg.obj;
                if (f.isAdded()) {
                    f.onSetupEmptyViewInvite();
                }
            }
        }
    };

    /**
     * Segment choice, starting as CYVABEX and flipped only by onSelectContacts. setSearchMode
     * never changes it, so leaving search mode shows this kind again.
     */
    private int mCurQueryType = ContactsQuery.CYVABEX;

    // adapter的数据处理
    private ContactsAdapter mContactsAdapter;
    // 展示所有联系人List控件
    private PinnedHeaderListView mListView;
    private ProgressDialog mProgressDialog;
    private View mEmptyView;

    private SearchContactsAdapter mSearchAdapter;
    private boolean mSearchMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contacts, container, false);
        mEmptyView = v.findViewById(android.R.id.empty);
        mListView = (PinnedHeaderListView) v.findViewById(android.R.id.list);
        // With an empty view attached, the list hides itself and shows mEmptyView whenever the
        // current adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        mContactsAdapter = new ContactsAdapter(getActivity());
        mListView.setAdapter(mContactsAdapter);
        View pinnedHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_header,
                mListView, false);
        mListView.setPinnedHeaderView(pinnedHeaderView);
        mListView.setOnScrollListener(mContactsAdapter);
        mListView.setOnCreateContextMenuListener(this);
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        mListView.setScrollingCacheEnabled(true);
        // This needs both mListView and mEmptyView, so it must run after both lookups above.
        updateLayoutMargins();

        // The callbacks are registered here and removed in onDestroyView. Callbacks such as
        // onContactsQueryOk use mContactsAdapter without a null check, so they rely on arriving
        // only while the view exists.
        ContactsQuery.registerCallback(this);
        MtcContactsPrivacy.registerCallback(this);
        // Without authorization no query starts here, and updateEmptyView below shows the
        // unauthorized prompt instead.
        if (MtcContactsPrivacy.isAuthorized(getActivity())) {
            if (ContactsQuery.isQueryFinished(mCurQueryType)) {
                mContactsAdapter.notifyDataSetChanged();
            } else {
                // 查询联系人
                ContactsQuery.query(mCurQueryType);
                // Disables the list until onContactsQueryOk enables it again.
                querying(true);
            }
        }
        updateEmptyView();
        setupThemeColor(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the list before clean() so the list stops asking a cleaned
        // adapter for rows.
        if (mContactsAdapter != null) {
            mListView.setAdapter(null);
            mContactsAdapter.clean();
            mContactsAdapter = null;
        }
        mListView.setOnTouchListener(null);
        mListView.setOnScrollListener(null);
        mListView.setOnCreateContextMenuListener(null);
        MtcContactsPrivacy.unregisterCallback(this);
        ContactsQuery.unregisterCallback(this);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (mContactsAdapter != null) {
            mContactsAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    public boolean isShowCyvaBexUser() {
        return mCurQueryType == ContactsQuery.CYVABEX;
    }

    public void onSelectContacts() {
        // This toggles between ALL and CYVABEX. Any other stored value also becomes ALL.
        mCurQueryType = (mCurQueryType == ContactsQuery.ALL) ? ContactsQuery.CYVABEX : ContactsQuery.ALL;
        // The new query kind is sent as the event value in string form.
        UMMobclickAgent.onEvent(getActivity(), "contacts_change_segment", String.valueOf(mCurQueryType));
        // 更新adapter的类型
        mContactsAdapter.onSelectContacts(mCurQueryType);
        // If results for this kind are already cached, only a redraw is needed. Otherwise the list
        // is disabled and a query starts, and its completion arrives in onContactsQueryOk.
        if (ContactsQuery.isQueryFinished(mCurQueryType)) {
            // notify adapter
            mContactsAdapter.notifyDataSetChanged();
        } else {
            // 查询联系人
            querying(true);
            ContactsQuery.query(mCurQueryType);
        }
        // listView滑动到顶部
        if (mListView.getCount() > 0) {
            mListView.setSelection(0);
        }
        mListView.setEmptyView(mEmptyView);
        updateEmptyView();
    }

    /**
     * Same steps as onSelectContacts, but it shows the given kind without changing mCurQueryType
     * or sending an analytics event. setSearchMode uses it to show ALL while searching.
     */
    public void setSelectContacts(int type) {
        // 更新adapter的类型
        mContactsAdapter.onSelectContacts(type);
        if (ContactsQuery.isQueryFinished(type)) {
            // notify adapter
            mContactsAdapter.notifyDataSetChanged();
        } else {
            // 查询联系人
            querying(true);
            ContactsQuery.query(type);
        }
        // listView滑动到顶部
        if (mListView.getCount() > 0) {
            mListView.setSelection(0);
        }
        mListView.setEmptyView(mEmptyView);
        updateEmptyView();
    }

    public void querying(boolean isQuerying) {
        // Only blocks or allows list input; no progress UI is shown here.
        mListView.setEnabled(!isQuerying);
    }

    public void onClickContact(View v) {
        // Row views must carry a MainActivity.ViewHolder tag. Friends open InfoActivity with the
        // contact id. Other contacts trigger a capability query and an invite dialog built from
        // the contact's value at index 0, its number and its email.
        MainActivity.ViewHolder holder = (MainActivity.ViewHolder)v.getTag();
        if (holder.mIsFriend) {
            UMMobclickAgent.onEvent(getActivity(), "info_from", "contact");
            Intent intent = new Intent(getActivity(), InfoActivity.class);
            intent.putExtra("extra_contactid", holder.mContactId);
            startActivity(intent);
        } else {
            ContactsQuery.qryContactCap(holder.mContactId);
            SnsUtils.showInviteDialog(getActivity(),
                    MtcContact.Mtc_ContactGetValue(holder.mContactId, 0),
                    MtcContacts.contactNumber(holder.mContactId),
                    MtcContacts.contactEmail(holder.mContactId));
        }
    }

    /**
     * The checks run in priority order and the first match wins. If none match, the empty view
     * keeps its previous state. Example: authorized, not syncing, ALL finished with contacts,
     * CYVABEX finished with none, and discovery still running, so nothing changes and an earlier
     * loading view stays until a later callback.
     */
    private void updateEmptyView() {
        log("updateEmptyView");
        if (mSearchMode) {
            if (sHandler.hasMessages(MSG_UPDATE_EMPTY_VIEW)) {
                sHandler.removeMessages(MSG_UPDATE_EMPTY_VIEW);
            }
            mEmptyView.findViewById(R.id.contacts_empty_loading).setVisibility(View.GONE);
            mEmptyView.findViewById(R.id.contacts_empty_handle).setVisibility(View.GONE);
        } else if (!MtcContactsPrivacy.isAuthorized(getActivity())) {
            onSetupEmptyViewUnauthorized();
        } else if (ContactsQuery.isContactsSyncing()) {
            log("contactsSyncing");
            onSetupEmptyViewLoading();
        } else if (!ContactsQuery.isQueryFinished(ContactsQuery.ALL)) {
            log("allContactsQueryNotFinished");
            // ALL has to finish first, because hasContact(ALL) below decides whether to show the
            // invite prompt or go on to the current kind.
            ContactsQuery.query(ContactsQuery.ALL);
            onSetupEmptyViewLoading();
        } else if (!ContactsQuery.hasContact(ContactsQuery.ALL)) {
            onSetupEmptyViewInvite();
        } else if (!ContactsQuery.isQueryFinished(mCurQueryType)) {
            log("currentContactsQueryNotFinished");
            ContactsQuery.query(mCurQueryType);
            onSetupEmptyViewLoading();
        } else if (mCurQueryType == ContactsQuery.CYVABEX
                && !ContactsQuery.hasContact(ContactsQuery.CYVABEX)
                && !ContactsQuery.isContactsDiscovering()) {
            onSetupEmptyViewInvite();
        }
    }

    private void onSetupEmptyViewUnauthorized() {
        ImageView imageView = (ImageView) mEmptyView.findViewById(R.id.contacts_empty_handle_image);
        imageView.setImageResource(R.drawable.ic_contacts_find);

        TextView textView = (TextView) mEmptyView.findViewById(R.id.contacts_empty_handle_text);
        String text = getString(R.string.Find_your_friends_here_description);
        textView.setText(text);

        View handleView = mEmptyView.findViewById(R.id.contacts_empty_handle_button);
        ((Button) handleView).setText(R.string.Search_contacts);
        // The button tag is 3 here and 2 in the invite prompt, so code reading the tag can tell
        // the two button roles apart.
        handleView.setTag(Integer.valueOf(3));

        mEmptyView.findViewById(R.id.contacts_empty_loading).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.contacts_empty_handle).setVisibility(View.VISIBLE);
    }

    private void onSetupEmptyViewLoading() {
        log("onSetupEmptyViewLoading");
        // The panels are only switched when loading is not already visible, which avoids redundant
        // visibility changes on repeated calls.
        if (mEmptyView.findViewById(R.id.contacts_empty_loading).getVisibility() != View.VISIBLE) {
            mEmptyView.findViewById(R.id.contacts_empty_loading).setVisibility(View.VISIBLE);
            mEmptyView.findViewById(R.id.contacts_empty_handle).setVisibility(View.GONE);
        }
    }

    private void onSetupEmptyViewInvite() {
        UMMobclickAgent.onEvent(getActivity(), "invite_show", null);
        // Clearing pending messages stops the static handler from running this setup a second time
        // later.
        if (sHandler.hasMessages(MSG_UPDATE_EMPTY_VIEW)) {
            sHandler.removeMessages(MSG_UPDATE_EMPTY_VIEW);
        }
        // ImageView
        ImageView imageView = (ImageView) mEmptyView.findViewById(R.id.contacts_empty_handle_image);
        imageView.setImageResource(R.drawable.ic_contacts_invite);

        // TextView
        TextView textView = (TextView) mEmptyView.findViewById(R.id.contacts_empty_handle_text);
        // The description string is formatted with the application label as its argument.
        String text = getString(R.string.Invite_contacts_friends_description_format,
                MtcDelegate.getApplicationLabel());
        textView.setText(text);

        // ButtonView
        View handleView = mEmptyView.findViewById(R.id.contacts_empty_handle_button);
        ((Button) handleView).setText(R.string.Invite_friends_title);
        handleView.setTag(Integer.valueOf(2));

        mEmptyView.findViewById(R.id.contacts_empty_loading).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.contacts_empty_handle).setVisibility(View.VISIBLE);
    }

    @Override
    public void onContactsQueryOk(int type) {
        // 查询结束，关闭ProgressDialog
        querying(false);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        updateEmptyView();
        // 重新加载列表
        mContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onContactsQueryObjectChanged(int type, int dwObjectId, int iSection, int iRow,
            int iNewRow, int dwType) {
        // dwType 1 removes a new-friend entry and dwType 0 adds one, each keyed by object id and
        // each followed by an empty-view refresh. Type 2 and any other value only redraw the list.
        if (dwType != 2) {
            if (dwType == 1) {
                mContactsAdapter.removeNewFriend(dwObjectId);
                updateEmptyView();
            } else if (dwType == 0) {
                mContactsAdapter.addNewFriend(dwObjectId);
                updateEmptyView();
            }
        }
        mContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onContactsSyncing(int iCurSize, int iTotalSize) {
        // No progress dialog is shown while the adapter has no rows.
        if (mContactsAdapter.getCount() == 0) {
            return;
        }
        if (iCurSize != iTotalSize) {
            // Integer arithmetic truncates the percentage: 37 of 150 gives 3700 / 150 = 24, so the
            // Loading text is followed by "24%". When the two sizes are equal, the dialog is
            // closed instead.
            String message = getResources().getString(R.string.Loading) + " "
                    + iCurSize * 100 / iTotalSize + "%";
            if (mProgressDialog == null) {
                // The dialog is created once, and later progress calls only update its message.
                mProgressDialog = ProgressDialog.show(getActivity(), null, message, true);
            } else {
                mProgressDialog.setMessage(message);
            }
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    @Override
    public void onContactsDidSync(boolean changed) {
        // After a sync, CYVABEX is only re-queried once discovery has finished. Otherwise
        // onContactsDidDiscover triggers the query.
        if (mCurQueryType == ContactsQuery.ALL) {
            ContactsQuery.query(ContactsQuery.ALL);
        } else if (mCurQueryType == ContactsQuery.CYVABEX
                && !ContactsQuery.isContactsDiscovering()) {
            ContactsQuery.query(ContactsQuery.CYVABEX);
        }
        updateEmptyView();
    }

    @Override
    public void onContactsDidDiscover() {
        // Finishing discovery is what triggers the CYVABEX refresh, which pairs with the deferral
        // in onContactsDidSync. ALL is not re-queried here.
        if (mCurQueryType == ContactsQuery.CYVABEX) {
            ContactsQuery.query(ContactsQuery.CYVABEX);
        }
        updateEmptyView();
    }

    @Override
    public void mtcContactsPrivacyAutorized() {
        // When ALL is not yet finished, updateEmptyView starts that query itself, so a newly
        // granted authorization leads to loading through this call.
        updateEmptyView();
        if (mContactsAdapter != null) {
            mContactsAdapter.notifyDataSetChanged();
        }
    }

    public void setFilterString(String key) {
        // An empty or null key restores the contacts adapter, and the search adapter is kept for
        // reuse.
        if (TextUtils.isEmpty(key)) {
            mListView.setAdapter(mContactsAdapter);
        } else {
            // Created lazily on the first non-empty key. setAdapter runs only when this adapter is
            // not already attached, so typing more characters only refilters.
            if (mSearchAdapter == null) {
                mSearchAdapter = new SearchContactsAdapter(getActivity(), mListView, false);
            }
            mSearchAdapter.setFilterString(key);
            if (mListView.getAdapter() != mSearchAdapter) {
                mListView.setAdapter(mSearchAdapter);
            }
        }
    }

    public void setSearchMode(boolean searchMode) {
        mSearchMode = searchMode;
        if (searchMode) {
            // Search rows always come from ALL, while mCurQueryType keeps the segment so leaving
            // search shows it again.
            setSelectContacts(ContactsQuery.ALL);
        } else {
            setSelectContacts(mCurQueryType);
        }
        updateEmptyView();
        updateLayoutMargins();
    }

    private void updateLayoutMargins() {
        // The right margin stays 0 on phones that have no permanent menu key.
        int margin = 0;
        float density = getResources().getDisplayMetrics().density;
        if (MtcUtils.isTablet(getActivity())) {
            // Converts 16dp to pixels with rounding: at density 2.0 this is 16 * 2 + 0.5 = 32.5,
            // which becomes 32 px, and at density 1.5 it is 24.5, which becomes 24 px.
            margin = (int) (16.0f * density + 0.5f);
            mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        } else if (MtcUtils.hasPermanentMenuKey()) {
            margin = (int) (16.0f * density + 0.5f);
            mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        } else {
            mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        }
        // The cast assumes that the list's parent in R.layout.contacts is a RelativeLayout. The
        // empty view's margins are reset to zero in the same way below.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
        lp.setMargins(0, 0, margin, 0);
        mListView.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) mEmptyView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        mEmptyView.setLayoutParams(lp);
    }

    private void setupThemeColor(View contentView) {
        contentView.findViewById(R.id.contacts_empty_handle_button)
                .setBackgroundDrawable(MtcThemeColor.getVerifyHelpButtonBackground());
    }

    private static void log(String s) {
        MtcLog.log(TAG, s);
    }
}
