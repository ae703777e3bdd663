package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvabex.cloud.lemon.MtcCall;

/**
 * A confirm dialog of its own task, for a question that comes while the call screen may be away:
 * the peer of a call asks to record it (CallItem), and the answer goes back to that call as its
 * record-permission stream data.
 */
public class BasicConfirmActivity extends AppCompatActivity {

    public static void launchNewTask(Context context, String text, String positiveText, String negativeText,
                                     int callId, boolean isVideoRecord) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is no activity start the dialog.
        context.startActivity(new Intent(context, BasicConfirmActivity.class)
                .putExtra("extra_text", text)
                .putExtra("extra_positive_text", positiveText)
                .putExtra("extra_negative_text", negativeText)
                .putExtra("extra_call_id", callId)
                .putExtra("extra_video_record", isVideoRecord)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a call id the answer goes to call id -1.
        int callId = intent.getIntExtra("extra_call_id", -1);
        boolean video = intent.getBooleanExtra("extra_video_record", false);
        // Video and voice recording each have their own stream-data key and value prefix; the
        // value sent is the prefix plus "granted" or "denied".
        String key = video ? "video_record_key" : "voice_record_key";
        String prefix = video ? "video_record_value_permission_" : "voice_record_value_permission_";
        // Not cancelable, so back and outside touches don't close it; either button sends an
        // answer and the dismiss then finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage(intent.getStringExtra("extra_text"))
                .setCancelable(false)
                .setPositiveButton(intent.getStringExtra("extra_positive_text"),
                        (dialog, which) -> MtcCall.Mtc_CallSendStreamData(callId, true, key, prefix + "granted"))
                .setNegativeButton(intent.getStringExtra("extra_negative_text"),
                        (dialog, which) -> MtcCall.Mtc_CallSendStreamData(callId, true, key, prefix + "denied"))
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
