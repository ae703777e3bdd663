/*
 * Fetches the current Facebook user's friends through the Graph API and emits them as Person
 * objects through an RxJava Observable. The singleton holds no state. Each subscription checks the
 * access token and builds the request path from the stored Facebook id, falling back to
 * me/friends. It then runs the request asynchronously and delivers either one list followed by
 * completion, or one MtcException.
 */
package com.zenrimex.cyvabex.facebook.friends;

import android.text.TextUtils;

import com.beust.jcommander.internal.Lists;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookFriendsManager {

    private static final String TAG = "JusFacebookFriendsManager";

    public static FacebookFriendsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final FacebookFriendsManager INSTANCE = new FacebookFriendsManager();
    }

    @SuppressWarnings("CheckResult")
    public Observable<List<Person>> rxFacebookGetFriends() {
        // Nothing runs until subscription, and the result is emitted from the GraphRequest
        // callback after executeAsync has returned.
        return Observable.create(emitter -> {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A missing or expired token fails at once with reason -139, the same code used below
            // for the permission error.
            if (accessToken == null || accessToken.isExpired()) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new MtcException(-139));
                }
                return;
            }

            String userId = JTProfileManager.getInstance().getFacebook();
            String url;
            if (!TextUtils.isEmpty(userId)) {
                // For a stored id of 12345, the path becomes /12345/friends.
                url = String.format("/%s/friends", userId);
            } else {
                url = "me/friends";
            }

            GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), url, response -> {
                FacebookRequestError error = response.getError();
                if (error != null) {
                    if (!emitter.isDisposed()) {
                        // Only an OAuthException with error code 2500 maps to -139; any other
                        // Graph error becomes -199.
                        boolean isPermission = TextUtils.equals("OAuthException", error.getErrorType())
                                && 2500 == error.getErrorCode();
                        emitter.onError(new MtcException(isPermission ? -139 : -199));
                    }
                    return;
                }

                JSONObject jo = response.getJSONObject();
                JSONArray data = jo != null ? jo.optJSONArray("data") : null;
                List<Person> persons = Lists.newArrayList();
                // A missing response body or data array yields an empty list instead of an error,
                // and no further result pages are requested.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    // optString returns an empty string for an absent field, so a friend without
                    // an id or name is still added with empty values.
                    String fid = item.optString("id");
                    String name = item.optString("name");

                    Person person = new Person();
                    person.setUri(MtcExtUtils.Mtc_UserFormUriX("facebook", fid));
                    person.displayName = name;

                    persons.add(person);
                    LogUtils.d(TAG, "find facebook friend, id=" + fid + ", name=" + name);
                }
                emitter.onNext(persons);
                emitter.onComplete();
            });
            request.executeAsync();
        });
    }
}
