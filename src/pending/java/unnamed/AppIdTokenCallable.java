/*
 * Defers one of three calls until call() runs, chosen by mode. Modes 0 and 1 invoke c or d on a
 * dramerex.i03 with the stored context, string, view and activity; any other mode builds a
 * TopicSubscriptionManager. The five-argument constructor fixes mode 2, while the other takes the
 * mode it is given. Fields are stored as Object and cast back in call, so what each one holds
 * depends on the constructor used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class AppIdTokenCallable implements Callable {
    public final int mode;
    public final Object target;
    public final Context context;
    public final Object argument;
    public final Object view;
    public final Object activity;

    public AppIdTokenCallable(Context context, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, FirebaseMessaging firebaseMessaging, DeviceMetadata metadata, VoiceTask voiceTask) {
        this.mode = 2;
        this.context = context;
        this.target = scheduledThreadPoolExecutor;
        this.argument = firebaseMessaging;
        this.view = metadata;
        this.activity = voiceTask;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return ((dramerex.i03) this.target).c(this.context, (String) this.argument, (View) this.view, (Activity) this.activity);
            case 1:
                return ((dramerex.i03) this.target).d(this.context, (String) this.argument, (View) this.view, (Activity) this.activity);
            default:
                Context context = this.context;
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) this.target;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.argument;
                DeviceMetadata metadata = (DeviceMetadata) this.view;
                VoiceTask voiceTask = (VoiceTask) this.activity;
                CredentialStore credentialStore;
                // Locking on the class makes concurrent calls share one store. The static
                // WeakReference is reused while its target is alive. Otherwise a new store is
                // created on the app-id shared preferences in private mode (0) and initialized
                // before it is published. Once nothing else holds the store, the next call builds
                // a fresh one.
                synchronized (CredentialStore.class) {
                    Reference reference = CredentialStore.sharedInstance;
                    credentialStore = reference != null ? (CredentialStore) reference.get() : null;
                    if (credentialStore == null) {
                        credentialStore = new CredentialStore(context.getSharedPreferences("com.google.android.gms.appid", 0), scheduledThreadPoolExecutor);
                        credentialStore.initStore();
                        CredentialStore.sharedInstance = new WeakReference(credentialStore);
                    }
                }
                return new TopicSubscriptionManager(firebaseMessaging, metadata, credentialStore, voiceTask, context, scheduledThreadPoolExecutor);
        }
    }

    public AppIdTokenCallable(dramerex.i03 i03Var, Context context, String str, View view, Activity activity, int i) {
        this.mode = i;
        this.target = i03Var;
        this.context = context;
        this.argument = str;
        this.view = view;
        this.activity = activity;
    }
}
