/*
 * Static helpers that each make one call on an Android framework object: turning off
 * pause-when-ducked on an audio focus request builder, casting an object to an autofill callback,
 * setting a notification channel id and setting a view structure's input type.
 */
package unnamed;

import android.app.Notification;
import android.media.AudioFocusRequest;
import android.view.ViewStructure;
import android.view.autofill.AutofillManager;

public abstract class ApiHelpers {
    public static AudioFocusRequest.Builder withoutPauseWhenDucked( AudioFocusRequest.Builder builder) {
        // Returns the builder that setWillPauseWhenDucked gives back, so callers can keep
        // chaining.
        return builder.setWillPauseWhenDucked( false);
    }

    public static AutofillManager.AutofillCallback asAutofillCallback(final Object callback) {
        return (AutofillManager.AutofillCallback)callback;
    }

    public static void setDefaultChannel( Notification.Builder builder) {
        builder.setChannelId("Zmf");
    }

    public static void setPasswordInputType( ViewStructure viewStructure) {
        viewStructure.setInputType(129);
    }
}
