/*
 * Kotlin function object whose action code picks one step of binding a social account for the
 * fragment and tag it holds. Code 0 turns a login result into a binding stream. The other codes
 * take a Throwable, Disposable or Boolean, toggle the fragment's loading state for the tag, and
 * show a toast on some errors.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;

import kotlin.jvm.functions.Function1;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;

public final class BindSocialAccountAction implements Function1 {

    public final int action;
    public final BindSocialAccountNavFragment fragment;
    public final String tag;

    public BindSocialAccountAction(BindSocialAccountNavFragment bindSocialAccountNavFragment, String str, int i) {
        this.action = i;
        this.fragment = bindSocialAccountNavFragment;
        this.tag = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                LoginResult loginResult = (LoginResult) obj;
                // The account source built from the login result with flag false is combined
                // through RxFlatMap kind 1 with SocialBindingFunction, which also receives the
                // fragment, the tag and the original login result.
                RxFlatMap accountSource = LoginFlows.fromLoginResult(loginResult, false);
                SocialBindingFunction socialBindingFunction = new SocialBindingFunction(this.fragment, this.tag, loginResult, 0);
                RxFlatMap flatMap = new RxFlatMap(accountSource, socialBindingFunction, 1);
                BindingResultFunction bindingResultFunction = new BindingResultFunction(this.fragment, 3);
                Mapper2 mapper2 = new Mapper2(bindingResultFunction, 26);
                // The per-item callback is BindingResultFunction wrapped in Mapper2 kind 26, and
                // the two remaining slots get RxJava's no-op consumer and action.
                return new DoOnEachSource(flatMap, mapper2, Functions.emptyConsumer(), Functions.EMPTY_ACTION);
            case 1:
                Throwable th = (Throwable) obj;
                this.fragment.hideLoadingState(this.tag);
                // Error code -122 hides the loading state without a toast; any other code shows
                // one. A non-ApiException throwable also shows one.
                if (!(th instanceof ApiException) || ((ApiException) th).code != -122) {
                    ToastHelper.show(2132020050);
                }
                return Unit.INSTANCE;
            case 2:
                Disposable disposable = (Disposable) obj;
                this.fragment.showLoadingState(this.tag);
                return Unit.INSTANCE;
            case 3:
                Boolean bool = (Boolean) obj;
                this.fragment.showLoadingState(this.tag);
                return Unit.INSTANCE;
            default:
                // Every code other than 0 to 3 lands here and hides the loading state, the reverse
                // of what code 2 does with the same Disposable input.
                Disposable disposable2 = (Disposable) obj;
                this.fragment.hideLoadingState(this.tag);
                return Unit.INSTANCE;
        }
    }
}
