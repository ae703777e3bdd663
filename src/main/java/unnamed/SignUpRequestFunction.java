package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

import java.util.Map;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;

/**
 * The password page's sign-up request (PasswordSetCallback #12, in the sign-up screen): the account
 * is made on the engine with the typed password. Body lost; written from its site (PasswordSetCallback
 * #12, whose later steps log the new account in, #11, and read a failure as an ApiException, #9: code 0
 * = the id is taken) and the program's RxMtcDelegate.signUp (a "username" account) and the engine's
 * create with the auth code the client gets for an id it holds (the other id types, as
 * RxMtcDelegate.login fetches the password of such an id). The props are set after the log-in
 * (ProfilePropsCallback).
 */
public final class SignUpRequestFunction implements Function1 {
    /**
     * True takes RxMtcDelegate.signUp. False opens a client for accountType and account and
     * creates the account with an auth code.
     */
    public final boolean isUsername;
    public final PasswordNavFragment fragment;
    public final String accountType;
    public final String account;
    public final String password;
    public final Map props;

    public SignUpRequestFunction(boolean isUsername, PasswordNavFragment fragment, String accountType, String account,
                                 String password, Map props) {
        this.isUsername = isUsername;
        this.fragment = fragment;
        this.accountType = accountType;
        this.account = account;
        this.password = password;
        this.props = props;
    }

    @Override
    public Object invoke(Object obj) {
        // requireContext throws if the fragment is detached when the request runs.
        Context context = fragment.requireContext();
        Observable<Boolean> created = isUsername
                ? RxMtcDelegate.signUp(context, account, password)
                : Observable.just(context)
                .compose(RxMtcDelegate.<Context>mtcCallbackTransform())
                .doOnNext(c -> {
                    // A client that fails to open or start ends the chain with code -151 before
                    // any auth code is requested.
                    if (TextUtils.isEmpty(MtcDelegate.cliOpen(c, accountType, account)) || MtcDelegate.cliStart(c) != 0) {
                        throw new MtcException(-151, "mtc cliOpen fail:" + accountType + "@" + account);
                    }
                })
                .flatMap(c -> RxMtcUe.Mtc_UeRequestClientAuthCodeX(0, accountType, account))
                .flatMap(this::createWithAuthCode);
        // Every failure from either branch reaches the caller as an ApiException.
        return created.onErrorResumeNext((Throwable e) -> Observable.error(ApiException.from(e)));
    }

    private Observable<Boolean> createWithAuthCode(String authCode) {
        return Observable.create(emitter -> {
            // The callback removes itself on its first notification, so it answers one create at
            // most.
            int cookie = MtcNotify.addCallback((name, callbackId, info) -> {
                MtcNotify.removeCallback(callbackId);
                if ("MtcUeCreateOkNotification".equals(name)) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(ResultFactory3.parseReason(info));
                }
            });
            // The callback is registered before the create call so that an early notification is
            // not missed. On a non-ZOK return the callback is removed here and the error is -102.
            if (MtcUe.Mtc_UeCreateWithAuthCode(cookie, authCode, MtcUser.Mtc_UserTypeS2t(accountType), account, password)
                    != MtcConstants.ZOK) {
                MtcNotify.removeCallback(cookie);
                if (!emitter.isDisposed()) {
                    emitter.onError(new ApiException(-102, "Mtc_UeCreateWithAuthCode"));
                }
            }
        });
    }
}
