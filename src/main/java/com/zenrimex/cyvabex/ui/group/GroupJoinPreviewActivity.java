package com.zenrimex.cyvabex.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrimex.cyvabex.calllog.CallLog;

/**
 * Shows the join preview of a shared group (GroupJoinPreviewFragment, whose close goes back) on its
 * own; written from its callers: a GroupShare message's tap and a verified group QR code.
 */
public class GroupJoinPreviewActivity extends AppCompatActivity {
    /**
     * The intent key under which the call log travels; CallLog must be Parcelable.
     */
    private static final String EXTRA_CALL_LOG = "key_group_join_call_log";

    public static void launch(Context context, CallLog callLog) {
        Intent intent = new Intent(context, GroupJoinPreviewActivity.class);
        intent.putExtra(EXTRA_CALL_LOG, callLog);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a recreate, the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // If the extra is absent, the fragment gets null.
            CallLog callLog = getIntent().getParcelableExtra(EXTRA_CALL_LOG);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, GroupJoinPreviewFragment.newInstance(callLog))
                    .commit();
        }
    }
}
