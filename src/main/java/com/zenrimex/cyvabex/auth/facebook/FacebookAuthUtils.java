/*
 * Static helpers around the Facebook SDK login. On subscription, rxFacebookLogin creates a
 * CallbackManager kept in a static field, registers a login callback and starts a read-permission
 * login. On success it asks the Graph /me endpoint for id and name, then emits one SocialUserInfo
 * and completes. handleActivityResult passes activity results to that static manager, and
 * unRegister detaches and clears it, so all three share one manager at a time.
 */
package com.zenrimex.cyvabex.auth.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.facebook.friends.FacebookFriendsManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.social.SocialUserInfo;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookAuthUtils {

    /**
     * Null until rxFacebookLogin is subscribed and again after unRegister; each new subscription
     * replaces it.
     */
    @Nullable
    public static CallbackManager callbackManager;

    public static Observable<SocialUserInfo> rxFacebookLogin(Fragment fragment) {
        // requireContext throws if the fragment is not attached, so this must be called while it
        // is attached.
        Context applicationContext = fragment.requireContext().getApplicationContext();
        return Observable.create(new RxObservableOnSubscribe<SocialUserInfo, Fragment, Void>(applicationContext, fragment, null) {

            @Override
            public void subscribe(ObservableEmitter<SocialUserInfo> e) {
                // A new manager is created and stored on every subscription, so
                // handleActivityResult always consults the latest one.
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        Bundle parameters = new Bundle();
                        // Only id and name are requested; the id also fills the picture URL format
                        // string.
                        parameters.putString("fields", "id,name");
                        GraphRequest getHomeInfoRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                                "/me",
                                parameters,
                                HttpMethod.GET,
                                response -> {
                                    JSONObject object = response.getJSONObject();
                                    // A null JSON body ends the stream with MtcException(-117),
                                    // unless the stream is already disposed.
                                    if (object == null) {
                                        if (!e.isDisposed()) {
                                            e.onError(new MtcException(-117));
                                        }
                                        return;
                                    }
                                    String id = object.optString("id");
                                    String name = object.optString("name");
                                    e.onNext(new SocialUserInfo("facebook")
                                            .setId(id)
                                            .setName(name)
                                            .setUrl(getContext().getString(R.string.facebook_picture_url_format, id)));
                                    e.onComplete();
                                });
                        getHomeInfoRequest.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the login surfaces as MtcException(-138), so callers see a
                        // cancel as an error, not as an empty completion.
                        if (!e.isDisposed()) {
                            e.onError(new MtcException(-138));
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (!e.isDisposed()) {
                            // SDK errors are wrapped, with the exception's text as the message.
                            e.onError(new MtcException(error.toString()));
                        }
                    }
                });

                String[] permissions = new String[]{
                        "public_profile",
                        "user_friends",
                        "user_age_range",
                        "user_gender"
                };
                // The login starts only after the callback is registered, so its result has a
                // receiver.
                LoginManager.getInstance().logInWithReadPermissions(getParamX(), Arrays.asList(permissions));
            }
        });
    }

    @MainThread
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no manager is registered, letting the fragment fall back to its
        // default handling.
        return callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void unRegister() {
        if (callbackManager != null) {
            // Clearing the field makes later handleActivityResult calls return false until the
            // next login.
            LoginManager.getInstance().unregisterCallback(callbackManager);
            callbackManager = null;
        }
    }

    public static void logOut() {
        // Logs out only when the SDK is initialized; otherwise does nothing.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Delegates to the friends manager singleton.
     */
    public static Observable<List<Person>> rxFacebookGetFriends() {
        return FacebookFriendsManager.getInstance().rxFacebookGetFriends();
    }
}
