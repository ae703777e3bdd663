package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import unnamed.NotificationChannelManager;
import unnamed.RingtoneAdapter;
import unnamed.RingtoneHelper;
import unnamed.RingtoneListener;
import unnamed.TalkieMediaPlayer;

/**
 * The ringtone settings screen and the kinds of ringtone the app plays. The screen is lost
 * (AppLinkUtils, SuperJsWebView and AppLinkRouter open it; "arg_from" names who did): written from its
 * sites and the files beside it. Its layout, fragment_support_pick_ringtone, lists the call ringtones
 * and the message sounds, each with the app's ringtone list (RingtoneAdapter, its rows item_ringtone).
 * A chosen row is stored as the app's call ringtone or message sound (NotificationChannelManager, which
 * MtcRing and the notification channels read) and played once through the app's player
 * (TalkieMediaPlayer); the system and custom rows open the system's pickers first.
 */
public final class RingtonesActivity extends AppCompatActivity implements RingtoneListener {

    /** The ringtone of an incoming call. */
    public static final int RINGTONE_TYPE_CALL = RingtoneManager.TYPE_RINGTONE;
    /** The sound of a new message. */
    public static final int RINGTONE_TYPE_MESSAGE = RingtoneManager.TYPE_NOTIFICATION;

    /** The app's player, which plays a chosen ringtone once. */
    public final TalkieMediaPlayer player = new TalkieMediaPlayer();
    /**
     * Both lists are made in onCreate; the picker callbacks tell them apart by identity against
     * these fields.
     */
    public RingtoneAdapter callAdapter;
    public RingtoneAdapter messageAdapter;
    /** The list whose system or custom row opened a picker, while the picker is open. */
    private RingtoneAdapter pickingAdapter;

    /** The screen, opened from {@code from}. */
    public static Intent createIntent(Context context, String from) {
        return new Intent(context, RingtonesActivity.class).putExtra("arg_from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_support_pick_ringtone);
        // RingtoneAdapter's type 1 is the message sounds, any other the call ringtones.
        callAdapter = new RingtoneAdapter(this, 0, this);
        messageAdapter = new RingtoneAdapter(this, 1, this);
        showList(R.id.rv_call_ringtones, callAdapter);
        showList(R.id.rv_message_ringtones, messageAdapter);
    }

    private void showList(int id, RingtoneAdapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onRingtonePicked(RingtoneAdapter adapter, RORingtone ringtone) {
        // The message list asks the picker for notification sounds; every other list, the call
        // list, asks for ringtones.
        int type = adapter == messageAdapter ? RINGTONE_TYPE_MESSAGE : RINGTONE_TYPE_CALL;
        if (RingtoneHelper.isSystemRingtone(ringtone)) {
            // Kept so onActivityResult knows which list the picked sound belongs to; the request
            // code only tells which picker answered.
            pickingAdapter = adapter;
            // Request code 1 is the system picker and 2 the document picker; onActivityResult
            // reads the uri differently by that code.
            startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type), 1);
        } else if (RingtoneHelper.isCustomRingtone(ringtone)) {
            pickingAdapter = adapter;
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("audio/*"), 2);
        } else {
            apply(adapter, ringtone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before any check, so a cancelled or failed pick leaves no list waiting for a
        // later result. The field is not kept in saved state, so after the screen is recreated it
        // is null and the result is dropped.
        RingtoneAdapter adapter = pickingAdapter;
        pickingAdapter = null;
        if (resultCode != RESULT_OK || data == null || adapter == null) {
            return;
        }
        // The system picker returns its choice as an extra, and a null extra when silence is
        // picked; the document picker returns it as the intent's data.
        Uri uri = requestCode == 1 ? data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) : data.getData();
        if (uri != null) {
            RORingtone ringtone = adapter.updateRingtone(uri, requestCode == 1 ? "systemRingtone" : "customRingtone");
            // Only the row the picker was opened for is redrawn, with the new uri.
            adapter.notifyItemChanged(requestCode == 1 ? adapter.systemRingtoneIndex : adapter.customRingtoneIndex);
            apply(adapter, ringtone);
        }
    }

    /** Stores the ringtone as the list's kind and plays it once. */
    private void apply(RingtoneAdapter adapter, RORingtone ringtone) {
        String uriString = ringtone.getUriString();
        // A ringtone with no uri is neither stored nor played.
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        if (adapter == messageAdapter) {
            NotificationChannelManager.updateImRingtone(this, uriString);
        } else {
            NotificationChannelManager.updateCallRingtone(this, uriString);
        }
        player.play(Uri.parse(uriString), 0);
    }

    @Override
    protected void onDestroy() {
        // Stopped before the screen goes, so a ringtone still playing does not outlive it.
        TalkieMediaPlayer.stop(player);
        super.onDestroy();
    }
}
