/*
 * Wraps a CameraPreviewDialogFragment in a lazy holder, so the dialog is created and shown only on
 * first access. The constructor stores the icon view, camera id and half-screen settings, and
 * getRxFragment turns them into fragment arguments when the fragment is first built. request
 * installs a fresh PublishSubject in the fragment and returns it as an Observable of integers.
 */
package com.zenrimex.cyvabex.conf.dialog.rx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.conf.dialog.CameraPreviewDialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxCameraPreview {
	public Lazy<CameraPreviewDialogFragment> mRxFragment;

	public View iconView;
	public boolean isHalf;
	public int CAM_ID;
	public int halfScreenHeight;

	public RxCameraPreview(@NonNull FragmentActivity activity, View iconView, int camId, boolean isHalf, int halfScreenHeight) {
		this.iconView = iconView;
		this.isHalf = isHalf;
		this.CAM_ID = camId;
		this.halfScreenHeight = halfScreenHeight;
		mRxFragment = getLazySingleton(activity);
	}

	@NonNull
	public final Lazy<CameraPreviewDialogFragment> getLazySingleton(@NonNull FragmentActivity activity) {
		return new Lazy<CameraPreviewDialogFragment>() {

			public CameraPreviewDialogFragment fragment;

			@Override
			public synchronized CameraPreviewDialogFragment get() {
				if (fragment == null) {
					fragment = getRxFragment(activity);
				}
				return fragment;
			}
		};
	}

	public final CameraPreviewDialogFragment getRxFragment(@NonNull FragmentActivity activity) {
		Bundle args = new Bundle();
		// The icon's location and size are measured at the first get call, not in the constructor;
		// with a null iconView, both keys are left out of the arguments.
		if (iconView != null) {
			int[] iconViewLoc = new int[]{0, 0};
			// Fills the two-element array with the icon's x and y in window coordinates.
			iconView.getLocationInWindow(iconViewLoc);
			int[] iconViewSize = new int[]{iconView.getWidth(), iconView.getHeight()};
			args.putIntArray("extra_icon_view_loc", iconViewLoc);
			args.putIntArray("extra_icon_view_size", iconViewSize);
		}
		args.putInt("extra_cam_id", CAM_ID);
		args.putBoolean("extra_is_half", isHalf);
		args.putInt("extra_half_screen_height", halfScreenHeight);
		return DialogFragmentUtils.showDialogFragment(activity, CameraPreviewDialogFragment.class, activity.getSupportFragmentManager(), args);
	}

	public Observable<Integer> request() {
		// Each call replaces the fragment's subject with a new one; the first call also creates
		// and shows the dialog.
		mRxFragment.get().setPublicSubject(PublishSubject.<Integer>create());
		return mRxFragment.get().getPublishSubject();
	}

	@FunctionalInterface
	public interface Lazy<V> {
		V get();
	}
}
