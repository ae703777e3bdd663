/*
 * Lets a caller fragment request screen-capture consent as an Observable<Boolean>. A headless
 * JtScreenCapturePermissionFragment is found in the caller's child FragmentManager under TAG, or
 * added there, and is resolved lazily on the first get. request installs a fresh PublishSubject,
 * launches the consent flow, and returns that subject, which emits one value and completes.
 */
package com.zenrimex.cyvabex.jtcamera.screen;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 录屏权限检查
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RxScreenCapturePermissions {

    private static final String TAG = "RxScreenCapturePermissions";
    /**
     * Resolves to the same fragment on every get once the first lookup has run.
     */
    public Lazy<JtScreenCapturePermissionFragment> mRxPermissionsFragment;

    public RxScreenCapturePermissions(@NonNull Fragment fragment) {
        mRxPermissionsFragment = getLazySingleton(fragment.getChildFragmentManager());
    }

    @NonNull
    public final Lazy<JtScreenCapturePermissionFragment> getLazySingleton(@NonNull final FragmentManager fragmentManager) {
        return new Lazy<JtScreenCapturePermissionFragment>() {

            public JtScreenCapturePermissionFragment rxPermissionsFragment;

            @Override
            public synchronized JtScreenCapturePermissionFragment get() {
                if (rxPermissionsFragment == null) {
                    rxPermissionsFragment = getRxPermissionsFragment(fragmentManager);
                }
                return rxPermissionsFragment;
            }
        };
    }

    public final JtScreenCapturePermissionFragment getRxPermissionsFragment(@NonNull final FragmentManager fragmentManager) {
        // Looking up by TAG first reuses an existing fragment, such as a retained one, rather than
        // adding a duplicate.
        JtScreenCapturePermissionFragment rxPermissionsFragment = findRxPermissionsFragment(fragmentManager);
        boolean isNewInstance = rxPermissionsFragment == null;
        if (isNewInstance) {
            rxPermissionsFragment = new JtScreenCapturePermissionFragment();
            // commitNowAllowingStateLoss attaches the fragment before this returns, so
            // requestPermissions can use requireContext right away, and it does not fail after
            // state has been saved.
            fragmentManager
                    .beginTransaction()
                    .add(rxPermissionsFragment, TAG)
                    .commitNowAllowingStateLoss();
        }
        return rxPermissionsFragment;
    }

    public final JtScreenCapturePermissionFragment findRxPermissionsFragment(@NonNull final FragmentManager fragmentManager) {
        return (JtScreenCapturePermissionFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public Observable<Boolean> request() {
        // The subject is set before requestPermissions because a missing consent activity emits
        // false synchronously inside that call.
        mRxPermissionsFragment.get().setPublicSubject(PublishSubject.create());
        mRxPermissionsFragment.get().requestPermissions();
        return mRxPermissionsFragment.get().getPublishSubject();
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
