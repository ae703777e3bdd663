package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.model.Person;

/**
 * Pins a shortcut to a person's chat on the launcher (the person card's "add to home screen"): the
 * same id, action and extras as the app's dynamic shortcuts (unnamed.ShortcutHelper), opened
 * through IntermediateJumpEmptyActivity.
 */
public class ShortcutUtils {
    private final Context context;

    public ShortcutUtils(Context context) {
        this.context = context;
    }

    /** Whether the launcher takes pinned shortcuts. */
    public static boolean isCreatable(Context context) {
        // createPersonShortcut does not check this itself, so callers should ask first.
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    public void createPersonShortcut(Person person) {
        Intent intent = new Intent(context, IntermediateJumpEmptyActivity.class);
        intent.putExtra("extra_uid", person.uid);
        intent.putExtra("extra_uri", person.uri);
        intent.putExtra("extra_display_name", person.displayName);
        // The shortcut's intent needs an action to be accepted, so one is set even though the
        // extras carry the data.
        intent.setAction("com.zenrimex.cyvabex.shortcut.ADD_SHORTCUT");
        // An empty name becomes a single space, as the dynamic shortcuts do: a label is required.
        String label = TextUtils.isEmpty(person.displayName) ? " " : person.displayName;
        // The id depends only on the uid, so pinning the same person again reuses the id. For
        // example, uid 42 gives "shortcut_manager_id_search42".
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "shortcut_manager_id_search" + person.uid)
                .setShortLabel(label)
                .setIntent(intent)
                .build();
        // With a null callback, the app hears nothing when the user accepts or declines the pin.
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
