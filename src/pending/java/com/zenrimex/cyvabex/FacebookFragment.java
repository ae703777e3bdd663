package com.zenrimex.cyvabex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrimex.cyvabex.model.FacebookUtils;
import com.zenrimex.cyvabex.model.UMMobclickAgent;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcThemeColor;

/**
 * Fragment that lists Facebook friends through FacebookAdapter and keeps an empty-state panel in
 * line with the load state. onCreateView builds the list, registers the fragment as a
 * FacebookUtils callback and starts a local load. Each load or update callback refreshes the
 * adapter, clears MainActivity's loading state and calls updateEmptyView. The host activity must
 * be a MainActivity, and setFilterString and the callbacks need onCreateView to have run, since
 * they use mFacebookAdapter.
 */
public class FacebookFragment extends Fragment implements FacebookUtils.Callback {

    private static final int MSG_UPDATE_EMPTY_VIEW = 0;
    private ListView mListView;
    private View mEmptyView;
    private FacebookAdapter mFacebookAdapter;

    private boolean mSearchMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.facebook, container, false);

        mEmptyView = v.findViewById(android.R.id.empty);
        mListView = (ListView) v.findViewById(android.R.id.list);
        mListView.setEmptyView(mEmptyView);
        mFacebookAdapter = new FacebookAdapter(getActivity());
        mListView.setAdapter(mFacebookAdapter);
        mListView.setOnCreateContextMenuListener(this);
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        // While a load is still running, the empty view is left as inflated until a load callback
        // calls updateEmptyView.
        if (!FacebookUtils.isFacebookContactsLoading()) {
            updateEmptyView();
        }
        setupThemeColor(v);
        FacebookUtils.registerCallback(this);
        FacebookUtils.loadFriendsFromLocal();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes first so that FacebookUtils no longer holds this fragment as a
        // callback once the adapter is set to null; most of the callbacks below use the adapter
        // without a null check.
        FacebookUtils.unregisterCallback(this);
        if (mFacebookAdapter != null) {
            mListView.setAdapter(null);
            mFacebookAdapter = null;
        }
        mListView.setOnTouchListener(null);
        mListView.setOnScrollListener(null);
        mListView.setOnCreateContextMenuListener(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (mFacebookAdapter != null) {
            mFacebookAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Disables the list while a query runs so rows cannot be tapped mid-refresh.
     */
    public void querying(boolean querying) {
        mListView.setEnabled(!querying);
    }

    /**
     * Expects the tapped row's tag to be a friend ViewHolder and passes its Facebook id to
     * InfoActivity under "extra_facebookid".
     */
    public void onClickContact(View v) {
        UMMobclickAgent.onEvent(getActivity(), "info_from", "facebook");
        MainActivity.ViewHolder holder = (MainActivity.ViewHolder) v.getTag();
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        intent.putExtra("extra_facebookid", holder.mFacebookId);
        startActivity(intent);
    }

    /**
     * A static handler shared by every instance; queued messages carry the fragment itself in
     * msg.obj.
     */
    private static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Search mode hides both empty panels and drops any pending delayed message. Outside search
     * mode it chooses among three states: loading shows the spinner, a finished load with no
     * friends shows the invite panel, and otherwise a message is queued for 5000 ms later.
     */
    private void updateEmptyView() {
        if (mSearchMode) {
            if (sHandler.hasMessages(MSG_UPDATE_EMPTY_VIEW)) {
                sHandler.removeMessages(MSG_UPDATE_EMPTY_VIEW);
            }
            mEmptyView.findViewById(R.id.contacts_empty_loading).setVisibility(View.GONE);
            mEmptyView.findViewById(R.id.contacts_empty_handle).setVisibility(View.GONE);
            return;
        }
        if (FacebookUtils.isFacebookContactsLoading()) {
            onSetupEmptyViewLoading();
        } else if (FacebookUtils.getFriends().isEmpty()) {
            onSetupEmptyViewInvite();
        } else {
            Message msg = new Message();
            msg.what = MSG_UPDATE_EMPTY_VIEW;
            msg.obj = this;
            sHandler.sendMessageDelayed(msg, 5000);
        }
    }

    private void onSetupEmptyViewLoading() {
        // The visibility check avoids resetting both panels when the spinner is already showing.
        if (mEmptyView.findViewById(R.id.contacts_empty_loading).getVisibility() != View.VISIBLE) {
            mEmptyView.findViewById(R.id.contacts_empty_loading).setVisibility(View.VISIBLE);
            mEmptyView.findViewById(R.id.contacts_empty_handle).setVisibility(View.GONE);
        }
    }

    private void onSetupEmptyViewInvite() {
        UMMobclickAgent.onEvent(getActivity(), "invite_show", null);

        // A pending delayed message is dropped because the invite panel now owns the empty view.
        if (sHandler.hasMessages(MSG_UPDATE_EMPTY_VIEW)) {
            sHandler.removeMessages(MSG_UPDATE_EMPTY_VIEW);
        }

        TextView tv = (TextView) mEmptyView.findViewById(R.id.contacts_empty_handle_text);
        String text = getString(R.string.Facebook_friends_not_installed_description_format,
                getString(R.string.Facebook),
                MtcDelegate.getApplicationLabel());
        tv.setText(text);
        View handleView = mEmptyView.findViewById(R.id.contacts_empty_handle_button);
        handleView.setTag(2);

        mEmptyView.findViewById(R.id.contacts_empty_loading).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.contacts_empty_handle).setVisibility(View.VISIBLE);
    }

    private void setupThemeColor(View contentView) {
        contentView.findViewById(R.id.contacts_empty_handle_button)
                .setBackgroundDrawable(MtcThemeColor.getVerifyHelpButtonBackground());
    }

    @Override
    public void onFriendsLoadOk() {
        mFacebookAdapter.setFriendsList(FacebookUtils.getFriends());
        ((MainActivity)getActivity()).setLoadingState(false);
        updateEmptyView();
    }

    /**
     * Refreshes the adapter even on failure, so any friends already held stay listed.
     */
    @Override
    public void onFriendsLoadDidFail() {
        //当没有数据的情况下，提示加载错误
        if (FacebookUtils.getFriends().isEmpty()) {
            // Uses the application context for this toast, while the update callbacks use the
            // activity.
            Toast.makeText(JApplication.instance,
                    getString(R.string.Contacts_load_failed_format, getString(R.string.Facebook)),
                    Toast.LENGTH_LONG).show();
        }
        mFacebookAdapter.setFriendsList(FacebookUtils.getFriends());
        ((MainActivity)getActivity()).setLoadingState(false);
        updateEmptyView();
    }

    @Override
    public void onFriendsPhotoLoaded() {
        if (mFacebookAdapter != null) {
            mFacebookAdapter.setFriendsList(FacebookUtils.getFriends());
        }
    }

    @Override
    public void onFriendsUpdateOk() {
        Toast.makeText(getActivity(),
                getString(R.string.Contacts_refreshed_format,
                        getString(R.string.Facebook)),
                Toast.LENGTH_LONG).show();
        mFacebookAdapter.setFriendsList(FacebookUtils.getFriends());
        ((MainActivity)getActivity()).setLoadingState(false);
        updateEmptyView();
    }

    @Override
    public void onFriendsUpdateDidFail() {
        Toast.makeText(getActivity(),
                getString(R.string.Contacts_refresh_failed_format,
                        getString(R.string.Facebook)),
                Toast.LENGTH_LONG).show();
        mFacebookAdapter.setFriendsList(FacebookUtils.getFriends());
        ((MainActivity)getActivity()).setLoadingState(false);
        updateEmptyView();
    }

    public void setFilterString(String key) {
        mFacebookAdapter.setFilterString(key);
    }

    /**
     * Re-evaluates the empty view at once, so entering search mode hides both panels and leaving
     * it restores the right one.
     */
    public void setSearchMode(boolean searchMode) {
        mSearchMode = searchMode;
        updateEmptyView();
    }
}
