/*
 * Keeps a conference float window in step with its conference state: it registers itself as a
 * ConfInfo adapter and maps each state change onto showWaiting, showCalling or dismissal through
 * the module.
 */
package com.zenrimex.cyvabex.conf.window;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.event.ConfWaitEvent;
import com.zenrimex.cyvabex.rx.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ConfFloatWindowPresenter extends ConfInfo.ConfInfoAdapter {
    public ConfFloatWindowView view;
    public ConfFloatWindowModule module;

    public ConfFloatWindowPresenter(ConfInfo confInfo) {
        this.module = new ConfFloatWindowModule(confInfo);
    }

    public void onAttachView(final ConfFloatWindowView view) {
        this.view = view;
        // Replays the current state with old value 0, so a freshly shown window displays waiting
        // or calling at once.
        onConfInfoStateChange(0, module.getConfInfoState());
    }

    public void onDetachView() {
        this.view = null;
    }

    public void registerCallback() {
        module.registerCallback(this);
    }

    public void unregisterCallback() {
        module.unregisterCallback(this);
    }

    public void openConfActivity() {
        // Needs an attached view; after onDetachView the view field is null.
        module.openConfActivity(view.getContext());
    }

    public boolean isPermissionGranted(ConfInfo confInfo) {
        return module.isPermissionGranted(confInfo);
    }

    @Override
    public void onConfInfoStateChange(int old, int current) {
        if (ConfInfo.isPrepareStart(current) || ConfInfo.isReadyToStart(current)) {
            view.showWaiting();
        } else if (ConfInfo.isStart(current)) {
            // Wait for the chairman first when joining before the chairman is not allowed
            Observable.just(!module.isAllowJoinBeforeChairman() && !module.isChairman())
                    .flatMap((Function<Boolean, ObservableSource<?>>) aBoolean -> {
                        if (aBoolean) {
                            view.showWaiting();
                            // Only the first ConfWaitEvent is taken before the chronometer starts;
                            // binding to the window lifecycle drops a wait still pending when
                            // DISMISS is emitted.
                            return RxBus.getInstance().toObservable(ConfWaitEvent.class).firstOrError().toObservable();
                        } else {
                            return Observable.just(false);
                        }
                    })
                    .doOnNext(o -> {
                        view.showCalling(module.getBaseTime());
                    })
                    .compose(view.getFloatWindow().bindToLifecycle())
                    .subscribe();
        } else {
            // Any state that is not prepare, ready or start has the module ask ConfManager to
            // dismiss the float window.
            module.hide();
        }
    }
}
