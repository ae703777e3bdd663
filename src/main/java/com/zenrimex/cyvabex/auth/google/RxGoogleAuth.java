/*
 * Gives a parent fragment Observable-based Google sign-in. A headless GoogleAuthFragment is found
 * by tag in the parent's child fragment manager, or added there, and is held lazily so the lookup
 * runs on first use. request installs a new subject, starts sign-in and returns that subject,
 * which then carries this attempt's result.
 */
package com.zenrimex.cyvabex.auth.google;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.social.SocialUserInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxGoogleAuth {

    public final RxGoogleAuth.Lazy<GoogleAuthFragment> mRxFragment;

    public RxGoogleAuth(@NonNull Fragment fragment) {
        mRxFragment = this.getLazySingleton(fragment.getChildFragmentManager());
    }

    @NonNull
    public final RxGoogleAuth.Lazy<GoogleAuthFragment> getLazySingleton(@NonNull final FragmentManager fragmentManager) {
        return new RxGoogleAuth.Lazy<GoogleAuthFragment>() {
            public GoogleAuthFragment fragment;

            // Synchronized so concurrent first calls create and cache a single fragment.
            @Override public synchronized GoogleAuthFragment get() {
                if (fragment == null) {
                    fragment = getRxFragment(fragmentManager);
                }
                return fragment;
            }
        };
    }

    public final GoogleAuthFragment getRxFragment(@NonNull FragmentManager fragmentManager) {
        GoogleAuthFragment rxFragment = findRxFragment(fragmentManager);
        // Reusing the tagged fragment avoids stacking a second one. commitNow attaches a new one
        // synchronously, so requireContext in googleLogin has a context.
        boolean isNewInstance = rxFragment == null;
        if (isNewInstance) {
            rxFragment = new GoogleAuthFragment();
            fragmentManager
                    .beginTransaction()
                    .add(rxFragment, "JusAuth.Google")
                    .commitNowAllowingStateLoss();
        }
        return rxFragment;
    }

    public final GoogleAuthFragment findRxFragment(@NonNull FragmentManager fragmentManager) {
        return (GoogleAuthFragment) fragmentManager.findFragmentByTag("JusAuth.Google");
    }

    public Observable<SocialUserInfo> request() {
        // A fresh subject is made for each call, since an earlier one may already have ended.
        // PublishSubject does not replay, so subscribe to the returned value before the result
        // arrives.
        mRxFragment.get().setPublicSubject(PublishSubject.create());
        mRxFragment.get().onLogin();
        return mRxFragment.get().getPublishSubject();
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
