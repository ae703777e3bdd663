/*
 * Shows the invite screen, with an Invite and a Next button in the theme colour. Invite opens a
 * share sheet built from the default title and URL. The share callback enables Next whatever
 * result code it reports, and Next opens the main screen and finishes this one. Invite clicks pass
 * through an RxView stream that keeps only the first click in each second, and each step logs an
 * analytics event.
 */
package com.zenrimex.cyvabex.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareContent2;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

import java.util.concurrent.TimeUnit;

public class FindFriendsInviteActivity extends BaseActivity {

    @BindView
    TextView mBtnInvite;

    @BindView
    TextView mBtnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_friends_invite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        Analytics.onEvent(this, "findFriendsInviteCreate", new String[0]);
    }

    private void inviteFriends() {
        Analytics.onEvent(this, "findFriendsInviteInvite", new String[0]);
        SnsShare.share(this, getString(R.string.Invite), new ShareContent.Builder(2, "findFriends", new ShareContent2.Builder(ShareContent2.getDefaultTitle(), ShareContent2.getDefaultUrl()).build()).build(), null, resultCode -> {
            enableNextButton(resultCode);
        });
    }

    /**
     * The result code is not read, so any share outcome that reaches the callback enables Next.
     */
    private void enableNextButton(int callbackResultCode) {
        mBtnNext.setEnabled(true);
    }

    public void onNext(View view) {
        Analytics.onEvent(this, "findFriendsInviteNext", new String[0]);
        navigateToMain();
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        ViewHelper.setBackgroundColor(mBtnInvite, ThemeUtils.getThemeColor(this));
        ViewHelper.setBackgroundColor(mBtnNext, ThemeUtils.getThemeColor(this));
        // throttleFirst passes one click and drops any others in the next second, so a quick
        // double tap opens only one share sheet.
        RxView.clicks(mBtnInvite).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            onInviteClicked(o);
        });
    }

    private void onInviteClicked(Object next) throws Exception {
        inviteFriends();
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task. The
        // finish() that follows removes this screen, so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tab_index", 0);
        intent.putExtra("from_activity_name", "SignUpActivity");
        startActivity(intent);
        finish();
    }

    @Override
    protected String getPageTitle() {
        // The empty title goes with isToolbarEnabled returning false below.
        return "";
    }

    @Override
    public String getPageName() {
        return "FindFriendsInviteActivity";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }
}
