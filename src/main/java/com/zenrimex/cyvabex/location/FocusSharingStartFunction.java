package com.zenrimex.cyvabex.location;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import unnamed.JTLiveLocationSupportFragment;

/**
 * Confirm handler for starting a share: it asks for the location permission, then sends the start
 * request.
 */
public final class FocusSharingStartFunction extends ConfirmDialogButtonClickFunction {
    /**
     * The host asks for the permission, and the focus view sends the start request.
     */
    public final JTLiveLocationSupportFragment host;
    public final JTLiveLocationFocusView focusView;

    public FocusSharingStartFunction(JTLiveLocationSupportFragment host, JTLiveLocationFocusView focusView) {
        this.host = host;
        this.focusView = focusView;
    }

    /**
     * No schedulers are set here, so the permission stream and the start request decide which
     * threads the work runs on. startLoading runs on the thread that subscribes.
     */
    @Override
    public final Observable<Boolean> apply(BasicConfirmDialogFragment fragment) {
        // Ask for the location permission first, then continue with the start request
        // (ObservableFunctionFive#2 = startSharingRequest). The start request runs only after the
        // permission stream emits, so it is never sent before permission is asked; a refused
        // permission confirms the dialog without starting (MappingFunction4#29's lost body).
        // SessionHandler#5 (lost): the dialog shows its loading while the request runs.
        return this.host.requestLocationPermission(false)
                .flatMap(granted -> granted ? JTLiveLocationFocusView.startSharingRequest(focusView) : Observable.just(Boolean.TRUE))
                .doOnSubscribe(disposable -> fragment.startLoading());
    }
}
