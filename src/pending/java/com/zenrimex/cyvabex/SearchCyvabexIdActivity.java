/*
 * Lets the user find another account by typing its ID, then shows that account with an add, added
 * or blocked state. Typing posts a delayed handler message that runs searchAccount(). A valid ID
 * is queried on the server through MtcNotify. A hit is resolved to a Person from the local contact
 * database or, failing that, from a remote uid lookup and profile load. These asynchronous steps
 * write the shared fields found, person, accountStatus and searchKeyword, and updateResultView()
 * reads them to draw the result. While the search box is empty, showDefaultResult() shows the
 * user's own ID or a prompt to set it.
 */
package com.zenrimex.cyvabex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.contact.ContactActions;
import com.zenrimex.cyvabex.contact.ContactInfo2;
import com.zenrimex.cyvabex.contact.FriendLookup;
import com.zenrimex.cyvabex.event.InfoFriendChangedEvent;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.manager.MtcUserProp;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.AccountHelper;
import com.zenrimex.cyvabex.utils.CyvabexIdValidator;
import com.zenrimex.cyvabex.utils.MtcResult;
import com.zenrimex.cyvabex.utils.TransitionNames;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCyvabexIdActivity extends BaseActivity implements View.OnClickListener, CallSettingsManager.FriendListener {

    /**
     * Handles two message kinds. What 2 is a debounced text change. What 1 is a search without the
     * loading step, posted by the retry button after it shows loading itself.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * True only after the server confirms the account exists. updateResultView() uses it to choose
     * between the result row and the not-found text.
     */
    private boolean found;
    /**
     * Lowercased text of the latest search. It is shown as the secondary line and used as the
     * fallback display name.
     */
    private String searchKeyword;
    /**
     * Set by onAccountFound(). The result row and Add button that read it are shown only when
     * found is true.
     */
    private Person person;
    /**
     * Cookie of the latest account query. A notification carrying any other cookie is ignored, so
     * answers to earlier queries are dropped.
     */
    private int notifyCookie;
    /**
     * Friend status of the shown account. It is 15 for a non-contact, and 13 and 16 are tested in
     * updateResultView(). Any other value shows the Add button.
     */
    private int accountStatus;
    @BindView(R.id.item_common_with_action)
    View mJtIdParentView;
    @BindView(R.id.button)
    TextView mJtIdButton;
    @BindView(R.id.text_primary)
    TextView mJtIdTextPrimary;
    @BindView(R.id.text_secondary)
    TextView mJtIdTextSecondary;
    @BindView(R.id.text_result)
    TextView tvStatus;
    @BindView(R.id.avatar)
    AvatarView mJtIdThumb;
    @BindView(R.id.item_search_retry_network)
    View mRetryParentView;
    @BindView(R.id.button_retry)
    Button mButtonRetry;
    @BindView(R.id.search_view)
    EditText mSearchView;
    @BindView(R.id.tv_result_primary)
    TextView mTvResultPrimary;
    @BindView(R.id.tv_result_secondary)
    TextView mTvResultSecondary;
    @BindView(R.id.search_loading)
    ProgressBar mPbLoading;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_cyvabex_id;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.Add_by_CyvaBex_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so friend-change events reach only a
        // live activity.
        EventBus.getDefault().register(this);
        initSearchView();
        showDefaultResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the own-ID hint when the screen returns, for example from PickCyvabexIdActivity.
        // It does nothing while the box holds text.
        showDefaultResult();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed searches so that none runs after the activity is destroyed.
        handler.removeMessages(1);
        handler.removeMessages(2);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // Request code 1 is the one passed to UserNameEditActivity.startForResult() in onClick().
        // An empty name falls back to the search keyword before the add flow starts.
        if (requestCode == 1) {
            String remark = UserNameEditActivity.getResultName(data);
            person.setDisplayName(TextUtils.isEmpty(remark) ? searchKeyword : remark);
            openAddFlow();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_result_secondary) {
            startActivity(new Intent(this, PickCyvabexIdActivity.class));
            return;
        }
        if (id == R.id.button) {
            // Without a display name, the user first picks a name, and the add flow continues in
            // onActivityResult().
            if (TextUtils.isEmpty(person.getDisplayName())) {
                UserNameEditActivity.startForResult(this, getString(R.string.Add_as_friends_format, searchKeyword), searchKeyword, false, 1);
                return;
            }
            openAddFlow();
            return;
        }
        if (id == R.id.button_retry) {
            // Shows the spinner now and searches after 500 ms. Removing message 1 first keeps
            // repeated taps down to one search.
            showLoading();
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500);
        } else if (id == R.id.item_common_with_action) {
            InfoActivity.startWithTransition(this, person.withTransitionName(TransitionNames.forPerson(person)), v.findViewById(R.id.avatar), "search_cyvabex_id", "SearchCyvaBexIdActivity");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoFriendChanged(InfoFriendChangedEvent event) {
        searchAccount();
    }
    private void initSearchView() {
        mJtIdButton.setTextColor(ThemeUtils.getAccentColor(this));
        ViewCompat.a(mJtIdButton, ThemeUtils.getButtonBackground(this));
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending search and posts a new one 500 ms out, so
                // typing "abc" quickly starts one search, for "abc". Clearing the box shows the
                // default view at once with nothing pending.
                handler.removeMessages(2);
                if (TextUtils.isEmpty(s.toString())) {
                    showDefaultResult();
                } else {
                    handler.sendEmptyMessageDelayed(2, 500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void searchAccount() {
        // Lowercased, so "Abc" and "abc" query the same ID. The format check runs before any
        // network use.
        searchKeyword = mSearchView.getText().toString().toLowerCase();
        if (TextUtils.isEmpty(searchKeyword)) {
            showDefaultResult();
            return;
        }
        if (CyvabexIdValidator.getInstance().isValid(searchKeyword, false)) {
            queryAccount(searchKeyword);
        } else {
            markNotFound();
        }
    }

    private void queryAccount(final String account) {
        // When offline, the not-found path runs, and updateResultView() then shows the retry row
        // because the server is not connected.
        if (!NetworkUtil.isServerConnected()) {
            markNotFound();
            return;
        }
        // The callback must be added first, because the cookie it returns is passed to the query
        // and comes back with its notification.
        notifyCookie = MtcNotify.addCallback(new MtcNotify.Callback() {
            @Override
            public void onNotify(String eventName, int notifyCookie, String data) {
                log("mtcNotified " + "name:" + eventName + "cookie" + notifyCookie + "info" + data);
                // Removed on its first notification whatever the outcome, so each callback handles
                // only one answer.
                MtcNotify.removeCallback(notifyCookie, this);
                if (SearchCyvabexIdActivity.this.notifyCookie != notifyCookie) return;
                // Drops the answer if the box text changed since the query, for example a reply
                // for "ab" arriving after the user typed "abc".
                if (!account.equals(mSearchView.getText().toString().toLowerCase())) return;
                if ("MtcUeQueryAccountOkNotification".equals(eventName)) {
                    try {
                        JSONObject content = new JSONObject(data);
                        int reason = content.getInt("MtcUeReasonKey");
                        // Reason 0 means the account exists. Any other reason, or data that fails
                        // to parse, shows not found.
                        if (reason == 0) {
                            found = true;
                            onAccountFound(account);
                        } else {
                            found = false;
                            markNotFound();
                        }
                    } catch (JSONException e) {
                        markNotFound();
                        e.printStackTrace();
                    }
                } else if ("MtcUeQueryAccountDidFailNotification".equals(eventName)) {
                    markNotFound();
                }
            }
        });
        // If the query cannot be started, the result shows at once as not found.
        int retCode = MtcUe.Mtc_UeQueryAccount(notifyCookie, 3, account);
        if (retCode != MtcResult.successCode()) {
            markNotFound();
        }
    }

    private void onAccountFound(String account) {
        // Ignores a late answer that arrives after the activity has begun to finish.
        if (isFinishing()) return;
        String jtAccountId = MtcResult.buildAccountUri(3, account);
        // Looks the account up in the local database by its account URI, built with the same 3
        // that was passed to the query.
        ContactInfo2 ci = ContactActions.queryContact(database, null, jtAccountId,
                false, "", null,
                null, null, searchKeyword, false);
        // Unknown locally, so person starts with only the account URI and the ID. The screen
        // updates only once the profile arrives through queryPersonInfo().
        if (ci == null) {
            person = new Person();
            person.setAccountId(jtAccountId);
            person.setCyvabexId(searchKeyword);
            // Not among the local contacts
            accountStatus = 15;
            queryPersonInfo();
        } else {
            // A local contact already has a name, photo and friend status, so the result is drawn
            // straight away.
            person = Person.create(jtAccountId, ci.getUid(),
                    ci.getDisplayName(), ci.getPhotoUri(), ci.getPhotoThumbUri(),
                    null, searchKeyword);
            accountStatus = ci.getFriendStatus();
            updateResultView();
        }
    }

    private void queryPersonInfo() {
        // Resolves the account URI to a uid. An empty uid leaves the screen unchanged, while a
        // lookup failure shows not found.
        FriendLookup.queryUids(new FriendLookup.UserFinderCallback() {
            @Override
            public void onFound(Map<String, String> userIdMap) {
                String account = person.getAccountId();
                String userId = userIdMap.get(account);
                if (TextUtils.isEmpty(userId)) return;
                // Queries the contact again with the uid to take its display name, photo and
                // friend status before loading the remote profile.
                ContactInfo2 ci = AccountHelper.requireNonNull(ContactActions.queryContact(database, userId,
                        account, false, "", null,
                        null, null, searchKeyword, true));
                person.setUid(userId);
                person.setDisplayName(ci.getDisplayName());
                person.setPhotoUri(ci.getPhotoUri());
                accountStatus = ci.getFriendStatus();
                refreshFriendInfo();
            }

            @Override
            public void onFailed(int code, Map<String, String> failedAccounts) {
                markNotFound();
            }
        }, person.getAccountId());
    }

    private void refreshFriendInfo() {
        // Loads the profile with this activity as listener, and onUserInfoLoaded() then redraws
        // the result.
        CallSettingsManager.loadUserInfo(person.getUid(), this);
    }

    private void markNotFound() {
        // Resets found so updateResultView() shows not found, except when offline, where the retry
        // row is shown instead.
        found = false;
        updateResultView();
    }

    private void openAddFlow() {
        // Adds the shown person as a contact. On success, the returned friend status replaces
        // accountStatus, for example turning the row to Added when it is 13. Cancelling changes
        // nothing.
        ContactActions.addContact(this, database,
                mSearchView, null, person.getUid(), person.getAccountId(), person.getDisplayName(),
                person.getPhotoUri(), person.getPhotoThumbUri(), null,
                person.getCyvabexId(), "searchCyvaBexId", new ContactActions.ContactMenuListener() {
                    @Override
                    public void onAdded(ContactInfo2 contact) {
                        accountStatus = contact.getFriendStatus();
                        updateResultView();
                    }

                    @Override
                    public void onCancelled(ContactInfo2 contact) {
                    }
                });
    }

    private void showLoading() {
        // Hides all three result areas so only the spinner shows while a search is pending.
        mJtIdParentView.setVisibility(View.GONE);
        mRetryParentView.setVisibility(View.GONE);
        mTvResultPrimary.setVisibility(View.GONE);
        mTvResultSecondary.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.VISIBLE);
    }
    private void showDefaultResult() {
        // Runs only for an empty box, so a caller such as onResume() never hides a search result
        // on screen.
        if (!TextUtils.isEmpty(mSearchView.getText().toString())) {
            return;
        }
        mPbLoading.setVisibility(View.GONE);
        mJtIdParentView.setVisibility(View.GONE);
        mRetryParentView.setVisibility(View.GONE);
        mTvResultPrimary.setVisibility(View.VISIBLE);
        mTvResultSecondary.setVisibility(View.VISIBLE);
        // A valid own ID is shown as plain, non-clickable text. Otherwise the line becomes a
        // clickable prompt that opens PickCyvabexIdActivity through onClick().
        if (CyvabexIdValidator.getInstance().isValid(AccountManager.getInstance(this).getCyvabexId(), false)) {
            mTvResultPrimary.setText(R.string.Your_CyvaBex_ID_is);
            mTvResultSecondary.setText(AccountManager.getInstance(this).getCyvabexId());
            mTvResultSecondary.setTextColor(ContextCompat.c(this, R.color.text_color_primary));
            mTvResultSecondary.setClickable(false);
        } else {
            mTvResultPrimary.setText(R.string.Your_CyvaBex_ID_is_not_set);
            mTvResultSecondary.setText(R.string.Set_CyvaBex_ID);
            mTvResultSecondary.setTextColor(ThemeUtils.getAccentColor(this));
            ViewCompat.a(mTvResultSecondary, ThemeUtils.getSelectableBackground(this));
            mTvResultSecondary.setClickable(true);
            mTvResultSecondary.setOnClickListener(this);
        }
    }

    private void updateResultView() {
        mPbLoading.setVisibility(View.GONE);
        mTvResultPrimary.setVisibility(View.GONE);
        mTvResultSecondary.setVisibility(View.GONE);
        // Checks run in order. No network or server gives the retry row whatever found says, then
        // a found account gets the result row, then the not-found text.
        if (!NetworkUtil.isNetworkAvailable(this) || !NetworkUtil.isServerConnected()) {
            mJtIdParentView.setVisibility(View.GONE);
            mRetryParentView.setVisibility(View.VISIBLE);
            mButtonRetry.setOnClickListener(this);
            ViewCompat.a(mButtonRetry, ThemeUtils.getRetryButtonBackground(this));
            return;
        }
        if (found) {
            mRetryParentView.setVisibility(View.GONE);
            mJtIdParentView.setVisibility(View.VISIBLE);
            mJtIdParentView.setOnClickListener(this);
            ViewCompat.a(mJtIdThumb, TransitionNames.forPerson(person));
            ViewCompat.a(mJtIdParentView, ThemeUtils.getSelectableBackground(this));
            // 13: already added as a friend
            if (accountStatus == 13) {
                mJtIdTextPrimary.setText(person.getDisplayName());
                mJtIdThumb.showAvatar(person.getUid(), person.getPhotoUri(), person.getPhotoThumbUri(), person.getDisplayName());
                mJtIdTextSecondary.setVisibility(View.VISIBLE);
                mJtIdTextSecondary.setText(searchKeyword);
                tvStatus.setText(R.string.Added);
                tvStatus.setVisibility(View.VISIBLE);
                mJtIdButton.setVisibility(View.GONE);
            } else {
                // The user's own account gets neither the Add button nor a status label.
                if (TextUtils.equals(person.getUid(), AccountManager.getInstance(this).getUid())) {
                    tvStatus.setVisibility(View.GONE);
                    mJtIdButton.setVisibility(View.GONE);
                } else if (accountStatus == 16){
                    // 16: blocked
                    tvStatus.setText(R.string.blocked);
                    tvStatus.setVisibility(View.VISIBLE);
                    mJtIdButton.setVisibility(View.GONE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                    mJtIdButton.setVisibility(View.VISIBLE);
                    mJtIdButton.setOnClickListener(this);
                    mJtIdButton.setText(R.string.Add);
                }
                // Without a display name, the search keyword fills the primary line and the
                // avatar, and the secondary line is hidden so the keyword is not shown twice.
                if (!TextUtils.isEmpty(person.getDisplayName())) {
                    mJtIdTextPrimary.setText(person.getDisplayName());
                    mJtIdThumb.showAvatar(person.getUid(), person.getPhotoUri(), person.getPhotoThumbUri(), person.getDisplayName());
                    mJtIdTextSecondary.setText(searchKeyword);
                    mJtIdTextSecondary.setVisibility(View.VISIBLE);
                } else {
                    mJtIdTextPrimary.setText(searchKeyword);
                    mJtIdThumb.showAvatar(person.getUid(), person.getPhotoUri(), person.getPhotoThumbUri(), searchKeyword);
                    mJtIdTextSecondary.setVisibility(View.GONE);
                }
            }
        } else {
            mRetryParentView.setVisibility(View.GONE);
            mJtIdParentView.setVisibility(View.GONE);
            mTvResultPrimary.setVisibility(View.VISIBLE);
            mTvResultPrimary.setText(R.string.User_not_found);
        }
    }

    /**
     * Only onUserInfoLoaded() affects the screen, and the other FriendListener callbacks do
     * nothing.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onUserInfoLoaded(MtcUserProp userProp) {
        // An empty profile name keeps the name already set, but the photo URI is always replaced.
        if (!TextUtils.isEmpty(userProp.getDisplayName())) {
            person.setDisplayName(userProp.getDisplayName());
        }
        person.setPhotoUri(userProp.getPhotoUri());
        updateResultView();
    }

    @Override
    public void onLoadError(String account) {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public String getLogTag() {
        return "SearchCyvabexIdActivity";
    }

    /**
     * Turns the delayed messages posted by onClick() and the text watcher into searches on the
     * activity it holds.
     */
    private static class MessageHandler extends WeakHandler<SearchCyvabexIdActivity> {

        public MessageHandler(SearchCyvabexIdActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg, SearchCyvabexIdActivity target) {
            switch (msg.what) {
                case 2:
                    // Debounced text change: show the loading state, then search
                    target.showLoading();
                // Case 2 has no break, so it falls through to here, and both message kinds end in
                // searchAccount().
                case 1:
                    target.searchAccount();
            }
        }
    }
}
