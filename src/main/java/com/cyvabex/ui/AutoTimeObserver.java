package com.cyvabex.ui;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches one system setting (JApplication watches "auto_time") and tells its callback when it
 * changes, on the handler it was made with.
 */
public class AutoTimeObserver extends ContentObserver {

    public interface Callback {
        void onAutoTimeChanged();
    }

    private Callback callback;

    public AutoTimeObserver(Handler handler) {
        super(handler);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts watching the Settings.System value of the name. */
    public void register(ContentResolver resolver, String name) {
        // With false, only this exact setting's uri is watched, not uris under it. The observer
        // stays registered until it is unregistered from the resolver.
        resolver.registerContentObserver(Settings.System.getUriFor(name), false, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // A change that comes before setCallback is dropped. selfChange is ignored.
        if (callback != null) {
            callback.onAutoTimeChanged();
        }
    }
}
