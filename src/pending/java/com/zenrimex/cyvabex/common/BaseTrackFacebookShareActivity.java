/*
 * Passes activity results that belong to sharing back to the application's share handler, when one
 * is available, so that activities extending this class report share outcomes.
 */
package com.zenrimex.cyvabex.common;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.share.ShareResultHandler;

public class BaseTrackFacebookShareActivity extends AppCompatActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either the application component or its share handler may be absent, and then the result
        // is ignored after the normal super handling.
        ShareResultHandler shareHandler = JApplication.component == null ? null : JApplication.component.getShareHandler();
        if (shareHandler == null) {
            return;
        }
        // Only the handler's two request codes are forwarded; any other result stays with the
        // subclass.
        if (requestCode == shareHandler.getShareRequestCode() || requestCode == shareHandler.getMessageRequestCode()) {
            shareHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
