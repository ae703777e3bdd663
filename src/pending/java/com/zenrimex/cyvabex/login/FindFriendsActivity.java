/*
 * Post-login step that offers to match the user's contacts. It opens the add-friends screen when
 * the synced contacts include registered users, and the invite screen otherwise. A tap on
 * find-friends either asks for phone verification (request 1) or starts LoginFlow, and permission
 * results are passed to LoginFlow as well. onContactsAllowed starts the contact sync and sets one
 * flag, and ContactSyncDoneEvent sets the other. These can arrive in either order, so
 * proceedIfReady only acts once both are set. Both navigation targets close this screen.
 */
package com.zenrimex.cyvabex.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.collect.util.ListFactory;
import com.zenrimex.cyvabex.PermissionDialogs;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.utils.ViewHelper;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.contact.ContactChecker;
import com.zenrimex.cyvabex.contact.ContactSyncDoneEvent;
import com.zenrimex.cyvabex.contact.ContactSyncManager;
import com.zenrimex.cyvabex.contact.ContactUtils;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.cyvabex.R;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFriendsActivity extends BaseActivity {

    // Views

    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    // Progress dialog

    private ProgressDialog progressDialog;

    // Flags

    private boolean contactsAllowed;
    /**
     * Both flags must be true before proceedIfReady navigates; each records one half of the wait.
     */
    private boolean contactsSynced;

    // Lifecycle

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();

        Analytics.logEvent(this, "findFriendsCreate");

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoginFlow.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK matters. Request 1 is the phone verification started by onFindFriends.
        // With contact permission already granted, contact handling starts directly; otherwise
        // LoginFlow starts after a 200 ms delay.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            if (PermissionDialogs.hasContactPermission((Context) this)) {
                onContactsAllowed();
            } else {
                NetworkUtil.handler.postDelayed(() -> startLoginFlow(), 200);
            }
        }
    }

    private void startLoginFlow() {
        LoginFlow.start(this);
    }

    // EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactSyncDone(ContactSyncDoneEvent event) {
        // Recorded even before permission arrives, so a later onContactsAllowed proceeds straight
        // away instead of waiting.
        contactsSynced = true;
        if (contactsAllowed) {
            proceedIfReady();
        }
    }

    // Events

    @OnClick
    void onSkip() {
        goToInvite();
    }

    public void onFindFriends(View v) {
        Analytics.logEvent(this, "findFriendsFind");

        String phoneNumber = AccountManager.getInstance().getFullPhoneNumber();
        // Without a saved phone number the user must verify one first; the result comes back
        // through onActivityResult with request 1.
        if (TextUtils.isEmpty(phoneNumber)) {
            VerifyPhoneActivity.start(this, "findFriends", 1);
        } else {
            LoginFlow.start(this);
        }
    }

    void onContactsAllowed() {
        Analytics.logEvent(this, "findFriendsContactsAllow");

        ContactSyncManager.getInstance().startSync();

        contactsAllowed = true;

        // If the sync hasn't finished, a wait dialog stays up until ContactSyncDoneEvent calls
        // proceedIfReady.
        if (!contactsSynced) {
            showWaitDialog();
            ContactChecker.checkContacts();
        } else {
            proceedIfReady();
        }
    }

    void onContactsDenied() {
        Analytics.logEvent(this, "findFriendsContactsDeny");
        goToInvite();
    }

    void requestContactPermission() {
        PermissionDialogs.showContactPermissionDialog(this);
    }

    // Navigation

    private void proceedIfReady() {
        if (!contactsAllowed || !contactsSynced) {
            return;
        }
        dismissWaitDialog();

        // Loads every stored Contact. An empty table, or no registered contacts, leads to the
        // invite screen.
        RealmResults rs = realm.where(Contact.class).findAll();
        if (rs.size() > 0) {
            List<Contact> contacts = ListFactory.create();
            contacts.addAll(rs);
            if (sortAndCountFriends(contacts) > 0) {
                goToAddFriends();
                return;
            }
        }

        goToInvite();
    }

    /**
     * Sorts the list in place with registered contacts first. Collections.sort is stable, so each
     * group keeps its stored order. The method then returns the count from ContactUtils.
     */
    private int sortAndCountFriends(List<Contact> contacts) {
        // 先将已注册用户排在前面
        Collections.sort(contacts, (first, second) -> FindFriendsActivity.compareByRegistered(first, second));
        return ContactUtils.countRegistered(contacts);
    }

    /**
     * Returns -1 when only the first contact is registered, 1 when only the second is, and 0 when
     * both match.
     */
    private static int compareByRegistered(Contact first, Contact second) {
        boolean firstRegistered = first.isRegistered();
        boolean secondRegistered = second.isRegistered();
        if (firstRegistered == secondRegistered) {
            return 0;
        }
        if (secondRegistered) {
            return 1;
        }
        return -1;
    }

    private void goToInvite() {
        Intent intent = new Intent(this, FindFriendsInviteActivity.class);
        // CLEAR_TOP together with finish() keeps this screen from staying on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void goToAddFriends() {
        Intent intent = new Intent(this, AddYourFriendsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Views

    private void setupViews() {
        ViewHelper.tintButton(findViewById(R.id.btn_find_friends), ThemeUtils.getPrimaryColor(this));
        ViewHelper.setupSkipLink(mTvSkip);

        String phoneNumber = AccountManager.getInstance().getFullPhoneNumber();
        // Skip is shown only when there is no saved phone number.
        mTvSkip.setVisibility(TextUtils.isEmpty(phoneNumber) ? View.VISIBLE : View.INVISIBLE);
    }

    private void showWaitDialog() {
        // Reuses a dialog that is already showing, so repeated calls never stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.Wait_for_a_moment_please));
        } else {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.Wait_for_a_moment_please), true);
        }
    }

    private void dismissWaitDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public String getPageName() {
        return "FindFriendsActivity";
    }
}
