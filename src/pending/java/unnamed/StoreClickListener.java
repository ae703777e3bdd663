/*
 * Handles clicks from a store presenter, with type choosing the action. Type 0 dismisses the
 * presenter. Any other type opens the games store in BridgeWebViewActivity. Before opening it,
 * that path compares the games store version in AppPrefs with the one stored in the profile. When
 * the profile's value is lower, it saves the new version and posts an EventMessage of kind 9 for
 * "games" to the default ToastQueue.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity;

public final class StoreClickListener implements View.OnClickListener {

    public final int type;
    public final StorePresenter owner;

    public StoreClickListener(StorePresenter target, int type) {
        this.type = type;
        this.owner = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        StorePresenter storePresenter = this.owner;
        switch (i) {
            case 0:
                storePresenter.dismiss(true);
                return;
            default:
                // The host activity must be a CallActivity, or this cast throws.
                BaseTrackActivity activity = (CallActivity) storePresenter.host.activity;
                ProfileManager profile = ProfileManager.getInstance();
                int version = AppPrefs.getInt("store_version_".concat("games"));
                // optInt yields 0 for a missing key, so any positive stored version counts as
                // newer the first time.
                if (profile.data.optInt("storeVersion#games") < version) {
                    String storeVersionKey = "storeVersion#".concat("games");
                    profile.putInt(version, storeVersionKey);
                    ToastQueue.getDefault().post(new EventMessage(9, "games"));
                }
                String url = (String) StoreUrls.urls.get("games");
                if (url == null) {
                    // A missing games URL becomes an empty string, so the activity is still
                    // started.
                    url = "";
                }
                Intent intent = new Intent(activity, BridgeWebViewActivity.class);
                intent.putExtra("extra_url", url);
                intent.putExtra("extra_from", "call");
                intent.putExtra("extra_scene", "store");
                intent.putExtra("extra_keyboard_adapted", false);
                intent.putExtra("extra_init_web_extra", (String) null);
                intent.putExtra("extra_exit_confirm_info", (String) null);
                // Request code 4 lets the host tell this result apart in its activity-result
                // callback.
                activity.startActivityForResult(intent, 4);
        }
    }
}
