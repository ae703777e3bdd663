/*
 * Extends App with Facebook and Firebase setup and supplies the concrete services the app uses: a
 * push handler from FbPushHandler, ImageLoaderImpl, CallLogStoreImpl, AppComponent and
 * FacebookManager. Each getter except getSocialManager creates its object on first call, stores it
 * in a field inherited from App and returns that same instance afterwards.
 */
package com.zenrimex.cyvabex;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.zenrimex.cyvabex.base.BaseComponent;
import com.zenrimex.cyvabex.calllog.CallLogStore;
import com.zenrimex.cyvabex.calllog.CallLogStoreImpl;
import com.zenrimex.cyvabex.facebook.FacebookManager;
import com.zenrimex.cyvabex.facebook.FbPushHandler;
import com.zenrimex.cyvabex.facebook.PushHandler;
import com.zenrimex.cyvabex.facebook.SocialManager;
import com.zenrimex.cyvabex.fcm.PlayServicesHelper;
import com.zenrimex.cyvabex.imageloader.ImageLoader;
import com.zenrimex.cyvabex.imageloader.ImageLoaderImpl;

public class JApplication2 extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        // Both SDKs are initialized after super.onCreate, so anything App sets up during its own
        // onCreate runs before Facebook and Firebase are ready.
        FacebookSdk.sdkInitialize(this);
        FirebaseApp.initializeApp(this);
    }

    @Override
    public PushHandler getPushHandler() {
        if (preferenceStore == null) {
            preferenceStore = FbPushHandler.getInstance();
        }
        return preferenceStore;
    }

    @Override
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoaderImpl();
        }
        return imageLoader;
    }

    @Override
    public CallLogStore getCallLogStore() {
        if (callLogStore == null) {
            callLogStore = new CallLogStoreImpl();
        }
        return callLogStore;
    }

    @Override
    public BaseComponent getBaseComponent() {
        if (baseComponent == null) {
            baseComponent = new AppComponent();
        }
        return baseComponent;
    }

    @Override
    public SocialManager getSocialManager() {
        return FacebookManager.getInstance();
    }

    @Override
    public void logout() {
        // Play Services and Facebook state are reset before App's own logout runs.
        PlayServicesHelper.reset();
        FacebookManager.logout();
        super.logout();
    }

    @Override
    protected boolean isPushServiceAvailable() {
        return PlayServicesHelper.isAvailable(this);
    }
}
