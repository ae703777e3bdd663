/*
 * Static helpers around Google Sign-In. googleLogin builds default sign-in options and launches
 * the sign-in intent from a fragment under the given request code. handleLoginResult turns the
 * returned Intent into a SocialUserInfo tagged "google", or null. logOut signs out a client built
 * with the same default options.
 */
package com.zenrimex.cyvabex.auth.google;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.social.SocialUserInfo;
import com.zenrimex.cyvabex.utils.LogUtils;

public class GoogleAuthUtils {
    public static void googleLogin(Fragment fragment, int requestCode) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(fragment.requireContext(), gso);
        Intent signInIntent = signInClient.getSignInIntent();
        // Starting from the fragment rather than its activity sends the result to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(signInIntent, requestCode);
    }

    public static SocialUserInfo handleLoginResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult throws ApiException when sign-in failed. The error is logged and the
            // method falls through to null, as it does for a null account.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                // The photo URL is optional, so a missing one is stored as null instead of calling
                // toString on it.
                return new SocialUserInfo("google")
                        .setId(account.getId())
                        .setName(account.getDisplayName())
                        .setUrl(account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null);
            }
        } catch (ApiException e) {
            LogUtils.e("JusAuth.Google", "handleLoginResult ApiException " + e);
        }
        return null;
    }

    public static void logOut(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignIn.getClient(context, gso).signOut();
    }
}
