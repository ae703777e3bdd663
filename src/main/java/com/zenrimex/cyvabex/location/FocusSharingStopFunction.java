package com.zenrimex.cyvabex.location;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import unnamed.ApiRequests;

/**
 * Confirm handler that sets the focused user's sharing status to "stop".
 */
public final class FocusSharingStopFunction extends ConfirmDialogButtonClickFunction {
    public final JTLiveLocationFocusView focusView;

    public FocusSharingStopFunction(JTLiveLocationFocusView focusView) {
        this.focusView = focusView;
    }

    @Override
    public final Observable<Boolean> apply(BasicConfirmDialogFragment fragment) {
        // The local is what the lambdas below capture.
        JTLiveLocationFocusView focusView = this.focusView;
        // focusSharing and its toUser must be set when the dialog confirms. The request is made
        // with the other user's uid.
        Observable<Boolean> request = ApiRequests.updateLiveLocationStatus(focusView.focusSharing.getToUser().getUid(), "stop");
        // ObservableFunctionFive#0, MappingFunction4#26 and SessionHandler#6 exist nowhere
        //: a stopped share turns the action button to "start", or leaves the focus when
        // the other side doesn't share either; a refused one leaves the focus. The dialog always
        // gets a value, and shows its loading while the request runs.
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stopped -> {
                    // The status is read from focusSharing as it stands when the answer arrives.
                    if (stopped && !"stop".equals(focusView.focusSharing.getToUser().getShareStatus())) {
                        focusView.changeSharingStatus(focusView.host, "stop");
                    } else {
                        focusView.onSharingLost.invoke();
                    }
                    // Updates end and the sharing list reloads only after a successful stop, and
                    // only after the view has changed above.
                    if (stopped) {
                        focusView.endUpdatesWhenNoShare();
                        focusView.host.loadSharings();
                    }
                })
                .map(stopped -> Boolean.TRUE)
                .defaultIfEmpty(Boolean.TRUE)
                .doOnSubscribe(disposable -> fragment.startLoading());
    }
}
