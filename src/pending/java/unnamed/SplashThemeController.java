package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.HashMap;
import java.util.Objects;

public class SplashThemeController implements ConnectionListener {

    public final Object target;

    public Object first;
    public Object second;
    public Object third;
    public Object owner;
    public boolean smallIcon;

    public SplashThemeController() {
        target = new ArrayList<>();
        first = new HashMap<>();
        second = new HashMap<>();
        third = new StringBuilder(128);
    }

    public SplashThemeController(ConnectionHost connectionHost, ScopedGmsClient dispatcherRunnable,
            ClientKey clientKey) {
        Objects.requireNonNull(connectionHost);
        owner = connectionHost;
        second = null;
        third = null;
        smallIcon = false;
        this.target = dispatcherRunnable;
        first = clientKey;
    }

    public boolean recordDeclaringClass(Method method, Class<?> cls) {
        StringBuilder sb = (StringBuilder) third;
        sb.setLength(0);
        String key = sb.append(method.getName()).append('>').append(cls.getName()).toString();
        Class<?> declaringClass = method.getDeclaringClass();
        HashMap<String, Class> methodsByClass = (HashMap<String, Class>) second;
        // An existing entry wins unless the new declaring class is a subclass of it
        Class value = methodsByClass.put(key, declaringClass);
        if (value != null && !value.isAssignableFrom(declaringClass)) {
            methodsByClass.put(key, (Class<?>) value);
            return false;
        } else {
            return true;
        }
    }

    public void applyTheme() {
        TypedValue typedValue = new TypedValue();
        SplashActivity activity = (SplashActivity) target;
        Resources.Theme theme = activity.getTheme();
        if (theme.resolveAttribute(2130971166, typedValue, true)) {
            first = typedValue.resourceId;
            second = typedValue.data;
        }
        if (theme.resolveAttribute(2130971164, typedValue, true)) {
            third = DrawableUtils3.getDrawable(activity, typedValue.resourceId);
        }
        if (theme.resolveAttribute(2130970731, typedValue, true)) {
            smallIcon = typedValue.resourceId == 2131166595;
        }
        if (theme.resolveAttribute(2130970513, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                activity.setTheme(typedValue.resourceId);
            }
        }
    }

    public void bindView(RegistryErrors callback) {
        owner = callback;
        SplashActivity activity = (SplashActivity) target;
        ElementScope splashScreen = new ElementScope(activity);
        Integer bgRes = (Integer) first;
        Integer bgColor = (Integer) second;
        // The provider's view (androidx SplashScreenViewProvider.getView(); R8 had merged its view holder
        // into TaggedDispatcher).
        View view = splashScreen.getView();
        if (bgRes != null && bgRes != 0) {
            view.setBackgroundResource(bgRes);
        } else if (bgColor != null) {
            view.setBackgroundColor(bgColor);
        } else {
            Window window = activity.getWindow();
            view.setBackground(window.getDecorView().getBackground());
        }
        Drawable icon = (Drawable) third;
        if (icon != null) {
            ImageView iconView = view.findViewById(2131363681);
            float cornerRadius;
            if (smallIcon) {
                Drawable bg = DrawableUtils3.getDrawable(iconView.getContext(),
                        2131232560);
                cornerRadius = iconView.getResources().getDimension(2131166595) * (2.0f / 3);
                if (bg != null) {
                    iconView.setBackground(new CircleClipDrawable(bg, cornerRadius));
                }
            } else {
                cornerRadius = iconView.getResources().getDimension(2131166594) * (2.0f / 3);
            }
            iconView.setImageDrawable(new CircleClipDrawable(icon, cornerRadius));
        }
        view.addOnLayoutChangeListener(new LayoutChangeListener(10, this, splashScreen));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ConnectionHost connectionHost = (ConnectionHost) owner;
        // MultiTaskRunnable's branch 21 (R8 merged it there): this listener's fields are the task's
        // client (target), API key (first), account accessor (second), scopes (third) and
        // connected flag (smallIcon).
        connectionHost.handler.post(() -> {
            ConnectionResult result = connectionResult;
            ApiClient client = (ApiClient) target;
            // A result for an API key with no registered handler is ignored.
            ClientHandler clientHandler = (ClientHandler) connectionHost.clients.get((ClientKey) first);
            if (clientHandler != null) {
                if (result.getErrorCode() == 0) {
                    smallIcon = true;
                    // When sign-in is not required, the service is requested with no
                    // account and an empty scope set. The inner requiresSignIn check is
                    // therefore always false here.
                    if (!client.requiresSignIn()) {
                        try {
                            Set scopes;
                            if (client.requiresSignIn()) {
                                scopes = client.scopes;
                            } else {
                                scopes = Collections.EMPTY_SET;
                            }

                            ((RemoteClient) client).getRemoteService(null, scopes);
                        } catch (SecurityException e) {
                            Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                            ((RemoteClient) client).disconnect("Failed to get service from broker.");
                            // A SecurityException disconnects the client and reports a
                            // failure with connection code 10.
                            clientHandler.onConnectionFailed(new ConnectionResult(10, null, null), (Exception) null);
                        }
                    } else if (smallIcon) {
                        AccountAccessor accountAccessor = (AccountAccessor) second;
                        if (accountAccessor != null) {
                            Set scopes = (Set) third;
                            ((RemoteClient) client).getRemoteService(accountAccessor, scopes);
                        }
                    }
                } else {
                    clientHandler.onConnectionFailed(result, (Exception) null);
                }
            }
        });
    }

    public void notifyConnectionFailed(ConnectionResult connectionResult) {
        ConnectionHost connectionHost = (ConnectionHost) owner;
        ConnectionClient apiClient = (ConnectionClient) connectionHost.clients.get((ClientKey) first);
        if (apiClient != null) {
            apiClient.onConnectionFailed(connectionResult);
        }
    }

    public SplashThemeController(SplashActivity target) {
        this.target = target;
    }
}
