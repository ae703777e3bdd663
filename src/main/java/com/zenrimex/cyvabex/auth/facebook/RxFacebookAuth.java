package com.zenrimex.cyvabex.auth.facebook;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.social.SocialUserInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * This class intended to be used as a property for an content
 * but be aware that each {@link RxFacebookAuth} instance will add a headless
 * Fragment to your {@link FragmentManager}.
 */
@SuppressWarnings({"unused", "WeakerAccess", "NotNullFieldNotInitialized"})
public class RxFacebookAuth {

    // The fragment is created on first use, not in the constructor.
    @NonNull
    public final Lazy<FacebookAuthFragment> mRxFragment;

    /**
     * Create an instance of RxFacebookAuth.
     */
    public RxFacebookAuth(@NonNull Fragment fragment) {
        //noinspection ConstantConditions
        mRxFragment = getLazySingleton(fragment.getChildFragmentManager());
    }

    /**
     * At this point it'll reuse a Fragment from a previous call (if one exists).
     *
     * @return A lazy holder of the Fragment to use.
     */
    @NonNull
    public final Lazy<FacebookAuthFragment> getLazySingleton(@NonNull final FragmentManager fragmentManager) {
        return new Lazy<FacebookAuthFragment>() {

            public FacebookAuthFragment rxFragment;

            // Synchronized so that concurrent first calls resolve to one fragment.
            @Override
            public synchronized FacebookAuthFragment get() {
                if (rxFragment == null) {
                    rxFragment = getRxFragment(fragmentManager);
                }

                return rxFragment;
            }
        };
    }

    /**
     * At this point it'll reuse a Fragment from a previous call (if one exists).
     *
     * @return The Fragment to use for this FragmentManager.
     */
    public final FacebookAuthFragment getRxFragment(@NonNull FragmentManager fragmentManager) {
        // The fragment is looked up by tag, so the same headless fragment is reused across
        // instances and recreation.
        FacebookAuthFragment rxFragment = findRxFragment(fragmentManager);
        boolean isNewInstance = rxFragment == null;
        if (isNewInstance) {
            rxFragment = new FacebookAuthFragment();
            fragmentManager
                    .beginTransaction()
                    .add(rxFragment, "JusAuth.Facebook")
                    .commitNowAllowingStateLoss();
        }
        return rxFragment;
    }

    @Nullable
    public final FacebookAuthFragment findRxFragment(@NonNull FragmentManager fragmentManager) {
        return (FacebookAuthFragment) fragmentManager.findFragmentByTag("JusAuth.Facebook");
    }

    /**
     * Facebook request with PublishSubject.
     *
     * @return PublishSubject which you can transmit SocialUserInfo out.
     */
    @CheckResult
    public Observable<SocialUserInfo> request() {
        // A new subject is set for each request, so a previous caller's subject receives nothing
        // more.
        mRxFragment.get().setPublicSubject(PublishSubject.create());
        mRxFragment.get().onLogin();
        // The subject is returned after login starts. An asynchronous result still arrives,
        // because PublishSubject only emits items sent after subscription.
        return mRxFragment.get().getPublishSubject();
    }

    /**
     * Only use for lazy get FacebookAuthFragment.
     */
    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
