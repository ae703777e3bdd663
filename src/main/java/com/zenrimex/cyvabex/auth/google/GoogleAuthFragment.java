/*
 * Bridges the Google sign-in screen's result into an RxJava stream. A caller sets a PublishSubject
 * through setPublicSubject and then calls onLogin, which starts sign-in with request code 100.
 * onActivityResult answers that code by emitting the parsed user and completing, or by signalling
 * an error. Results for other codes, or results that arrive with no subject set, are ignored.
 */
package com.zenrimex.cyvabex.auth.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.social.SocialUserInfo;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.subjects.PublishSubject;

public class GoogleAuthFragment extends Fragment {
    public PublishSubject<SocialUserInfo> subject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so this instance, and the subject set on it, survives configuration changes
        // while the sign-in screen is in front.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (subject == null || (requestCode != 100)) {
            return;
        }

        // A cancel becomes error code -138. Any other result code is parsed, and a null parse
        // yields the "result is invalid" error.
        if (resultCode == Activity.RESULT_CANCELED) {
            LogUtils.d("JusAuth.Google", "canceled");
            subject.onError(new MtcException(-138));
        } else {
            SocialUserInfo userInfo = GoogleAuthUtils.handleLoginResult(data);
            if (userInfo == null) {
                LogUtils.e("JusAuth.Google", "result is invalid");
                subject.onError(new MtcException("result is invalid"));
            } else {
                LogUtils.d("JusAuth.Google", "success:" + userInfo.getId());
                subject.onNext(userInfo);
                subject.onComplete();
            }
        }
    }

    public void onLogin() {
        LogUtils.d("JusAuth.Google", "login");
        GoogleAuthUtils.googleLogin(this, 100);
    }

    public PublishSubject<SocialUserInfo> getPublishSubject() {
        return subject;
    }

    public void setPublicSubject(PublishSubject<SocialUserInfo> subject) {
        this.subject = subject;
    }
}
