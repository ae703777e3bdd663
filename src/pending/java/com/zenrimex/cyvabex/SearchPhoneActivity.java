/*
 * Lets the user enter a country code and a phone number, looks up the combined number and shows
 * one result row whose state is added, blocked, add, invite, remind, retry or nothing. Edits in
 * either field call searchPhoneNumber with a 500 ms delay, but only while countryCodeValid is
 * true. The lookup helper calls back into resolveNumber. A match is checked against local contacts
 * and the friend database, and a number with no friend entry goes on to queryServerNumbers and
 * then fetchUserInfo, whose reply arrives in onUserInfoChanged. The numberBean field holds the
 * current result, and refreshResultView redraws the screen from it alone.
 */
package com.zenrimex.cyvabex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.c.a.i;
import com.google.c.a.k;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.contact.ContactFinder;
import com.zenrimex.cyvabex.contact.ContactInfo;
import com.zenrimex.cyvabex.event.FriendInfoChangedEvent;
import com.zenrimex.cyvabex.friend.ContactActions;
import com.zenrimex.cyvabex.friend.ContactInfo2;
import com.zenrimex.cyvabex.friend.FriendLookup;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.manager.MtcUserProp;
import com.zenrimex.cyvabex.model.Analytics;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.search.NumberLookupHelper;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.TransitionNames;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPhoneActivity extends BaseActivity implements View.OnClickListener, CallSettingsManager.FriendListener, SnsShare.ShareListener {
    /**
     * Request code for UserNameEditActivity; onActivityResult matches it and adds the friend under
     * the name entered there.
     */
    private static final int REQUESTCODE_EDIT_NAME = 1;

    @BindView
    EditText mSearchView;
    @BindView
    EditText mETCountryCode;
    @BindView
    TextView mTextInvalidCountryCode;
    @BindView
    TextView mButton;
    @BindView
    TextView mTextPrimary;
    @BindView
    TextView mTextSecondary;
    @BindView
    View mSearchResult;
    @BindView
    View mNumberView;
    @BindView
    View mInviteView;
    @BindView
    View mRetryView;
    @BindView
    View mSearchClear;
    @BindView
    TextView tvStatus;
    @BindView
    AvatarView mThumb;
    @BindView
    Button mButtonRetry;
    @BindView
    ProgressBar mProgressBarLoading;

    /**
     * Runs the delayed lookups; cancelled in onDestroy together with pending handler messages.
     */
    private NumberLookupHelper presenter = new NumberLookupHelper();
    /**
     * Current result, or null when nothing matched; click handlers, server callbacks and
     * refreshResultView all read and change it.
     */
    private NumberBean numberBean;
    /**
     * Queues the delayed retry search as message 0x01.
     */
    private Handler handler = new PhoneSearchHandler(this);
    /**
     * Latest digits from mSearchView, appended to countryCode to form the searched number, e.g.
     * "+1" + "5550100" gives "+15550100".
     */
    private String searchText;
    /**
     * Country code text including its leading "+", which countryCodeTextWatcher keeps in place.
     */
    private String countryCode;
    /**
     * False while the code field maps to no country; text edits then start no search.
     */
    private boolean countryCodeValid;

    /**
     * Holds one looked-up number and what is known about it locally or from the server; cyvabex
     * and uid are filled in after construction.
     */
    public static class NumberBean {
        public long contactId;
        String number;
        /**
         * Decides between the Add and Invite paths in refreshResultView and onClick; set from the
         * friend entry's uid or from the server reply.
         */
        boolean cyvabex;
        String uri;
        /**
         * isFriend and isBlocked test for 13 and 16; resolveNumber uses 15 when no friend entry
         * exists.
         */
        int relationType;
        String name;
        String uid;
        String avatarSmall;
        String avatarLarge;

        NumberBean(long contactId, String number, String uri, String name, int relationType, String avatarSmall, String avatarLarge) {
            this.contactId = contactId;
            this.number = number;
            this.uri = uri;
            this.name = name;
            this.relationType = relationType;
            this.avatarSmall = avatarSmall;
            this.avatarLarge = avatarLarge;
        }

        @Override
        public String toString() {
            // Debug text; avatarLarge is left out.
            return "NumberBean{" +
                    "contactId=" + contactId +
                    ", number='" + number + '\'' +
                    ", isCyvaBex=" + cyvabex +
                    ", uri='" + uri + '\'' +
                    ", relationType=" + relationType +
                    ", name='" + name + '\'' +
                    ", uid='" + uid + '\'' +
                    ", avatarSmall='" + avatarSmall + '\'' +
                    '}';
        }

        public boolean isFriend() {
            return this.relationType == 13;
        }

        public boolean isBlocked() {
            return this.relationType == 16;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Add_by_phone_number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().a(this);
        mButton.setTextColor(ThemeUtils.getAccentColor(this));
        mButton.setOnClickListener(this);
        ViewCompat.a(mButton, ThemeUtils.getButtonBackground(this));
        // Every inserted piece passes this filter: text starting with "+" is tried as a full
        // number that also carries the country code, and anything else keeps only its digits.
        mSearchView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String string = source.toString();
                if (string.startsWith("+")) {
                    try {
                        i instance = i.a();
                        k.a_2 pn = instance.a(string, null);
                        // If the check passes, "+" plus pn.a() becomes the country code and the
                        // text after it is returned. For example, pn.a() of 1 on "+15550100" gives
                        // "+1" and "5550100". Setting the code field also fires
                        // countryCodeTextWatcher.
                        if (instance.b(pn)) {
                            String cc = "+" + String.valueOf(pn.a());
                            String ns = string.substring(cc.length());
                            mETCountryCode.setText(cc);
                            return ns;
                        }
                    } catch (Exception e) {
                        // A parse failure falls through to digit stripping, which also drops the
                        // "+".
                        e.printStackTrace();
                    }
                }

                // Strips every non-digit, e.g. "555-0100" becomes "5550100".
                return string.replaceAll("\\D", "");
            }
        }});
        mSearchView.addTextChangedListener(searchTextWatcher);
        mSearchView.requestFocus();
        // 国际区号规范，未加前缀"+"的号码不被支持
        String cc = AccountManager.getInstance(this).getCountryCode();
        countryCode = "+" + cc;
        mETCountryCode.setText(countryCode);
        mETCountryCode.setTextColor(ThemeUtils.getAccentColor(this));
        // Set before the watcher is attached, so this first code text triggers neither a country
        // lookup nor a search.
        countryCodeValid = true;
        mETCountryCode.addTextChangedListener(countryCodeTextWatcher);
        mSearchClear.setOnClickListener(this);
        ViewCompat.a(mInviteView, ThemeUtils.getItemBackground(this));

        // The same event name goes both to the base class logger and to Analytics.
        String eventID = "friend_search_phone_show";
        logEvent(eventID, null);
        Analytics.logEvent(this, eventID, null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().b(this);
        // Drops any queued retry so handleMessage cannot search after destruction.
        handler.removeCallbacksAndMessages(null);
        presenter.cancel();
        super.onDestroy();
    }

    /**
     * On message 0x01, searches with no further delay, reading countryCode and searchText as they
     * are when the message runs, not when it was queued.
     */
    private static class PhoneSearchHandler extends WeakHandler<SearchPhoneActivity> {

        public PhoneSearchHandler(SearchPhoneActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg, SearchPhoneActivity activity) {
            switch (msg.what) {
                case 0x01:
                    activity.searchPhoneNumber(activity.countryCode + activity.searchText, 0);
                    break;
            }
        }
    }

    private TextWatcher countryCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String cc = s.toString();
            // A missing "+" is put back. The setText call re-enters this watcher with the prefixed
            // text, which does the lookup, so this pass returns. The cursor then goes after the
            // "+".
            if (!cc.startsWith("+")) {
                mETCountryCode.setText("+" + cc);
                Editable text = mETCountryCode.getText();
                if (text != null) {
                    Selection.setSelection((Spannable) text, 1);
                }
                return;
            }
            countryCode = cc;
            String country = null;
            // A bare "+" is never looked up, so country stays null and the code counts as invalid.
            if (cc.length() > 1) {
                country = CountryManager.getCountryByCode(SearchPhoneActivity.this, cc);
            }
            updateCountryCodeState(country);

            // An invalid code hides any earlier result; a valid one searches again with the 500 ms
            // delay.
            if (!countryCodeValid) {
                mSearchResult.setVisibility(View.GONE);
            } else {
                mProgressBarLoading.setVisibility(View.VISIBLE);
                searchPhoneNumber(countryCode + searchText, 500L);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String st = s.toString();
            searchText = st;
            if (st.length() > 0) {
                mSearchClear.setVisibility(View.VISIBLE);
            } else {
                mSearchClear.setVisibility(View.GONE);
            }
            // An empty field still searches, with just the country code, when the code is valid.
            if (countryCodeValid) {
                mProgressBarLoading.setVisibility(View.VISIBLE);
                searchPhoneNumber(countryCode + searchText, 500L);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUESTCODE_EDIT_NAME) {
            String name = UserNameEditActivity.getName(data);
            if (numberBean == null) {
                return;
            }
            // An empty name from the editor falls back to the number, so the friend is always
            // added under some name.
            if (TextUtils.isEmpty(name)) {
                numberBean.name = numberBean.number;
            } else if (numberBean != null) {
                numberBean.name = name;
            }
            // Passes false, so addFriend skips its already-friend check.
            addFriend(numberBean, false);
        }
    }

    /**
     * Runs on the main thread and repeats the current search at once, so the shown relation and
     * name follow friend changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoFriendChanged(FriendInfoChangedEvent event) {
        searchPhoneNumber(countryCode + searchText, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Result-row clicks act only while numberBean is set; the clear button works regardless.
        if (numberBean != null) {
            if (id == R.id.button) {
                // Known users are added, first asking for a name if none is known. Others get an
                // invite share with this activity as listener, so onShareClicked may follow.
                if (numberBean.cyvabex) {
                    if (numberBean.name == null) {
                        UserNameEditActivity.startForResult(SearchPhoneActivity.this, getString(R.string.Add_as_friends_format, numberBean.number), numberBean.number, false, REQUESTCODE_EDIT_NAME);
                    } else {
                        addFriend(numberBean, false);
                    }
                } else {
                    ShareContent shareContent = new ShareContent.Builder(2, "addSearchPhoneButton", new ShareContent2.Builder(ShareContent2.getDefaultTitle(), ShareContent2.getDefaultText()).build()).setPhoneNumber(numberBean.number).build();
                    SnsShare.share(SearchPhoneActivity.this, getString(R.string.Invite) + " " + numberBean.name, shareContent, null, SearchPhoneActivity.this);
                }
            } else if (id == R.id.item_invite_friend) {
                // The invite row shares without a listener, so no add attempt follows.
                ShareContent shareContent = new ShareContent.Builder(2, "addSearchPhoneItem", new ShareContent2.Builder(ShareContent2.getDefaultTitle(), ShareContent2.getDefaultText()).build()).setPhoneNumber(numberBean.number).build();
                SnsShare.share(SearchPhoneActivity.this, getString(R.string.Invite) + " " + numberBean.name, shareContent);
            } else if (id == R.id.item_common_with_action) {
                Person p = Person.create(numberBean.uri, numberBean.uid, numberBean.name);
                InfoActivity.startWithTransition(this, p.setTransitionName(TransitionNames.forNumber(numberBean)), v.findViewById(R.id.avatar), "search_phone", "SearchPhoneActivity");
            } else if (id == R.id.button_retry) {
                mSearchResult.setVisibility(View.GONE);
                mProgressBarLoading.setVisibility(View.VISIBLE);
                // Avoids queuing duplicate retries; the search runs one second later via
                // PhoneSearchHandler.
                if (!handler.hasMessages(0x01)) {
                    handler.sendEmptyMessageDelayed(0x01, 1000L);
                }
            }
        }
        if (id == R.id.search_clear) {
            // Clearing fires searchTextWatcher with empty text.
            mSearchView.setText("");
        }
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onShareClicked(int shareType) {
        addFriend(numberBean, true);
    }

    /**
     * Shows the add-friend UI for the given bean. On success it sets relation 13, so isFriend
     * becomes true, and redraws only if that bean is still the current result.
     */
    private void addFriend(final NumberBean number, boolean fromShareFavResult) {
        // 因为有自己本地的保护，分享返回后只在没是好友的情况下
        if (fromShareFavResult && number.isFriend()) {
            return;
        }
        ContactActions.showAddFriend(this, database, mSearchView, null, number.uid, number.uri, number.name, number.avatarSmall, number.avatarLarge, number.number, null, "searchPhone", new ContactActions.ContactMenuListener() {
            @Override
            public void onFailed(ContactInfo2 contactInfo) {

            }

            @Override
            public void onAdded(ContactInfo2 contactInfo) {
                number.relationType = 13;
                // number may be an older bean if a newer search replaced numberBean in the
                // meantime.
                if (numberBean != null && numberBean.equals(number)) {
                    refreshResultView();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "SearchPhoneActivity";
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    /**
     * The helper calls resolveNumber with the number and whether it matched.
     */
    private void searchPhoneNumber(final String number, long delay) {
        presenter.lookup(number, delay, (pattern, isMatched)
                -> resolveNumber(pattern, isMatched));
    }

    /**
     * A matched number that has a friend entry fills numberBean fully and redraws at once. A match
     * without one takes the contact name, if any, and relation 15, then asks the server. An
     * unmatched number clears the result.
     */
    private void resolveNumber(String number, boolean isMatched) {
        if (isMatched) {
            ContactInfo contactInfo = ContactFinder.findByNumber(number);
            String pattern = MtcResult.toUri(1, number);
            ContactInfo2 contact = ContactActions.findFriend(database, null, pattern, false, contactInfo != null ? contactInfo.getName() : null, null, null, number);
            // Numbers not found among contacts get MtcResult.invalidContactId().
            long contactId = contactInfo != null ? contactInfo.getContactId() : MtcResult.invalidContactId();
            String name;
            if (contact == null) {
                name = contactInfo != null ? contactInfo.getName() : null;
                numberBean = new NumberBean(contactId, number, pattern, name, 15, null, null);
                // No redraw here; the view updates when the server reply or user info arrives.
                queryServerNumbers();
            } else {
                numberBean = new NumberBean(contactId, number, pattern, contact.getDisplayName(), contact.getRelationType(), contact.getAvatarSmall(), contact.getAvatarLarge());
                numberBean.cyvabex = MtcResult.isCyvaBexUid(contact.getUid());
                numberBean.uid = contact.getUid();
                numberBean.relationType = contact.getRelationType();
                refreshResultView();
            }
        } else {
            numberBean = null;
            refreshResultView();
        }
    }

    private void queryServerNumbers() {
        final NumberBean bean = numberBean;
        // On a hit, uid is read from the returned map under the bean's uri, relation is refreshed
        // from the friend database and the profile is fetched. On failure, the number is marked as
        // no user and redrawn.
        FriendLookup.query(new FriendLookup.UserFinderCallback() {
            @Override
            public void onFound(Map<String, String> map) {
                // The bean may have been cleared or replaced by a newer search while the query
                // ran.
                if (numberBean != null && numberBean == bean) {
                    numberBean.cyvabex = true;
                    numberBean.uid = map.get(numberBean.uri);
                    ContactInfo2 contact = ContactActions.findFriend(SearchPhoneActivity.this.database, numberBean.uid, numberBean.uri, false, numberBean.name, numberBean.avatarSmall, numberBean.avatarLarge, numberBean.number);
                    if (contact != null) {
                        numberBean.relationType = contact.getRelationType();
                    }
                    fetchUserInfo();
                }
            }

            @Override
            public void onFailed(int code, Map<String, String> map) {
                if (numberBean != null) {
                    numberBean.cyvabex = false;
                    refreshResultView();
                }
            }
        }, numberBean.uri);
    }

    private void fetchUserInfo() {
        // Passes this activity as FriendListener, so the profile arrives in onUserInfoChanged.
        CallSettingsManager.queryUserInfo(numberBean.uid, this);
    }

    @Override
    public void onUserInfoChanged(MtcUserProp mtcUserProp) {
        if (numberBean != null) {
            // An empty server name keeps the local one, but the small avatar is replaced even when
            // empty. The redraw runs even when numberBean is null, which hides the result.
            if (!TextUtils.isEmpty(mtcUserProp.getName())) {
                numberBean.name = mtcUserProp.getName();
            }
            numberBean.avatarSmall = mtcUserProp.getAvatarSmall();
        }
        refreshResultView();
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onSearchStateChanged(String accountUri) {

    }

    /**
     * Picks one of four layouts: nothing; a retry row when the number is no known user and the
     * network is down; an invite row when no user and no name; otherwise the number row, with
     * status and button set by blocked, user and friend state.
     */
    private void refreshResultView() {
        if (numberBean == null) {
            mProgressBarLoading.setVisibility(View.GONE);
            mSearchResult.setVisibility(View.GONE);
            mNumberView.setVisibility(View.GONE);
        } else if (!numberBean.cyvabex && !NetworkUtil.isNetworkAvailable(this)) {
            // 非本地列表 并且 不是justalk 无网要点击才能重搜
            mProgressBarLoading.setVisibility(View.GONE);
            mSearchResult.setVisibility(View.VISIBLE);
            mNumberView.setVisibility(View.GONE);
            mInviteView.setVisibility(View.GONE);
            mRetryView.setVisibility(View.VISIBLE);
            mButtonRetry.setOnClickListener(this);
            ViewCompat.a(mButtonRetry, ThemeUtils.getRetryBackground(this));
        } else if (!numberBean.cyvabex && TextUtils.isEmpty(numberBean.name)) {
            mProgressBarLoading.setVisibility(View.GONE);
            mSearchResult.setVisibility(View.VISIBLE);
            mNumberView.setVisibility(View.GONE);
            mInviteView.setVisibility(View.VISIBLE);
            mInviteView.setOnClickListener(this);
            mRetryView.setVisibility(View.GONE);
        } else {
            mNumberView.setOnClickListener(this);
            ViewCompat.a(mNumberView, ThemeUtils.getItemBackground(this));
            // Blocked is tested first, so a blocked number shows that label whatever its other
            // state.
            if (numberBean.isBlocked()) {
                tvStatus.setText(R.string.blocked);
                tvStatus.setVisibility(View.VISIBLE);
                mButton.setVisibility(View.GONE);
            } else if (!numberBean.cyvabex) {
                // 运营商用户
                tvStatus.setVisibility(View.GONE);
                // Non-users who are already friends get a remind button instead of Invite.
                mButton.setText(numberBean.isFriend() ? R.string.remind : R.string.Invite);
                mButton.setVisibility(View.VISIBLE);
            } else if (numberBean.isFriend()) {
                tvStatus.setText(R.string.Added);
                tvStatus.setVisibility(View.VISIBLE);
                mButton.setVisibility(View.GONE);
            } else {
                tvStatus.setVisibility(View.GONE);
                mButton.setText(R.string.Add);
                mButton.setVisibility(View.VISIBLE);
            }

            // Without a name, the number is the title, also seeds the avatar, and the second line
            // is hidden.
            if (TextUtils.isEmpty(numberBean.name)) {
                mTextPrimary.setText(numberBean.number);
                mThumb.load(numberBean.uid, numberBean.avatarSmall, numberBean.avatarLarge, numberBean.number);
                mTextSecondary.setVisibility(View.GONE);
            } else {
                mTextPrimary.setText(numberBean.name);
                mThumb.load(numberBean.uid, numberBean.avatarSmall, numberBean.avatarLarge, numberBean.name);
                mTextSecondary.setText(numberBean.number);
                mTextSecondary.setVisibility(View.VISIBLE);
            }
            // TransitionNames.forNumber gives the same value that onClick passes to InfoActivity
            // for this row.
            ViewCompat.a(mThumb, TransitionNames.forNumber(numberBean));
            mProgressBarLoading.setVisibility(View.GONE);
            mSearchResult.setVisibility(View.VISIBLE);
            mNumberView.setVisibility(View.VISIBLE);
            mInviteView.setVisibility(View.GONE);
            mRetryView.setVisibility(View.GONE);
        }

    }

    private void updateCountryCodeState(String country) {
        // Null or empty marks the code invalid, colours the field with a fixed resource colour and
        // shows the warning; otherwise the accent colour returns and the warning hides.
        if (TextUtils.isEmpty(country)) {
            countryCodeValid = false;
            mETCountryCode.setTextColor(ContextCompat.getColor(this, R.color.call_menu_end_bg_normal_color));
            mTextInvalidCountryCode.setVisibility(View.VISIBLE);
        } else {
            countryCodeValid = true;
            mETCountryCode.setTextColor(ThemeUtils.getAccentColor(this));
            mTextInvalidCountryCode.setVisibility(View.GONE);
        }
    }
}
