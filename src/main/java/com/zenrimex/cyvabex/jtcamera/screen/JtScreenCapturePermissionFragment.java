/*
 * Asks the user for screen-capture consent from a headless fragment and reports the outcome as a
 * single Boolean on a PublishSubject. requestPermissions launches the system consent activity.
 * onActivityResult then either starts MediaProjectionForegroundService (Android Q and later) or
 * builds the MediaProjection directly, and either way a MediaProjectionEvent is posted on RxBus.
 * The bus subscription made in onCreate stores a granted projection in MtcScreenCaptureManager and
 * emits true, or emits false. The caller must set the subject before calling requestPermissions,
 * because onPermissionResult does nothing while the subject is null.
 */
package com.zenrimex.cyvabex.jtcamera.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zenrimex.cyvabex.event.MediaProjectionEvent;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.RxFragment;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;

import io.reactivex.subjects.PublishSubject;

/**
 * 录屏权限Fragment
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JtScreenCapturePermissionFragment extends RxFragment {

    private static final String TAG = "JtScreenCapturePermissionFragment";

    private static final int REQUEST_CODE_PERMISSION = 100;

    public PublishSubject<Boolean> subject;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the subject and the bus subscription across configuration
        // changes while the consent activity is in front.
        setRetainInstance(true);
        // Both branches of onActivityResult and the foreground service report back through this
        // subscription, which bindUntilEvent disposes when the fragment is destroyed.
        RxBus.getInstance().toObservable(MediaProjectionEvent.class).doOnNext(event -> {
            if (event.isGranted()) {
                // The projection is stored before true is emitted, so a subscriber that reacts by
                // starting capture finds it already set.
                MtcScreenCaptureManager.getInstance().setMediaProjection(event.getMediaProjection());
                onPermissionResult(true);
            } else {
                LogUtils.e(TAG, "get MediaProjection failed");
                onPermissionResult(false);
            }
        }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying any other request code are ignored here.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (resultCode != Activity.RESULT_OK) {
                LogUtils.e(TAG, "permission denied");
                onPermissionResult(false);
            } else {
                // On Q and later the service creates the projection after its notification is
                // shown, and it posts the event itself.
                if (SdkUtils.hasQ()) {
                    // android q及以上 通过前台服务获取MediaProjection
                    boolean result = MediaProjectionForegroundService.startForegroundService(requireContext(), resultCode, data);
                    // If the service could not be started, a failed event is posted so the
                    // subscriber still receives false.
                    if (!result) {
                        RxBus.getInstance().post(new MediaProjectionEvent(false, null));
                    }
                } else {
                    MediaProjectionManager mediaProjectionManager = ServiceUtilKt.getMediaProjectionManager(requireContext().getApplicationContext());
                    RxBus.getInstance().post(new MediaProjectionEvent(true, mediaProjectionManager.getMediaProjection(resultCode, data)));
                }
            }
        }
    }

    public void requestPermissions() {
        MediaProjectionManager manager = ServiceUtilKt.getMediaProjectionManager(requireContext());
        Intent intent = manager.createScreenCaptureIntent();
        // Without an activity that handles the consent intent, startActivityForResult would throw
        // ActivityNotFoundException, so false is emitted instead.
        if (requireContext().getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intent, REQUEST_CODE_PERMISSION);
        } else {
            LogUtils.e(TAG, "no permission activity");
            onPermissionResult(false);
        }
    }

    public PublishSubject<Boolean> getPublishSubject() {
        return subject;
    }

    public void setPublicSubject(PublishSubject<Boolean> subject) {
        this.subject = subject;
    }

    /**
     * A value is emitted and the subject is completed at once, so each subject answers one
     * request; later calls on it emit nothing.
     */
    public final void onPermissionResult(boolean result) {
        if (subject != null) {
            subject.onNext(result);
            subject.onComplete();
        }
    }
}
