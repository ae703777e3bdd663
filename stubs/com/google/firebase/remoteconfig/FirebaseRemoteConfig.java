/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served: there is no config service to fetch from, so a fetch fails and each value comes from the defaults the app set. */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** Like the SDK, it needs the default FirebaseApp; FirebaseApp.getInstance() throws without one. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the defaults from an XML resource of entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            // Earlier defaults are kept and added to; the SDK replaces them.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName()) && key != null) {
                        // An entry without a value is kept as empty here; the SDK skips it.
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new FirebaseRemoteConfigException("No remote config service in this build"));
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
