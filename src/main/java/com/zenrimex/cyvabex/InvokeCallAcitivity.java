/*
 * Routes an incoming call or info-card request and then finishes itself. onCreate first checks for
 * a stored logged-in uid. Without one, it hands off to openLaunchScreen, which stops MtcService
 * and brings up LaunchActivity. With a uid, the intent action picks the target: InfoActivity, a
 * video call through MtcCallDelegate, or CallHelper for a data URI that passes the scheme check.
 */
package com.zenrimex.cyvabex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrimex.cyvabex.accountsync.ContactsSync;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.MtcCallDelegate;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.ui.CallHelper;

public class InvokeCallAcitivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here matters: openLaunchScreen has already called finish, and the intent must
        // not be dispatched without a logged-in user.
        if (TextUtils.isEmpty(MMKVUtils.getLoggedUid())) {
            openLaunchScreen();
            return;
        }
        Intent intent = getIntent();
        if ("com.zenrimex.cyvabex.action.info.juscall".equals(intent.getAction())) {
            String uri = intent.getStringExtra("extra_uri");
            // The info card of the uri's user, named by the uri's id until the card loads her.
            InfoActivity.Companion.launchUser(this, Person.create(uri, null, MtcUser.Mtc_UserGetId(uri)));
        } else if ("com.zenrimex.cyvabex.action.videocall".equals(intent.getAction())) {
            // Video call to uri
            String uri = intent.getStringExtra("extra_uri");
            String uid = intent.getStringExtra("extra_uid");
            String displayName = intent.getStringExtra("extra_display_name");
            String scenario = intent.getStringExtra("extra_scenario");
            MtcCallDelegate.call(this, Person.create(uri, uid, displayName), true, scenario);
        } else {
            Uri data = intent.getData();
            // Because && binds tighter than ||, a URI qualifies either as a cyvabex: URI with a
            // non-empty authority or as a content: URI whose authority equals the contacts-sync
            // authority; any other URI, or a null one, is dropped without a message.
            if (null != data && (TextUtils.equals(data.getScheme(), "cyvabex") && !TextUtils.isEmpty(data.getAuthority())
                    || TextUtils.equals(data.getScheme(), "content") && ContactsSync.getInstance(this).getAuthority().equals(data.getAuthority()))) {
                CallHelper.handleCallUri(data, "invoke");
            }
        }
        // Reached on every branch, including unmatched actions, so the activity never stays open
        // once the request is handed off.
        finish();
    }

    // Not logged in: stop the service and restart from the launch screen
    private void openLaunchScreen() {
        stopService(new Intent(this, MtcService.class));
        Intent launch = new Intent(this, LaunchActivity.class);
        launch.setPackage(getPackageName());
        // CLEAR_TOP with SINGLE_TOP reuses an existing LaunchActivity and removes the activities
        // above it, instead of stacking a new copy.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        startActivity(launch);
        finish();
    }

    @Override
    public String getPageName() {
        return "InvokeCallAcitivity";
    }
}
