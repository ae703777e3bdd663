/*
 * Headless, retained fragment that runs a Facebook login and hands the result to whoever set its
 * PublishSubject. onLogin subscribes to FacebookAuthUtils.rxFacebookLogin and forwards either the
 * user info followed by completion, or the error, to the subject. onActivityResult offers results
 * to the Facebook callback manager first, and onDestroy unregisters that manager.
 */
package com.zenrimex.cyvabex.auth.facebook;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.RxFragment;
import com.zenrimex.cyvabex.social.SocialUserInfo;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class FacebookAuthFragment extends RxFragment {

    /**
     * Set by setPublicSubject before onLogin; if it stays null, results are only logged.
     */
    @Nullable
    public PublishSubject<SocialUserInfo> subject;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make sure that the headless Fragment stays around.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FacebookAuthUtils.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        FacebookAuthUtils.unRegister();
        super.onDestroy();
    }

    /**
     * The subscription ends at DESTROY_VIEW, so if that comes before the login answer, the subject
     * gets neither a value nor an error. Errors are first passed to the subject and then replaced
     * by an empty stream, so subscribe() without an error handler never receives them.
     */
    public void onLogin() {
        FacebookAuthUtils.rxFacebookLogin(this)
                .doOnError(e -> LogUtils.e("JusAuth.Facebook", "error", e))
                .doOnError(e -> {
                    if (subject != null) {
                        subject.onError(e);
                    }
                })
                .doOnNext(userInfo -> LogUtils.d("JusAuth.Facebook", "success:" + userInfo.getId()))
                .doOnNext(userInfo -> {
                    if (subject != null) {
                        subject.onNext(userInfo);
                        subject.onComplete();
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(disposable -> LogUtils.d("JusAuth.Facebook", "login"))
                .doOnDispose(() -> LogUtils.d("JusAuth.Facebook", "canceled"))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Nullable
    public PublishSubject<SocialUserInfo> getPublishSubject() {
        return subject;
    }

    public void setPublicSubject(@Nullable PublishSubject<SocialUserInfo> subject) {
        this.subject = subject;
    }
}
