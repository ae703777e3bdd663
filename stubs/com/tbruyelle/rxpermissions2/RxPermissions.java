/*
 * Replacement for RxPermissions 2 (com.tbruyelle.rxpermissions2), which is not served: runtime
 * permission requests as Observables, through a headless fragment. Only the members the app calls;
 * written from its callers.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** Asks for runtime permissions from an activity or a fragment. */
public class RxPermissions {
    private static final String TAG = RxPermissions.class.getName();

    private final FragmentManager fragmentManager;
    private final FragmentActivity activity;

    public RxPermissions(Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
        this.activity = fragment.requireActivity();
    }

    public RxPermissions(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.activity = activity;
    }

    /** Whether the system asks to explain every one of the permissions not yet granted. */
    public Observable<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    /**
     * Requests the permissions together and emits one Permission for all of them: granted when
     * each is, with a rationale to show when any has one.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.defer(() -> {
            StringBuilder names = new StringBuilder();
            for (String permission : permissions) {
                if (names.length() > 0) names.append(", ");
                names.append(permission);
            }
            boolean allGranted = true;
            for (String permission : permissions) allGranted &= isGranted(permission);
            if (allGranted) return Observable.just(new Permission(names.toString(), true, false));
            RequestFragment fragment = requestFragment();
            PublishSubject<Permission> result = PublishSubject.create();
            // A second request before the answer replaces this subject, so the first request never
            // emits, while the library keeps one subject for each permission.
            fragment.pending = result;
            fragment.names = names.toString();
            fragment.requestPermissions(permissions, 42);
            return result.take(1);
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment requestFragment() {
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** The headless fragment that makes the request and hears its answer. */
    public static class RequestFragment extends Fragment {
        PublishSubject<Permission> pending;
        String names;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (pending == null) return;
            boolean granted = grantResults.length > 0;
            boolean rationale = false;
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            PublishSubject<Permission> subject = pending;
            pending = null;
            subject.onNext(new Permission(names, granted, rationale));
            subject.onComplete();
        }
    }
}
